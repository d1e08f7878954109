package com.quavalor.bodyfitness

import android.app.Application
import stubs.keystore.AndroidKeyStoreProvider

/** The tests' Application (robolectric.properties): registers the AndroidKeyStore stand-in before the app runs. */
class TestApplication : Application() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        super.onCreate()
    }
}
