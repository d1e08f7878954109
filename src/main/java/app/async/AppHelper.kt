/*
 * Groups static helpers: hex encoding, a secure preference store, an RSA-wrapped Android Keystore
 * store for short strings, ad-failure cooldown tracking, a snackbar builder, network checks, a VPN
 * and package scan that logs findings, and emulator checks. Secure preferences pass through two
 * layers: each value is encrypted with StringCipher keyed by AppState.prefCipherKey and then
 * stored in the EncryptedSharedPreferences file named by SECURE_PREFS, so values must be written
 * with writeSecurePref and read with readSecurePref. saveToKeyStore and readFromKeyStore fall back
 * to those secure preferences below Android 6, and readFromKeyStore also falls back when no key
 * exists. The ad functions share per-format preference keys, so recordAdFailure must run before
 * isAdCooldownOver can report a cooldown.
 */
package app.async

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View
import android.widget.TextView

import state.AppState

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails

import app.security.StringCipher

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.net.NetworkInterface
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal

import org.json.JSONArray

object AppHelper {
    /**
     * Name of the EncryptedSharedPreferences file opened by writeSecurePref, readSecurePref and
     * removePref; values stored under another name are not seen by these functions.
     */
    private const val SECURE_PREFS = "secure_prefs"

    /** Callers hold the helper as a value: AppHelper() is this one object. */
    operator fun invoke() = this

    //hex digit table
    val hexDigits = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    //doesn't need the input to be zero padded because it is explicitly unsigned
    @JvmStatic
    fun bytesToHex(bytes: ByteArray): String {
        // Each byte becomes exactly two lowercase hex chars, high nibble first, so the output is
        // twice the input length and an empty array gives an empty string.
        val hexChars = CharArray(bytes.size * 2)
        for (i in bytes.indices) {
            // Masking with 0xFF turns a negative byte into 0..255, e.g. byte -1 becomes 255 and
            // yields "ff", while 0x0A yields "0a".
            val v = bytes[i].toInt() and 0xFF
            hexChars[i * 2] = hexDigits[v ushr 4]
            hexChars[i * 2 + 1] = hexDigits[v and 0x0F]
        }
        return String(hexChars)
    }

