/*
 * Runs the notification list and the support chat with Robolectric against a BackendServer started
 * for each test. AppState holds a cipher and an app-init object with only the server url and route
 * prefixes. waitFor idles the main looper until a condition holds or 10 s pass, then asserts it.
 * The tests check the rows shown, the loader and error states, and what each screen caches in
 * secure prefs.
 */
package com.quavalor.bodyfitness

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.async.AppHelper
import app.security.StringCipher
import com.quavalor.bodyfitness.Actvts.ChatSupActvt
import com.quavalor.bodyfitness.Actvts.NotificationActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Notifications and support chat against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        System.setProperty("android_ads.r", "chatkey012345678")
        System.setProperty("android_ads.l", "chativ0123456789")
        backend = BackendServer.start()
        AppState.encryptor = StringCipher("chatkey012345678", "chativ0123456789")
        // Only the first dd entry is filled: server url a and route prefixes b and c.
        AppState.appInitData = DataArDetails().apply { dd = arrayListOf(DataDetails().apply { a = backend.url(); b = "sp"; c = "ap" }) }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun notificationsShowTheBackendsItemsAndAreCached() {
        // duid is the stored user id, and u1 is a user the backend knows.
        AppHelper.writeSecurePref(RuntimeEnvironment.getApplication(), "duid", "u1")
        val activity = Robolectric.buildActivity(NotificationActvt::class.java).setup().get()
        val list = activity.binding.contentView
        // The adapter is set only once the list has loaded.
        waitFor { list.adapter != null }

        // The backend returns two notifications for u1.
        assertEquals(2, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("New plan", row.findViewById<TextView>(R.id.tv_noti_title).text.toString())
        assertEquals("A strength plan for beginners is ready.", row.findViewById<TextView>(R.id.tv_noti_message).text.toString())
        // The date is shown as day, short month name and year.
        assertEquals("14 Dec 2026", row.findViewById<TextView>(R.id.tv_noti_time).text.toString())
        // The loader is hidden after the list arrives.
        assertEquals(View.GONE, activity.binding.loader.visibility)
        // The fetched items are cached under old_notify.
        assertTrue(AppHelper.readSecurePref(activity, "old_notify")!!.contains("Start with a short warm up today."))
    }

    @Test
    fun sentMessageIsListedWithTheRepliesAndClearsTheInput() {
        AppHelper.writeSecurePref(RuntimeEnvironment.getApplication(), "duid", "u1")
        val activity = Robolectric.buildActivity(ChatSupActvt::class.java).setup().get()
        // The chat list becomes visible once the first request returns.
        waitFor { activity.binding.chatList.visibility == View.VISIBLE }
        activity.binding.messageInput.setText("How long should I rest?")
        activity.binding.sendButton.performClick()
        // Sending adds to the list, and the wait ends at two items.
        waitFor { activity.chatAdapter.itemCount == 2 }

        // The input is cleared after sending.
        assertEquals("", activity.binding.messageInput.text.toString())
        val adapter = activity.chatAdapter
        // Position 0 is the answered message: reply text, reply date with time, and a visible link
        // button.
        val answered = adapter.onCreateViewHolder(activity.binding.chatList, 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals("Start with Warm up, then Strength.", answered.textReply.text.toString())
        assertEquals("11 Dec 2026, 10:00", answered.textDateReply.text.toString())
        assertEquals(View.VISIBLE, answered.btnLinkReply.visibility)
        // Position 1 is the sent message, with its reply part hidden.
        val sent = adapter.onCreateViewHolder(activity.binding.chatList, 0).also { adapter.onBindViewHolder(it, 1) }
        assertEquals("How long should I rest?", sent.textMessage.text.toString())
        assertEquals(View.GONE, sent.llReply.visibility)
        // The sent text is cached under qrsltdt.
        assertTrue(AppHelper.readSecurePref(activity, "qrsltdt")!!.contains("How long should I rest?"))
    }

    @Test
    fun refusedChatListShowsTheErrorLayout() {
        // No user id stored: the backend refuses the list request.
        AppHelper.removePref(RuntimeEnvironment.getApplication(), "duid")
        val activity = Robolectric.buildActivity(ChatSupActvt::class.java).setup().get()
        // The refusal shows the error layout and hides both the loader and the list.
        waitFor { activity.binding.statusLayout.errorLayout.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.statusLayout.loadingLayout.visibility)
        assertEquals(View.GONE, activity.binding.chatList.visibility)
    }
}
