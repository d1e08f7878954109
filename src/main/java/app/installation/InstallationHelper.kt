package app.installation

import android.app.Activity
import android.content.Context
import app.security.StringCipher
import java.io.File

/**
 * Keeps the device id in the installation file on the app's external storage, as cipher text of
 * the start-up key, so a later start finds the same id.
 */
class InstallationHelper {
    companion object {
        private fun file(context: Context) = File(context.getExternalFilesDir(null) ?: context.filesDir, "installation")

        /** The stored id; [current] when none is stored or it does not decrypt. */
        @JvmStatic
        fun loadDeviceId(cipher: StringCipher, activity: Activity, current: String?): String? =
            runCatching { cipher.decrypt(file(activity).readText()) }.getOrNull() ?: current

        /** Stores [id] as this installation's id. */
        @JvmStatic
        fun resolveInstallationId(cipher: StringCipher, context: Context, id: String) {
            file(context).writeText(cipher.encrypt(id))
        }
    }
}
