/*
 * Drives the dashboard screen through Robolectric against a local BackendServer started once for
 * the whole class. Before each test, startUpData rebuilds what start-up would leave in AppState
 * and the secure prefs. Each test then launches DashActvt and polls with waitFor, which idles the
 * main looper between checks until the screen's asynchronous work shows its result. The tests
 * cover the category tabs and pages, the level and referral dialogs, merging notified items, the
 * banner failure count and when one broadcast receiver is registered.
 */
package com.quavalor.bodyfitness

import android.app.AlertDialog
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.viewpager2.widget.ViewPager2
import app.async.AppHelper
import app.security.StringCipher
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.quavalor.bodyfitness.Actvts.DashActvt
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import fragments.DashboardFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import state.AppState
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class DashActvtTest {
    companion object {
        /**
         * Used for both system properties and both StringCipher arguments, so all of them get one
         * value.
         */
        const val KEY = "dashtestkey01234"
        lateinit var backend: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            System.setProperty("android_ads.r", KEY)
            System.setProperty("android_ads.l", KEY)
            // Started after the properties are set and shared by every test in the class.
            backend = BackendServer.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.stop()
    }

    /** What start-up leaves behind: the request cipher, the app-init answer and the install id. */
    @Before
    fun startUpData() {
        AppState.encryptor = StringCipher(KEY, KEY)
        // Parsed fresh from the backend's app_init entry before each test, so edits a test makes
        // to appInitData, such as c or db, don't carry into the next test.
        AppState.appInitData = Gson().fromJson(backend.state.getAsJsonObject("app_init"), DataArDetails::class.java)
        // Points the server url of the first dd entry at the running backend.
        AppState.apiConfig!!.a = backend.url()
        // A returning user: the referral question is answered (c is "false" for a new one).
        AppState.appInitData!!.c = "true"
        AppHelper.writeSecurePref(RuntimeEnvironment.getApplication(), "duid", "dev1")
    }

    /**
     * Polls up to 400 times, idling the main looper and then sleeping 10 ms, and returns the first
     * non-null value of what; null means not ready yet, and running out of tries throws
     * AssertionError.
     */
    private fun <T> waitFor(what: () -> T?): T {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The resumed DashboardFragment whose data has arrived; the tests take it to be the page
     * currently shown in the pager.
     */
    private fun page(dash: DashActvt) = waitFor {
        dash.supportFragmentManager.fragments.filterIsInstance<DashboardFragment>()
            .firstOrNull { it.isResumed && it.dataArDetails != null }
    }

    /**
     * The latest dialog, if it is a showing AlertDialog that contains the given view id, which
     * tells the level and referral dialogs apart.
     */
    private fun <T> dialogWith(id: Int) = waitFor {
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<android.view.View>(id) != null }
    }

    @Test
    fun showsOneTabPerCategoryWithItsExercisesAndOpensOne() {
        val dash = Robolectric.buildActivity(DashActvt::class.java).setup().get()
        val tabs = dash.findViewById<TabLayout>(R.id.tl_contents)
        // Tabs appear only once the categories arrive, so the count is polled until it reaches 2.
        waitFor { tabs.tabCount.takeIf { it == 2 } }
        assertEquals("Warm up", tabs.getTabAt(0)!!.text)
        assertEquals("Strength", tabs.getTabAt(1)!!.text)
        // The first page lists the first category's exercises by their b field, in the backend's
        // order.
        assertEquals(listOf("Jumping jacks", "Arm circles"), page(dash).dataArDetails!!.da!!.map { it.b })
        // The banner of the ad details is placed; with no fill its placeholder stays.
        assertEquals(1, dash.findViewById<android.view.ViewGroup>(R.id.llBannerContainer).childCount)
        assertTrue(dash.findViewById<android.view.View>(R.id.tv_banner).isShown)

        dash.findViewById<ViewPager2>(R.id.vp_contents).currentItem = 1
        // Right after the switch, page may still return the first page, so it is polled until its
        // first exercise is the Strength one.
        val strength = waitFor { page(dash).takeIf { it.dataArDetails!!.da!![0].b == "Push-ups" } }
        assertEquals(1, strength.binding.recyclerView.adapter!!.itemCount)

        // Clicking the row starts the exercise screen; Robolectric records the intent instead of
        // launching the activity.
        strength.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(dash).nextStartedActivity
        assertEquals(ExcerciseVwActvt::class.java.name, next.component!!.className)
        // The data extra carries the chosen exercise as DataDetails JSON.
        assertEquals("Push-ups", Gson().fromJson(next.getStringExtra("data"), com.quavalor.bodyfitness.ApisCon.Models.DataDetails::class.java).b)
    }

    @Test
    fun levelDialogStoresTheChoice() {
        val dash = Robolectric.buildActivity(DashActvt::class.java).setup().get()
        val dialog = dialogWith<AlertDialog>(R.id.rg_level)
        dialog.findViewById<RadioButton>(R.id.level_two).performClick()
        // Idling runs whatever the click posted before the stored level and the dialog state are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        // Picking the second radio button stores the level as the string 2 in the secure prefs.
        assertEquals("2", AppHelper.readSecurePref(dash, "level"))
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun refusedReferralCodeShowsTheDialogAgain() {
        // The lifecycle is split so c is set to false after create but before start and resume.
        val controller: ActivityController<DashActvt> = Robolectric.buildActivity(DashActvt::class.java).create()
        // The user has no referral yet, so registration asks for a code.
        AppState.appInitData!!.c = "false"
        controller.start().resume().visible()
        val first = dialogWith<AlertDialog>(R.id.et_ref_num)
        first.findViewById<EditText>(R.id.et_ref_num).setText("NOPE")
        first.findViewById<Button>(R.id.btn_submit).performClick()
        // A refused code closes the first dialog and opens a new instance, so the wait skips the
        // first one.
        val again = waitFor { dialogWith<AlertDialog>(R.id.et_ref_num).takeIf { it !== first } }
        assertNotSame(first, again)
        assertTrue(!first.isShowing)
        // The new dialog starts with an empty field, not the refused code.
        assertEquals("", again.findViewById<EditText>(R.id.et_ref_num).text.toString())
        // firstRun stays true while no code has been accepted.
        assertTrue(controller.get().firstRun)
    }

    @Test
    fun aLaterPassKeepsTheItemsEarlierPassesNotified() {
        val app = RuntimeEnvironment.getApplication()
        // db lists the items to notify: Old, already notified, and New.
        AppState.appInitData!!.db = Gson().fromJson("""{"da":[{"a":"1","b":"Old","d":"1","f":"1"},{"a":"2","b":"New","d":"1","f":"1"}]}""",
            DataArDetails::class.java).da
        // ntfctndt holds what earlier passes notified, here only Old.
        AppHelper.writeSecurePref(app, "ntfctndt", """{"da":[{"a":"1","b":"Old","d":"1","f":"1"}]}""")
        Robolectric.buildActivity(DashActvt::class.java).setup()
        // Setup starts the pass, and the stored list is polled until New appears in it.
        val stored = waitFor { AppHelper.readSecurePref(app, "ntfctndt")?.takeIf { it.contains("New") } }
        // The stored list grows by the new item after the old one instead of being replaced.
        assertEquals(listOf("Old", "New"), Gson().fromJson(stored, DataArDetails::class.java).da!!.map { it.b })
    }

    @Test
    fun aBannerFailureAfterAnHourStartsTheCountAgainWithoutACooldown() {
        val app = RuntimeEnvironment.getApplication()
        // 7,200,000 ms is two hours, past the hour the test name speaks of.
        val twoHoursAgo = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(System.currentTimeMillis() - 7_200_000))
        // Five banner failures (limit 3), the last one two hours ago.
        AppHelper.writeSecurePref(app, "ad_fail01", "5")
        AppHelper.writeSecurePref(app, "last_ad_fail_timestamp01", twoHoursAgo)
        Robolectric.buildActivity(DashActvt::class.java).setup()
        // The wait ends once the stored timestamp differs from twoHoursAgo, meaning the failure
        // handling has run.
        waitFor { AppHelper.readSecurePref(app, "last_ad_fail_timestamp01")?.takeIf { it != twoHoursAgo } }
        // With the last failure over an hour old, the count restarts at 0 instead of staying at 5.
        assertEquals("0", AppHelper.readSecurePref(app, "ad_fail01"))
        // No cooldown start is recorded, although 5 is over the limit of 3.
        assertNull(AppHelper.readSecurePref(app, "ad_fail_timestamp01"))
    }

    @Test
    fun theVerificationReceiverIsRegisteredWhileStartedOnly() {
        val app = RuntimeEnvironment.getApplication()
        // Counts the application's receivers whose filter has the vefRegReq action.
        fun registered() = shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("vefRegReq") }
        val controller = Robolectric.buildActivity(DashActvt::class.java).setup()
        controller.pause().stop()
        // Stopping unregisters it.
        assertEquals(0, registered())
        controller.restart().resume()
        // Restarting registers it again, exactly once.
        assertEquals(1, registered())
        controller.pause().stop().destroy()
        // Destroying after stop leaves none registered.
        assertEquals(0, registered())
    }
}
