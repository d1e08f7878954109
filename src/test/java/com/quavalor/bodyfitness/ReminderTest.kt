/*
 * Tests reminders and push messages with Robolectric's alarm and notification shadows. push hands
 * a data message to FcmMsgService. Statuses 111 and 110 arm or cancel a reminder stored in the
 * ppdt pref, status 3 posts nothing, and other messages are notified with URL-decoded text. Other
 * tests call RemBroadcast the way an alarm would and RstPopBroadcast the way boot would, then
 * check the alarms they leave.
 */
package com.quavalor.bodyfitness

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import app.async.AppHelper
import com.quavalor.bodyfitness.Coms.RemBroadcast
import com.quavalor.bodyfitness.Coms.RstPopBroadcast
import com.quavalor.bodyfitness.Fcm.FcmMsgService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the alarms scheduled up to that moment.
     */
    private val alarms get() = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(vararg data: Pair<String, String>) {
        // Each pair becomes a string extra of a messaging-event intent, which the service reads as
        // the message's data.
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        data.forEach { message.putExtra(it.first, it.second) }
        // startCommand hands the intent to the newly created service as a delivered message.
        Robolectric.buildService(FcmMsgService::class.java, message).create().startCommand(0, 1)
    }

    @Before
    fun allowExactAlarms() = ShadowAlarmManager.setCanScheduleExactAlarms(true)

    @Test
    fun pushedReminderIsStoredAndArmedThenCancelled() {
        // Status 111 with popup id 7 and a daily time arms a reminder; the message arrives
        // URL-encoded.
        push("status" to "111", "title" to "Stretch", "message" to "Time%20to%20move", "for_user" to "0",
            "popup_id" to "7", "timer" to "08:30:00")
        // Exactly one alarm is armed, and its intent carries the popup id in a.
        assertEquals("7", shadowOf(alarms.scheduledAlarms.single().operation).savedIntent.getStringExtra("a"))
        // The stored reminder keeps the decoded message.
        assertTrue(AppHelper.readSecurePref(context, "ppdt")!!.contains("Time to move"))

        // Status 110 for the same popup id removes the alarm, and the ppdt pref disappears
        // entirely.
        push("status" to "110", "title" to "", "message" to "", "popup_id" to "7")
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertNull(AppHelper.readSecurePref(context, "ppdt"))
    }

    @Test
    fun aChangedReminderUpdatesItsOwnStoredEntry() {
        // Two stored reminders, with ids 7 and 8.
        AppHelper.writeSecurePref(context, "ppdt", """{"dc":[{"a":"7","b":"Stretch","c":"Move","d":"0","e":"","f":"08:30:00","g":""},""" +
            """{"a":"8","b":"Walk","c":"Out","d":"0","e":"","f":"18:00:00","g":""}]}""")
        push("status" to "111", "title" to "Stretch", "message" to "Move", "for_user" to "0", "popup_id" to "7", "timer" to "09:15:00")
        val stored = Gson().fromJson(AppHelper.readSecurePref(context, "ppdt"), DataArDetails::class.java).dc!!
        // Only id 7's time changes, and both entries keep their places.
        assertEquals(listOf("09:15:00", "18:00:00"), stored.map { it.f })
    }

    @Test
    fun plainPushIsNotifiedAndType3IsNot() {
        // Status 3 is handled without posting a notification.
        push("status" to "3", "title" to "Quiet", "message" to "Nothing")
        assertTrue(notifications.isEmpty())
        // With no status this is a plain push, and its %20 shows as a space.
        push("title" to "New plan", "message" to "Week%202")
        val shown = notifications.single().extras
        assertEquals("New plan", shown.getString(Notification.EXTRA_TITLE))
        assertEquals("Week 2", shown.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun eachPlainPushOpensTheAppWithItsOwnType() {
        push("status" to "5", "title" to "First", "message" to "One")
        // The pause keeps the two posts in different milliseconds.
        Thread.sleep(5)
        push("status" to "6", "title" to "Second", "message" to "Two")
        val second = notifications.single { it.extras.getString(Notification.EXTRA_TITLE) == "Second" }
        // The second notification's tap intent carries its own status 6 as notification_type, not
        // the first one's 5.
        assertEquals(6, shadowOf(second.contentIntent).savedIntent.getIntExtra("notification_type", 0))
    }

    @Test
    fun pushWhoseImageFailsIsNotifiedWithoutIt() {
        // Port 1 on localhost refuses the connection, so the image load fails.
        push("title" to "Plan", "message" to "Week 3", "image_url" to "http://localhost:1/none.png")
        // Idling lets any work posted after the failed load run before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The notification is still posted, with its title.
        assertEquals("Plan", notifications.single().extras.getString(Notification.EXTRA_TITLE))
    }

    @Test
    fun alarmPostsTheReminderAndArmsTomorrow() {
        // The extras an alarm's intent carries: id a, title b, text c, type d and time f.
        val intent = Intent(context, RemBroadcast::class.java)
            .putExtra("a", "7").putExtra("b", "Stretch").putExtra("c", "Time to move")
            .putExtra("d", "0").putExtra("f", "08:30:00")
        // onReceive is called directly, as the alarm would call it.
        RemBroadcast().onReceive(context, intent)

        val shown = notifications.single().extras
        assertEquals("Stretch", shown.getString(Notification.EXTRA_TITLE))
        assertEquals("Time to move", shown.getString(Notification.EXTRA_TEXT))
        // Tomorrow at 08:30:00. The milliseconds are left as they were at the call, so the times
        // are compared in whole seconds.
        val next = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1); set(Calendar.HOUR_OF_DAY, 8); set(Calendar.MINUTE, 30); set(Calendar.SECOND, 0)
        }
        // The delivery re-arms exactly one alarm for the next day.
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(next.timeInMillis / 1000, alarm.triggerAtMs / 1000)
        assertEquals("Stretch", shadowOf(alarm.operation).savedIntent.getStringExtra("b"))
        // The next delivery finds the time and the item type under the keys it reads them from.
        assertEquals("08:30:00", shadowOf(alarm.operation).savedIntent.getStringExtra("f"))
        assertEquals("0", shadowOf(alarm.operation).savedIntent.getStringExtra("d"))
    }

    @Test
    fun bootRearmsTheStoredRemindersTheUidRuleAllows() {
        // One stored entry has d 0 and the other d 1.
        AppHelper.writeSecurePref(context, "ppdt", """{"dc":[{"a":"7","b":"Stretch","c":"Move","d":"0","f":"08:30:00"},""" +
            """{"a":"8","b":"Members","c":"Only","d":"1","f":"09:00:00"}]}""")
        RstPopBroadcast().onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        // After boot, only the d 0 entry is armed.
        val alarm = alarms.scheduledAlarms.single()
        // Boot arms it as a repeating alarm with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.intervalMs)
        assertEquals("Stretch", shadowOf(alarm.operation).savedIntent.getStringExtra("b"))
    }
}
