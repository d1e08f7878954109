package app.listeners

import android.graphics.Color
import android.widget.TextView
import app.async.AppHelper
import app.security.StringCipher
import com.google.android.material.snackbar.Snackbar
import com.quavalor.bodyfitness.Actvts.SplashActvt
import com.quavalor.bodyfitness.R
import org.json.JSONObject
import state.AppState

/**
 * Kind 1 sends the app-init request (the stored device id) with the start-up cipher, answered into
 * CallbackDispatcher 2; kind 2, without network, offers RETRY, which requests the device id again.
 */
class SplashTask(private val activity: SplashActvt, private val kind: Int) : Runnable {
    override fun run() {
        val root = activity.splashBinding.rootView
        if (kind == 1) {
            AppState.encryptor = StringCipher(activity.cipherKey, activity.cipherIv)
            val body = JSONObject().put(AppState.keys[0].toString(), AppHelper.readSecurePref(activity, "duid"))
            val data = AppHelper.bytesToHex(AppState.encryptor!!.encryptBytes(body.toString())!!)
            val call = activity.apiInterface!!.reqApi(ROUTE_UNT, ROUTE_KIU, data)
            activity.apiConn!!.enqueue(activity, call, root, CallbackDispatcher(2, activity))
        } else {
            val snackbar = Snackbar.make(root, activity.getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE)
            snackbar.setAction("RETRY", SplashClickListener(activity, 1)).setActionTextColor(Color.RED)
            snackbar.view.findViewById<TextView>(R.id.snackbar_text).setTextColor(Color.YELLOW)
            snackbar.show()
        }
    }

    companion object {
        /** The app-init route on the start-up server: start/init. */
        const val ROUTE_UNT = "start"
        const val ROUTE_KIU = "init"
    }
}