    @JvmStatic
    fun hexToBytes(str: String?): ByteArray? {
        // Null and strings shorter than two chars, including the empty string, return null rather
        // than an empty array.
        if (str == null) {
            return null
        } else if (str.length < 2) {
            return null
        } else {
            // Integer division drops a trailing odd character, so "0aF" decodes to the single byte
            // 0x0A; any non-hex pair makes parseInt throw NumberFormatException.
            val len = str.length / 2
            val buffer = ByteArray(len)
            for (i in 0 until len) {
                // parseInt yields 0..255 and toByte wraps values above 127, so "ff" becomes -1,
                // reversing bytesToHex.
                buffer[i] =
                    Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16).toByte()
            }
            return buffer
        }
    }

    @JvmStatic
    fun writeSecurePref(context:Context, key:String, value:Any){
        // The MasterKey and preference file are rebuilt on every call rather than cached, so each
        // write pays that setup cost.
        val masterKeyBuilder = MasterKey.Builder(context)
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        val masterKey = masterKeyBuilder.build()

        //open secure pref
        val prefs = EncryptedSharedPreferences.create(context, SECURE_PREFS, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        // Both StringCipher arguments come from AppState.prefCipherKey; readSecurePref builds the
        // same cipher, and the two must stay in step or stored values stop decrypting.
        val cipher = StringCipher(AppState.prefCipherKey, AppState.prefCipherKey)
        val edit = prefs.edit()
        // The value is stored through toString, so numbers and booleans come back from
        // readSecurePref as text, e.g. 3 is stored and read as "3".
        val encryptedValue = cipher.encrypt(value.toString())
        edit.putString(key, encryptedValue)
        // commit writes synchronously, so a read right after this sees the new value, at the cost
        // of blocking the calling thread on disk I/O.
        edit.commit()
    }

    @JvmStatic
    fun showSnackbar(view: View, title:String, titleColor: Int, c: Callback?) {
        val snackbar: Snackbar = Snackbar.make(
            view,
            title,
            Snackbar.LENGTH_LONG
        )

        //snackbar text color
        val snackbarLayout = snackbar.view
        val textView =
            snackbarLayout.findViewById<TextView>(com.quavalor.bodyfitness.R.id.snackbar_text)
        // titleColor 0, 1, 2 and 3 pick white, yellow, red and green; any other value leaves the
        // theme's text color unchanged.
        if(titleColor==0) textView.setTextColor(Color.WHITE)
        else if(titleColor==1) textView.setTextColor(Color.YELLOW)
        else if(titleColor==2) textView.setTextColor(Color.RED)
        else if(titleColor==3) textView.setTextColor(Color.GREEN)

        // With a callback the snackbar gets a RETRY action that calls c.onComplete when tapped; a
        // null callback shows a plain message.
        if (c != null) {
            snackbar.setAction("RETRY") { c.onComplete() }
            //snackbar action text color
            val snackbarActionTextColor = Color.RED
            val snackbarView = snackbar.view as android.view.ViewGroup
            // Reaches the action button through the first child of the snackbar view cast to
            // SnackbarContentLayout, so this relies on the Material snackbar's internal layout
            // order.
            val textView = (snackbarView.getChildAt(0) as SnackbarContentLayout).getActionView() as TextView
            textView.setTextColor(snackbarActionTextColor)
        }

        snackbar.show()
    }
    @JvmStatic
    fun readSecurePref(context:Context, key: String): String? {

        val masterKeyBuilder = MasterKey.Builder(context)
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        val masterKey = masterKeyBuilder.build()

        //read secure pref
        val prefs = EncryptedSharedPreferences.create(context, SECURE_PREFS, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        val cipher = StringCipher(AppState.prefCipherKey, AppState.prefCipherKey)
        // Finds the key by scanning every stored entry; a missing key yields null rather than an
        // exception.
        val entries = prefs.all
        for ((k, v) in entries.entries) {
            // The stored value is still StringCipher text, so it is decrypted here; a value
            // written without writeSecurePref would not decrypt.
            if (k == key) return cipher.decrypt(v.toString())
        }
        return null
    }
    @JvmStatic
    fun removePref(context:Context, key:String){
        val masterKeyBuilder = MasterKey.Builder(context)
        masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        val masterKey = masterKeyBuilder.build()

        //open secure pref
        val prefs = EncryptedSharedPreferences.create(context, SECURE_PREFS, masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        // Removing needs no StringCipher because only the key is used; removing a missing key
        // changes nothing.
        val edit = prefs.edit()
        edit.remove(key)
        edit.commit()
    }
    @JvmStatic
    fun readFromKeyStore(context: Context, alias: String): String? {
        // Below Android 6 the keystore branch is skipped and the value is read from secure prefs,
        // matching where saveToKeyStore writes on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            var keyStore : KeyStore? = KeyStore.getInstance("AndroidKeyStore")
            keyStore?.load(null)
            //if got existing one- use it
            if (keyStore!!.containsAlias(alias)) {
                // A fresh keystore instance is loaded and the alias checked again before its entry
                // is used.
                keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
                    load(null)
                }
                if (!keyStore.containsAlias(alias)) {
                    return null
                }
                val certCreationDate = keyStore.getCreationDate(alias)

                // Expiry is 365 days after the entry's creation date, the same span saveToKeyStore
                // sets as key validity; a key created 366 days ago returns null here even though
                // its file still exists.
                val expiry = Calendar.getInstance()
                expiry.time = certCreationDate
                expiry.add(Calendar.DATE, 365)  // valid for 1 year

                val certExpiryDate = expiry.time

                val today = Calendar.getInstance().time

                if (today.after(certExpiryDate)) {
                    return null
                }

                try {
                    var keyStoreSafeAlias = alias

                    // Retrieve the private key
                    val privateKey = keyStore.getEntry(keyStoreSafeAlias, null) as KeyStore.PrivateKeyEntry
                    val key = privateKey.getPrivateKey()

                    // Must use the same RSA/ECB/PKCS1Padding transformation and provider as
                    // saveToKeyStore, or decryption fails and null is returned.
                    val c = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
                    c.init(Cipher.DECRYPT_MODE, key)

                    var outStr : String

                    //read encrypted key from private file in app
                    val path: String = context.filesDir.absolutePath + File.separator + alias

                    // The ciphertext lives in a file named after the alias in the app's files
                    // directory; a missing file throws FileNotFoundException, which the catch
                    // below turns into null.
                    val inputStream = CipherInputStream(FileInputStream(path), c)
                    val values: MutableList<Byte> = mutableListOf()
                    var nextByte: Int
                    // Reads the decrypted stream byte by byte until -1 and copies the bytes into
                    // an array, then decodes them as UTF-8, the encoding String.toByteArray uses
                    // in saveToKeyStore.
                    while ((inputStream.read().also { nextByte = it }) != -1) {
                        values.add(nextByte.toByte())
                    }
                    inputStream.close()
                    val bytes = ByteArray(values.size)
                    for (i in bytes.indices) {
                        bytes[i] = values[i]
                    }
                    outStr = bytes.toString(Charsets.UTF_8)

                    return outStr
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any failure, such as an entry of another type failing the cast or a
                    // decryption error, is printed and turned into null.
                    return null
                }
            }
        }
        return getPrefString(context, alias)
    }

    @JvmStatic
    fun saveToKeyStore(context: Context, alias: String, key: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Each save replaces the key pair: any existing entry for the alias is deleted first,
            // so a file written under the old key can no longer be read.
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            var keyStoreSafeAlias = alias
            if (keyStore.containsAlias(keyStoreSafeAlias)) {
                keyStore.deleteEntry(keyStoreSafeAlias)
            }

            // The key is valid from now for 365 days; readFromKeyStore applies the same limit
            // counted from the entry's creation date.
            val start = Calendar.getInstance()
            val end = Calendar.getInstance()
            end.add(Calendar.DATE, 365)

            val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

            val builder = KeyGenParameterSpec.Builder(
                keyStoreSafeAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setKeyValidityStart(start.time)
                .setKeyValidityEnd(end.time)
                .setCertificateSubject(X500Principal("CN=" + keyStoreSafeAlias))
                .setCertificateSerialNumber(BigInteger.ONE)
                .build()
            generator.initialize(builder)
            // generateKeyPair stores the pair in AndroidKeyStore under the alias; its return value
            // is ignored and the entry is read back from keyStore instead.
            generator.generateKeyPair()

            // Retrieve the public key of the generated pair
            val privateKeyEntry = keyStore.getEntry(keyStoreSafeAlias, null) as KeyStore.PrivateKeyEntry
            // Encryption uses the public key from the entry's certificate, so only the private key
            // kept in the keystore can decrypt the file.
            val publicKey = privateKeyEntry.certificate.publicKey

            val c = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
            c.init(Cipher.ENCRYPT_MODE, publicKey)

            //write encrypted key to private file in app
            val path: String = context.filesDir.absolutePath + File.separator + alias

            // The whole string goes through one RSA operation when the stream closes, so it must
            // fit in a single PKCS#1 block for the generated key size; FileOutputStream truncates,
            // so each save overwrites the file.
            val outputStream = CipherOutputStream(FileOutputStream(path), c)
            outputStream.write(key.toByteArray())
            outputStream.close()

        }else{
            //use the encrypted pref for android below 6
            writeSecurePref(context, alias, key)
        }
    }
    @JvmStatic
    fun getDuid(context: Context): Any? {
        // Reads the plain, unencrypted preference file, not secure prefs, and returns the value
        // under "duid" with whatever type saveDuid stored, or null.
        val sp = context.getSharedPreferences("bdyfitnsmpl", Context.MODE_PRIVATE)
        val all = sp.all
        for ((k, v) in all.entries) {
            if(k=="duid") return v
        }
        return null
    }
    @JvmStatic
    fun getPrefString(context: Context, key: String): String? {
        // Delegates to readSecurePref, so the key must have been written with writeSecurePref;
        // readFromKeyStore uses this as its fallback.
        return readSecurePref(context, key)?.toString()

    }

    @JvmStatic
    fun saveDuid(context: Context, duid: Any) {
        val editor: SharedPreferences.Editor = context.getSharedPreferences("bdyfitnsmpl", Context.MODE_PRIVATE).edit()
        // A String is put first; for an Int, Long, Float or Boolean a typed put on the same key
        // follows, and within one editor the later put wins, so getDuid returns e.g. the Int 42
        // rather than "42".
        editor.putString("duid", duid.toString())
        if (duid is Int) editor.putInt("duid", duid.toInt())
        if (duid is Long) editor.putLong("duid", duid.toLong())
        if (duid is Float) editor.putFloat("duid", duid.toFloat())
        if (duid is Boolean) editor.putBoolean("duid", duid as Boolean)
        if (duid is Float) editor.putFloat("duid", duid.toFloat())
        editor.commit()
    }

    //padTo16bytes with null byte
    @JvmStatic
    fun padToBlock(inputStr: String) : String{
        var padded: String = inputStr
        // Counts UTF-16 chars, not bytes, and always appends at least one NUL: "abc" gets 13 to
        // reach 16, a 16-char input gets 16 more to reach 32, and an empty string becomes 16 NULs.
        val howManyNullBytes = 16 - ((inputStr.length)%16)

        for (i in 0 until howManyNullBytes) {
            padded += 0x00.toChar()
        }
        return padded
    }
    @JvmStatic
    fun recordAdFailure(context:Activity, details: DataDetails, adFormat: Int, failed: Int) : Int{

        //check cooldown enabled or not
        if (details.x.equals("1")){
            // Now is formatted to whole seconds and reparsed below, so all stored timestamps share
            // the yyyy-MM-dd HH:mm:ss format in the default time zone.
            val timenow = Date()
            val nowText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timenow)
            //init the prev value by 0
            var failCount = 0

            //read prevcount
            val prevCount = readSecurePref(context,"ad_fail" + adFormat + details.a)
            // Keys combine a prefix, adFormat and details.a, so each format keeps its own count; a
            // stored count that is not an integer makes toInt throw.
            if(prevCount!=null)
                failCount = prevCount.toString().toInt()

            var ageAboveCooldownLimit = false

            val lastFailTime = readSecurePref(context, "last_ad_fail_timestamp" + adFormat + details.a)

            if(lastFailTime!=null){
                val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nowText);
                val lastTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastFailTime.toString());
                val diffInMillis = now.time - lastTime.time
                val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                // Minutes are truncated, so the gap must reach 61 whole minutes: 10:00:00 to
                // 11:00:59 gives 60 and keeps counting, while 10:00:00 to 11:01:00 gives 61 and
                // resets.
                ageAboveCooldownLimit = diffInMinutes > 60

            }

            //when the last failure is more than 1 hour old, don't continue the prev ad fail count
            if(failed!=0 && !ageAboveCooldownLimit) {
                // Adds failed to the running count; passing failed = 0 takes the else branch, so 0
                // works as a reset call.
                failCount = failCount + failed
                writeSecurePref(context,"ad_fail" + adFormat + details.a, failCount.toString())
            }else{
                //reset
                failCount = 0
                writeSecurePref(context,"ad_fail" + adFormat + details.a, 0.toString())
                // A reset also clears the cooldown start, so isAdCooldownOver stops holding back
                // this format.
                removePref(context, "ad_fail_timestamp" + adFormat + details.a)
            }
            //save this time - checked for age above 1 hour next time
            writeSecurePref(context, "last_ad_fail_timestamp" + adFormat + details.a, nowText.toString())


            //fail count above the limit - then save time here - for cooldown
            var failLimit:Int = 0
            //fail limit depends on ad format
            if(adFormat == 0)
                failLimit = details.aa!!.toInt()
            else if(adFormat == 1 || adFormat==2)
                failLimit = details.y!!.toInt()
            else if(adFormat == 3) failLimit = details.aa!!.toInt()
            // Cooldown starts only when the count exceeds the limit: with a limit of 3 and failed
            // = 1 per call within the hour, the fourth call gives 4 and stamps the start. A format
            // outside 0..3 keeps limit 0, so any positive count stamps it, and each later failure
            // rewrites the start.
            if (failCount > failLimit) {
                writeSecurePref(context, "ad_fail_timestamp" + adFormat + details.a, nowText)
            }
            return failCount
        }
        // Reached when details.x is not "1": nothing is read or written.
        return 0
    }

    @JvmStatic
    fun isAdCooldownOver(context: Activity, details: DataDetails, adFormat: Int): Boolean {
        //check cooldown enabled or not
        if (details.x.equals("1")) {

            // Both the count and a cooldown start must exist; without either the function falls
            // through to true.
            if (readSecurePref(
                    context,
                    "ad_fail" + adFormat + details.a
                ) != null
            ) {
                val cooldownStart =
                    readSecurePref(context, "ad_fail_timestamp" + adFormat + details.a)
                if (cooldownStart != null) {
                    val timenow = Date()
                    val nowText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timenow)
                    val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nowText)
                    val lastTime =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cooldownStart.toString());
                    val diffInMillis = now.time - lastTime.time;
                    val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(diffInMillis)
                    var cooldownTime:Int = 0
                    //cooldown time depends on ad format
                    if(adFormat == 0)
                        cooldownTime = details.ab!!.toInt()
                    else if(adFormat == 1 || adFormat==2)
                        cooldownTime = details.z!!.toInt()
                    else if(adFormat == 3) cooldownTime = details.ab!!.toInt()
                    // A cooldown of N minutes ends once N whole minutes have passed: with
                    // cooldownTime 30, a start at 10:00:00 gives false up to 10:29:59 and true
                    // from 10:30:00; a format outside 0..3 keeps 0 and never blocks.
                    if (diffInMinutes.toString().toInt() < cooldownTime) {
                        return false
                    } else {
                        // Ending the cooldown removes the count and its start, so the next
                        // recordAdFailure counts from zero; the last_ad_fail_timestamp entry
                        // stays.
                        removePref(context, "ad_fail" + adFormat + details.a)
                        removePref(context, "ad_fail_timestamp" + adFormat + details.a)
                    }
                }
            }
        }
        return true
    }
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On Android 6 and later only the active network's transports count: Wi-Fi, cellular or
        // Ethernet give true, while other transports, no active network or no capabilities give
        // false; reaching the internet is not checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network =
                connectivityManager.activeNetwork ?: return false
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network) ?: return false
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } else {
            // Older versions check the NetworkInfo type of the active network against the same
            // three kinds.
            val activeNetwork = connectivityManager.activeNetworkInfo
            if (activeNetwork != null) {
                if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) return true
                if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) return true
                if (activeNetwork.type == ConnectivityManager.TYPE_ETHERNET) return true
            }
            return false
        }
    }

    //returns true when neither a vpn interface nor a listed app was found; findings are logged to secure prefs
    @JvmStatic
    fun detectVpnAndLog(context: Context): Boolean {
        var isSafe: Boolean = true
        var curTime: String = ""
        try {
            val timenow = Date()
            curTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timenow)

            // Check network interface names; the last up interface name is kept for down ones
            var activeNetworkName: String = ""

            // Any exception here or later in the scan makes the function return false.
            val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())

            for (networkInterface in networkInterfaces) {
                if (networkInterface.isUp) {
                    activeNetworkName = networkInterface.name
                }
                val iface = activeNetworkName
                // Matches by substring, so a name such as "tun1" also counts; each matching loop
                // pass appends one timestamp, so an up tunnel followed by down interfaces adds
                // several entries in one call.
                if(iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp") || iface.contains("tun0") || iface.contains("ppp0") || iface.contains("pptp0") ){
                    isSafe = false
                    // The log is a JSON array in secure prefs under the entry at index 9 of
                    // AppState.keys; each hit reads, appends to and rewrites the whole array.
                    val err = readSecurePref(context, AppState.keys[9].toString())
                    val erJsonArray: JSONArray
                    if(err==null){
                        erJsonArray = JSONArray()
                        erJsonArray.put(curTime)
                        writeSecurePref(context,AppState.keys[9].toString(),erJsonArray.toString())
                    }else{
                        erJsonArray = JSONArray(err.toString())
                        erJsonArray.put(curTime)
                        writeSecurePref(context,AppState.keys[9].toString(),erJsonArray.toString())
                    }
                }
            }

            //unsafe apps
            val appInitData: DataArDetails? = AppState.appInitData
            // The package list comes from AppState.appInitData; when it or its da list is null the
            // package check is skipped.
            if(appInitData!=null && appInitData.da!=null) {
                for (app in appInitData.da!!) {
                    val packageName = app.b
                    var appFound = false
                    //check unsafe ads app present in this device or not
                    val pm: PackageManager = context.packageManager
                    try {
                        // NameNotFoundException means the package is not installed; a null b makes
                        // !! throw, which the outer catch turns into false.
                        pm.getPackageInfo(packageName!!, 0)
                        appFound = true
                    } catch (e: PackageManager.NameNotFoundException) {
                        // not installed
                    }

                    if (appFound) {
                        isSafe = false
                        // Found packages are logged like interfaces, but under index 10 of
                        // AppState.keys and as the string "3" followed by app.a.
                        val err = readSecurePref(context,AppState.keys[10].toString())
                        val erJsonArray: JSONArray
                        if(err==null){
                            erJsonArray = JSONArray()
                            erJsonArray.put("3" + app.a)
                            writeSecurePref(context,AppState.keys[10].toString(),erJsonArray.toString())
                        }else{
                            erJsonArray = JSONArray(err.toString())
                            erJsonArray.put("3" + app.a)
                            writeSecurePref(context,AppState.keys[10].toString(),erJsonArray.toString())
                        }
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace();
            return false
        }
        // true only when no interface name matched and no listed package was found.
        return isSafe
    }
    @JvmStatic
    fun isEmulator(): Boolean {
        // Checks Build strings; && binds tighter than ||, so brand and device must both start with
        // "generic" for that pair to count.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT)
    }

}
