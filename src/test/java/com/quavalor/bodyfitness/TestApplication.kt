package com.quavalor.bodyfitness

import android.app.Application
import android.provider.Settings
import stubs.keystore.AndroidKeyStoreProvider

/** The tests' Application (robolectric.properties): registers the AndroidKeyStore stand-in and sets the android id before the app runs. */
class TestApplication : Application() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        // A phone has its android id from the first start; Robolectric's settings start empty.
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c27d1e04b68")
        super.onCreate()
    }
}
