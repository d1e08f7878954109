package com.quavalor.bodyfitness

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.async.AppHelper
import com.quavalor.bodyfitness.Actvts.DashActvt
import com.quavalor.bodyfitness.Actvts.SplashActvt
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.AppState
import stubs.backend.BackendServer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SplashActvtTest {
    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Each test gets a new backend and cleared AppState fields, so no start-up data carries
        // over from an earlier test.
        backend = StartupFixture.start()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun launchReachesTheDashboardWithTheAppInitData() {
        // The permission is granted beforehand, so start-up asks for nothing and goes straight on.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val splash = Robolectric.buildActivity(SplashActvt::class.java).setup().get()
        // runUntil gives false after its 20-second default, which fails the test instead of
        // hanging it.
        assertTrue(StartupFixture.runUntil { splash.isFinishing })
        assertEquals(DashActvt::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // The backend answers the init call with its own url in dd[0].a, and the test expects that
        // url as the API base.
        assertEquals(backend.url(), AppState.apiConfig!!.a)
        assertEquals("sp", AppState.apiConfig!!.b)
        assertEquals(2, AppState.appInitData!!.df!!.size)
        // StartupFixture sets TOKEN_Y only in encrypted form, so a match means it was decrypted
        // with KEY and IV.
        assertEquals(StartupFixture.TOKEN_Y, AppState.tokenPair!!.y)
        // No ad id and a placeholder serial: the device id comes from the android id.
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        assertEquals(UUID.nameUUIDFromBytes(androidId.toByteArray()).toString(), AppHelper.readSecurePref(app, "duid"))
    }

    @Test
    fun offlineShowsRetryAndRetryWithNetworkMovesOn() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val splash = Robolectric.buildActivity(SplashActvt::class.java).setup().get()
        // Runs the posted main-thread work, so the snackbar is on screen before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val text = splash.findViewById<TextView>(R.id.snackbar_text)
        assertEquals(app.getString(R.string.internet_error), text.text.toString())
        shadowOf(connectivity).setActiveNetworkInfo(network)
        splash.findViewById<TextView>(R.id.snackbar_action).performClick()
        // This test never grants the permission, so reaching the permission request shows that
        // start-up got past the network check.
        assertTrue(StartupFixture.runUntil { shadowOf(splash).lastRequestedPermission != null })
    }

    @Test
    fun aRefusedPermissionIsNotAskedAgainAndStartUpGoesOn() {
        val splash = Robolectric.buildActivity(SplashActvt::class.java).setup().get()
        assertTrue(StartupFixture.runUntil { shadowOf(splash).lastRequestedPermission != null })
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions.single())
        // The answer comes back as the system delivers it.
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, answer)
        assertTrue(StartupFixture.runUntil { splash.isFinishing })
        // This is still the same request object, so the refusal brought no second request.
        assertSame(request, shadowOf(splash).lastRequestedPermission)
        assertEquals(DashActvt::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun finishApplicationClosesTheApp() {
        val intent = Intent(app, SplashActvt::class.java).putExtra("finishApplication", true)
        // Only create() runs, so the finish must already happen in onCreate when the extra is
        // true.
        assertTrue(Robolectric.buildActivity(SplashActvt::class.java, intent).create().get().isFinishing)
    }
}
