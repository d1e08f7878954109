#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpacks the AARs copied to target/aar-files
# (classes onto the class paths, res/ to aapt), links the app's resources with Debian's aapt
# (R classes and the resource table Robolectric reads), builds the native stand-in library and
# lays out the sources both compilers read, less the files given as arguments (out of the build).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/kotlin-sources" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native"

res=() pkgs=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  dest="$T/classes"
  [[ $name == monitor-* ]] && dest="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay -I "$FRAMEWORK" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quavalor.bodyfitness
PROPS

JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" stubs/native/android_ads.c -o "$T/native/libandroid_ads.so"

cp -rs "$PWD/src/main/java" "$T/kotlin-sources"
for f in "$@"; do rm -f "$T/kotlin-sources/$f"; done
