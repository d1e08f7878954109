/*
 * Each broadcast carries one reminder's fields as extras, read by index from AppState.keys.
 * onReceive first stores the context, then shows the notification. When an image value is present,
 * that is done by posting ImageNotificationTask to the main thread; otherwise showNotification
 * runs at once with no bitmap. When the "redrem" extra is missing or empty, it then arms an exact
 * alarm back to this receiver for the same time of day tomorrow. That alarm carries all seven
 * extras again, so the reminder keeps repeating one day at a time.
 */
package com.quavalor.bodyfitness.Coms

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import app.async.AppHelper
import state.AppState
import app.notify.NotificationApi
import app.tasks.ImageNotificationTask
import com.quavalor.bodyfitness.Actvts.SplashActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random

class RemBroadcast : BroadcastReceiver() {
    /**
     * Set at the start of onReceive; showNotification reads it, so it must be assigned before any
     * notification is built.
     */
    lateinit var context: Context
    val storage: AppHelper = AppHelper()
    companion object {
        const val NOTIFICATION_BASE_ID = 0
    }

    /**
     * With a non-empty link, tapping opens that URI in a separate task. Otherwise it opens
     * SplashActvt. Both PendingIntents fire only once; the one to SplashActvt has a request code of
     * its own, so each reminder's tap still works after another's.
     */
    fun showNotification(title: String?, message: String?, bitmap: Bitmap?, link: String?) {
        val nm =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val intent = Intent(context, SplashActvt::class.java)
        intent.putExtra("notification_type", 111)
        // SplashActvt treats the presence of "notification_type" as a launch from a notification,
        // and CLEAR_TOP brings an existing instance forward instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        var pendingIntent : PendingIntent
        if (link != "" && link != null) {
            val uri: Uri = Uri.parse(link)
            val openDeepLinkIntent = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the opened link off the back stack once the user leaves it.
            openDeepLinkIntent.flags = (Intent.FLAG_ACTIVITY_NO_HISTORY
                    or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            pendingIntent = PendingIntent.getActivity(
                context, 0, openDeepLinkIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            )
        } else {
            // The current time in milliseconds, cut to its low 32 bits, gives a request code that
            // differs from one reminder to the next; it may be negative, which getActivity
            // accepts.
            pendingIntent = PendingIntent.getActivity(
                context, System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT
            )
        }
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        var CHANNEL_ID = "noti01"
        val notificationBuilder: NotificationCompat.Builder =
            NotificationCompat.Builder(context, CHANNEL_ID)
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(soundUri)
        notificationBuilder.setContentIntent(pendingIntent)
        if (bitmap != null) {
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
            bigPictureStyle.bigPicture(bitmap)
            notificationBuilder.setStyle(bigPictureStyle)
        }
        // The action button reuses the content PendingIntent, so it opens the same link as tapping
        // the notification.
        if (link != null && !link.equals("")) {
            notificationBuilder.addAction(
                NotificationCompat.Action(
                    R.mipmap.ic_launcher, "Download", pendingIntent
                )
            )
        }
        // Channels exist only from API 26; creating a channel that already exists again does not
        // duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationApi.createChannel(context.getString(R.string.app_name))
            nm.createNotificationChannel(notificationChannel)
        }
        // The id is one of 101 values from 0 to 100; a new notification that draws the id of one
        // still showing replaces it.
        val notificationId = Random().nextInt(101)
        nm.notify(notificationId, notificationBuilder.build())

        val vibrator =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // From API 26 the vibration pattern comes from NotificationApi; older devices vibrate for
        // 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(NotificationApi.vibrationEffect())
        } else {
            vibrator.vibrate(500)
        }
    }


    override fun onReceive(context: Context, intent: Intent) {
        this.context = context

        // The values are boxed in Ref holders because ImageNotificationTask takes the holders
        // rather than the strings.
        val title = Ref.ObjectRef<String?>()
        // Extra keys come from AppState.keys by index, as FcmMsgService and RstPopBroadcast
        // write them.
        title.element = intent.getStringExtra(AppState.keys[1].toString())
        val message = Ref.ObjectRef<String?>()
        message.element = intent.getStringExtra(AppState.keys[2].toString())
        val img = Ref.ObjectRef<String?>()
        img.element = intent.getStringExtra(AppState.keys[4].toString())

        val link = Ref.ObjectRef<String?>()
        link.element = intent.getStringExtra(AppState.keys[6].toString())

        val itemType = intent.getStringExtra(AppState.keys[3].toString())
        val reminderId = intent.getStringExtra(AppState.keys[0].toString())
        val scheduledTime = intent.getStringExtra(AppState.keys[5].toString())


        // Both null and empty count as no image.
        if (img.element != "" && img.element != null) {
            Handler(Looper.getMainLooper()).post(
                ImageNotificationTask(this, title, message, img, link)
            )
        } else {
            showNotification(
                title.element,
                message.element,
                null,
                link.element
            )
        }

        // Any non-empty "redrem" value skips rescheduling, so the reminder fires only this once.
        var redrem = ""
        if (intent.getStringExtra("redrem") != null) {
            redrem = intent.getStringExtra("redrem")!!
        }
        // setExactAndAllowWhileIdle needs API 23, which is why the rescheduling sits behind this
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (redrem == "") {
                val reminder = DataDetails()
                reminder.b = title.element
                reminder.c = message.element
                reminder.d = itemType
                reminder.a = reminderId
                reminder.e = img.element
                reminder.g = link.element
                reminder.f = scheduledTime

                try {
                    // Stored "uid" present: types "1" and "2" repeat. Absent: types "0" and "2"
                    // repeat. For example, type "1" with no stored uid is shown now but not
                    // scheduled again.
                    if ((AppHelper.readSecurePref(
                            context,
                            "uid"
                        ) != null && (reminder.d == "1" || reminder.d == "2")) || (AppHelper.readSecurePref(
                            context,
                            "uid"
                        ) == null && (reminder.d == "0" || reminder.d == "2"))
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // A null or badly formed time makes parse throw; the catch below then
                            // skips the rescheduling.
                            val dateFormat = SimpleDateFormat("HH:mm:ss")
                            val time = dateFormat.parse(reminder.f)
                            // The new intent carries all seven extras, including id, type and
                            // time, so the next firing can reschedule itself the same way.
                            val intent = Intent(context, RemBroadcast::class.java)
                            intent.putExtra(
                                AppState.keys[1].toString(),
                                reminder.b
                            )
                            intent.putExtra(
                                AppState.keys[2].toString(),
                                reminder.c
                            )
                            intent.putExtra(
                                AppState.keys[4].toString(),
                                reminder.e
                            )
                            intent.putExtra(
                                AppState.keys[6].toString(),
                                reminder.g
                            )
                            intent.putExtra(
                                AppState.keys[5].toString(),
                                reminder.f
                            )
                            intent.putExtra(
                                AppState.keys[0].toString(),
                                reminder.a
                            )
                            intent.putExtra(
                                AppState.keys[3].toString(),
                                reminder.d
                            )
                            // The request code is the reminder id, so a null or non-numeric id
                            // throws here. Scheduling with an equal PendingIntent replaces any
                            // alarm already set for that id.
                            val pendingIntent = PendingIntent.getBroadcast(
                                context,
                                reminder.a!!.toInt(),
                                intent, PendingIntent.FLAG_IMMUTABLE
                            )
                            val alarmManager =
                                context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                            val calendar = Calendar.getInstance()
                            calendar.time = time
                            val calendarNow = Calendar.getInstance()
                            calendarNow.setTimeInMillis(System.currentTimeMillis())
                            // Only hour, minute and second are copied onto today's date;
                            // milliseconds stay from now. For example, time "08:30:00" fired at
                            // 08:30:02 becomes today at 08:30:00, then tomorrow at 08:30:00 after
                            // the day is added.
                            calendarNow[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
                            calendarNow[Calendar.MINUTE] = calendar[Calendar.MINUTE]
                            calendarNow[Calendar.SECOND] = calendar[Calendar.SECOND]
                            // Schedule the same reminder again for the next day
                            calendarNow.add(Calendar.DAY_OF_YEAR, 1)
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                calendarNow.timeInMillis,
                                pendingIntent
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while rescheduling is only logged; the notification has already
                    // been shown.
                    e.printStackTrace()
                }
            }
        }
    }
}
