package state

import android.view.View
import android.view.ViewGroup
import app.security.StringCipher
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import tokens.TokenPair

/**
 * State shared by the app's screens, tasks and receivers for the life of the process.
 */
object AppState {
    /** One key table: request fields, intent extras and pref names are single letters. */
    @JvmField
    val keys: CharArray = "abcdefghijklmnopqrstuvwxyz".toCharArray()

    /** Key and IV of the cipher that protects values in the secure prefs. */
    const val prefCipherKey = "bdyfitnsprefs016"

    /** The app-init data. */
    @JvmField
    var appInitData: DataArDetails? = null
    /** The app-init data's first dd entry: server url (a) and the two route prefixes (b, c). */
    @JvmStatic
    val apiConfig: DataDetails? get() = appInitData?.dd?.firstOrNull()

    /** Request and response cipher; start-up sets it before the first request. */
    @JvmField
    var encryptor: StringCipher? = null
    @JvmField
    var tokenPair: TokenPair? = null
    @JvmField
    var lastDetails: DataArDetails? = null

    /** The view with this id below root (not root itself), as view bindings look it up. */
    @JvmStatic
    fun findChildViewById(root: View?, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) root.getChildAt(i).findViewById<View>(id)?.let { return it }
        return null
    }
}
