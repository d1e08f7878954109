/*
 * Checks AppHelper's storage under Robolectric: a secure pref is written, read back and then
 * removed, and a key-store value is saved and read back.
 */
package com.quavalor.bodyfitness

import app.async.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecurePrefsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun securePrefsRoundTripAndRemove() {
        AppHelper.writeSecurePref(context, "duid", 42)
        // The Int that was written comes back as the text "42".
        assertEquals("42", AppHelper.readSecurePref(context, "duid"))
        AppHelper.removePref(context, "duid")
        // Once the pref is removed, reading it gives null.
        assertNull(AppHelper.readSecurePref(context, "duid"))
    }

    @Test
    fun keyStoreValueRoundTrip() {
        AppHelper.saveToKeyStore(context, "fcm", "token-1")
        assertEquals("token-1", AppHelper.readFromKeyStore(context, "fcm"))
    }
}
