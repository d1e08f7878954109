/*
 * Stand-in for the app's native library libandroid_ads (not available here).
 * SplashActvt's external functions read their settings from it; this stand-in answers each
 * from a setting of this machine: the system property or environment variable named below
 * (ANDROID_ADS_<NAME>), so no value is built in. The start-up server address comes from
 * ANDROID_ADS_I (see README).
 */
#include <jni.h>
#include <stdlib.h>
#include <ctype.h>
#include <string.h>

static jstring setting(JNIEnv *env, const char *name) {
    char key[64] = "android_ads.";
    strncat(key, name, sizeof key - strlen(key) - 1);
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, key));
    if (value != NULL) return value;
    char var[64] = "ANDROID_ADS_";
    size_t n = strlen(var);
    for (const char *c = name; *c && n < sizeof var - 1; c++) var[n++] = (char)toupper((unsigned char)*c);
    var[n] = 0;
    const char *env_value = getenv(var);
    return env_value ? (*env)->NewStringUTF(env, env_value) : NULL;
}

#define SETTING(fn) JNIEXPORT jstring JNICALL \
    Java_com_quavalor_bodyfitness_Actvts_SplashActvt_##fn(JNIEnv *env, jobject self) { return setting(env, #fn); }

SETTING(l)
SETTING(i)
SETTING(j)
SETTING(r)
SETTING(io)
SETTING(rl)
