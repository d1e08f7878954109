/*
 * Handles incoming Firebase data messages and routes each one by its numeric "status" field. Some
 * types become app broadcasts, some schedule or cancel daily reminder alarms, and the rest become
 * system notifications. onMessageReceived parses the payload and either calls showNotification,
 * posts a BackgroundJob to the main looper when an image URL is present, or calls scheduleReminder
 * or cancelReminder. Both reminder methods share a JSON list of DataDetails kept through prefs
 * under "ppdt". Each alarm's PendingIntent uses the popup_id as its request code, so
 * cancelReminder must rebuild the same broadcast intent to match the alarm it removes.
 */
package com.quavalor.bodyfitness.Fcm

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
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

import state.AppState

import com.google.firebase.messaging.FirebaseMessagingService
import com.quavalor.bodyfitness.Actvts.SplashActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.Coms.RemBroadcast
import com.quavalor.bodyfitness.R

import app.async.AppHelper
import app.async.BackgroundJob
import app.notify.NotificationApi

import com.google.gson.Gson
import com.google.firebase.messaging.RemoteMessage

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Random

import org.json.JSONException
import org.json.JSONObject

import kotlin.jvm.internal.Ref

class FcmMsgService : FirebaseMessagingService () {

    /**
     * Builds and posts one notification. Without a link, a tap opens SplashActvt with the
     * notification_type extra. With a non-empty link, the tap instead opens the link through an
     * ACTION_VIEW intent.
     */
    fun showNotification(title:String, msg:String, bitmap: Bitmap?, link:String, notificationType:Int) {

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        var notificationIntent = Intent(this, SplashActvt::class.java)
        notificationIntent.putExtra("notification_type",notificationType)

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The replacement intent drops the notification_type extra and the CLEAR_TOP flag set
        // above, so a linked notification never reaches SplashActvt.
        if(link!=""){
            val uri = Uri.parse(link)
            notificationIntent = Intent(Intent.ACTION_VIEW, uri)

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        }

        //pendingIntent
        val flags = PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        // FLAG_ONE_SHOT lets the tap fire once; FLAG_IMMUTABLE keeps the intent from being altered
        // by the receiver. A request code of its own keeps each notification's intent and extras.
        val resultPendingIntent = PendingIntent.getActivity(this,System.currentTimeMillis().toInt(),notificationIntent,flags)

        //sound
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        //notification
        // Channel id used for this notification on Android O and later.
        val notificationCompatBuilder = NotificationCompat.Builder(this, "noti01")
        notificationCompatBuilder.setSmallIcon(R.mipmap.ic_launcher)
        notificationCompatBuilder.setContentTitle(title)
        notificationCompatBuilder.setContentText(msg)
        notificationCompatBuilder.setAutoCancel(true)
        notificationCompatBuilder.setSound(soundUri)
        notificationCompatBuilder.setContentIntent(resultPendingIntent)

        //сам bitmap
        if (bitmap != null) {
            // Only a caller that passes a bitmap gets the expanded big-picture view; otherwise the
            // plain title and text layout is used.
            val style = NotificationCompat.BigPictureStyle()
            style.bigPicture(bitmap)
            notificationCompatBuilder.setStyle(style)
        }

        //send button
        if(link!="") {
            // The action reuses the content PendingIntent, so the button and a tap on the body
            // both open the same link. Because that intent is one-shot, whichever is used first
            // consumes it.
            val act = NotificationCompat.Action(R.mipmap.ic_launcher, "Download", resultPendingIntent)
            notificationCompatBuilder.addAction(act)
        }

        //make Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on. The channel is created before every notify,
            // and the system treats creating an existing channel as an update rather than a
            // duplicate.
            val channel = NotificationApi.createChannel(getString(R.string.app_name))
            notificationManager.createNotificationChannel(channel)
        }
        var random = Random()
        // The id is random in 0..100, so notifications usually stack separately. Two that draw the
        // same id, for example 42 and 42, end with the second replacing the first.
        notificationManager.notify(random.nextInt(101), notificationCompatBuilder.build())
        // Vibration is triggered here directly, apart from any channel settings; on pre-O devices
        // it runs for 500 ms.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(NotificationApi.vibrationEffect())
        } else {
            vibrator.vibrate(500)
        }

    }

    /**
     * Reads "title" and "message" with getString, so a payload missing either throws JSONException
     * and is dropped by the catch below. The status value must be a decimal integer string.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        try {
            //ар пришел пуш
            val result = remoteMessage.data
            val jsonObject = JSONObject(result)
            // An empty data map, such as a notification-only message, produces no action at all.
            if(jsonObject.length()==0)
                return
            val mainTitle = jsonObject.getString("title")
            var message = jsonObject.getString("message")
            var msgLink = ""
            // isNull is true both for an absent key and for a JSON null. The "" defaults here are
            // what later code reads as "no link" and "no image".
            if(!jsonObject.isNull("link")) {
                msgLink = jsonObject.getString("link")
            }

            var mainImgUrl = ""
            if(!jsonObject.isNull("image_url")) {
                mainImgUrl = jsonObject.getString("image_url")
            }

            // Messages without a status are treated as type 1, an ordinary notification.
            var notificationType = 1
            if(!jsonObject.isNull("status")) {
                notificationType = jsonObject.getString("status").toInt()
            }

            // verification request
            if(notificationType == 421){
                // Type 421 shows nothing itself; it passes the decoded message as the "msg" extra
                // of a "vefRegReq" broadcast for a registered receiver to handle.
                val intent = Intent("vefRegReq")
                message = message.replace("%20", " ")
                intent.putExtra("msg",message)
                sendBroadcast(intent)
                return
            }

            // Only %20 is decoded, so "Hello%20there" becomes "Hello there" while other escapes
            // stay as sent.
            message = message.replace("%20", " ")

            // schedule a reminder
            if(notificationType == 111){
                // Field mapping: a is popup_id, b title, c message, d for_user, e image URL, f
                // timer, g link. getInt also accepts a numeric string, so for_user "2" is stored
                // as "2".
                val reminder= DataDetails()
                reminder.b=mainTitle
                reminder.c=message
                reminder.d=jsonObject.getInt("for_user").toString()
                reminder.a=jsonObject.getString("popup_id")
                reminder.e=mainImgUrl
                reminder.g=msgLink
                // The timer must be in HH:mm:ss form because scheduleReminder parses it with that
                // pattern.
                reminder.f=jsonObject.getString("timer")

                scheduleReminder(this,reminder)
                return
            }

            // cancel a reminder
            if(notificationType == 110){
                // Type 110 carries only popup_id; the stored entry supplies the remaining fields
                // needed to rebuild the alarm intent.
                val popupId=jsonObject.getString("popup_id")
                cancelReminder(this,popupId)
                return
            }

            // no notification is shown for this type
            if(notificationType == 3)
                return

            // queue reload
            if (notificationType == 13){
                // Type 13 has no return, so after the "vefQueRes" broadcast it still falls through
                // to show a notification.
                val intent = Intent("vefQueRes")
                sendBroadcast(intent)
            }

            if(mainImgUrl!="") {

                //булочка с картинкой
                val mainHandler = Handler(Looper.getMainLooper())
                // Each value is wrapped in a Kotlin Ref holder for BackgroundJob. The job is
                // posted to the main thread's Handler, not run on the thread delivering the
                // message.
                val myRunnable = BackgroundJob(this,mainTitle,Ref.ObjectRef<String>().apply { element = message },Ref.ObjectRef<String>().apply { element = mainImgUrl },Ref.ObjectRef<String>().apply { element = msgLink },Ref.IntRef().apply { element = notificationType })
                mainHandler.post(myRunnable)
            }else{
                //булочка без картинки
                showNotification(mainTitle,message,null,msgLink,notificationType)
            }
        }catch (e: JSONException) {
            // JSON failures, including a missing popup_id or timer for type 111 or 110, are only
            // printed, and the message is discarded.
            e.printStackTrace()
        }

    }

    /**
     * Compares the reminder with the stored list and decides from the "uid" pref and field d
     * whether to set an alarm. It then appends or updates the stored entry unless an identical one
     * already exists.
     */
    fun scheduleReminder(context: Context,reminder:DataDetails){

        var storedReminders = DataArDetails()
        var itemNum = 0
        var matchState = 0

        // A missing "ppdt" key leaves storedReminders empty and matchState at 0, so the reminder
        // is treated as new.
        if(prefs.readSecurePref(this,"ppdt")!=null) {
            storedReminders = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
            val reminders = storedReminders.dc

            if (reminders != null) {
                if (reminders.size > 0) {

                    for(stored in reminders) {

                        //check whether this reminder is already stored
                        if (stored.a.equals(reminder.a))
                            matchState = 1

                        // matchState is 0 when no stored reminder has this popup_id, 1 when one has
                        // it with other details, 2 when every field matches; on 1 or 2 the loop
                        // breaks before itemNum is incremented, so itemNum is that entry's index.
                        if (stored.a.equals(reminder.a)
                            &&  stored.b.equals(reminder.b)
                            &&  stored.c.equals(reminder.c)
                            &&  stored.g.equals(reminder.g)
                            &&  stored.e.equals(reminder.e)
                            &&  stored.d!!.equals(reminder.d)
                            &&  stored.f.equals(reminder.f)){
                            matchState =2
                                break
                        }
                        if (matchState == 1)
                            break

                        // itemNum counts only the entries passed over without a popup_id match.
                        itemNum++
                    }
                }
            }
        }

        //now check if we already have a reminder to this one or must create new set
        var schedule=false

        // With a uid stored, d "1" or "2" always sets the alarm, even for an identical entry.
        // Without one, d "0" or "2" sets it only when no identical entry exists. For example, no
        // uid, d "2" and an exact duplicate means no alarm and no write.
        if(prefs.readSecurePref(this,"uid")!=null) {
            if (reminder.d.equals("1")
                ||reminder.d.equals("2")) {
                schedule=true
            }
        }else{
            if ((reminder.d.equals("0")
                ||reminder.d.equals("2")) && matchState!=2){
                schedule=true
            }
        }

        if (schedule) {
            try {

                //first setup time
                val sdf = SimpleDateFormat("HH:mm:ss")
                // The parse yields a date on the epoch day, in the default time zone, with that
                // time; only hour, minute and second are copied below. An unparsable timer throws,
                // so no alarm is set but the list is still updated.
                val time = sdf.parse(reminder.f)

                val notifyIntent =  Intent(context, RemBroadcast::class.java)
                // The extra keys come from AppState.keys by index; cancelReminder uses the
                // same index-to-field mapping.
                notifyIntent.putExtra(AppState.keys[1].toString(), reminder.b)
                notifyIntent.putExtra(AppState.keys[2].toString(), reminder.c)
                notifyIntent.putExtra(AppState.keys[4].toString(), reminder.e)
                notifyIntent.putExtra(AppState.keys[6].toString(), reminder.g)
                notifyIntent.putExtra(AppState.keys[5].toString(), reminder.f)
                notifyIntent.putExtra(AppState.keys[0].toString(), reminder.a)
                notifyIntent.putExtra(AppState.keys[3].toString(), reminder.d)

                val flags = PendingIntent.FLAG_IMMUTABLE

                // The popup_id becomes the request code, and a non-numeric id throws into the
                // catch below. Extras do not take part in PendingIntent matching, so setting an
                // alarm here replaces any earlier alarm for the same popup_id.
                val pendingIntent = PendingIntent.getBroadcast(context, reminder.a!!.toInt(), notifyIntent, flags)
                val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
                val calendar = Calendar.getInstance()
                calendar.time = time

                val calendarNow = Calendar.getInstance()
                calendarNow.timeInMillis = System.currentTimeMillis()
                // The timer's time is moved onto today's date. For example, at 14:00 a timer of
                // "18:00:00" fires today at 18:00.
                calendarNow.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                calendarNow.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                calendarNow.set(Calendar.SECOND, calendar.get(Calendar.SECOND))

                // A time at or before now moves to tomorrow, so at 14:00 a timer of "09:30:00"
                // fires at 09:30 the next day.
                if (calendarNow.time.compareTo(java.util.Calendar.getInstance().time) <= 0) {
                    calendarNow.add(Calendar.DAY_OF_YEAR, 1)
                }

                // On API 23 and above one exact alarm is set that also fires in Doze and does not
                // repeat. Older devices get an inexact daily repeating alarm starting at that
                // time.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendarNow.timeInMillis,
                        pendingIntent
                    )
                } else {
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendarNow.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
                }

            } catch (e: Exception) {
                // A scheduling failure is only printed, and the stored list is still updated
                // below.
                e.printStackTrace()
            }
        }

        // matchState 2 returns here without writing, so an identical reminder leaves "ppdt"
        // untouched.
        when(matchState){

            0->{
                //new one
                if(prefs.readSecurePref(this,"ppdt")!=null) {
                    // The stored list is read again and the new reminder appended to it in place;
                    // storedReminders is what gets saved below.
                    storedReminders = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
                    var reminderList = storedReminders.dc

                    if(reminderList!=null){
                        if(reminderList.size>0){
                            // The list belongs to storedReminders, so appending in place is enough
                            // for the later save to include the reminder.
                            reminderList.add(reminder)
                        }else{
                            val newReminders = ArrayList<DataDetails>()
                            newReminders.add(reminder)
                            storedReminders.dc = newReminders
                        }
                    }else{
                        val newReminders = ArrayList<DataDetails>()
                        newReminders.add(reminder)
                        storedReminders.dc = newReminders
                    }

                }else{
                    val newReminders = ArrayList<DataDetails>()
                    newReminders.add(reminder)
                    storedReminders.dc = newReminders
                }
            }
            // Re-reading the same stored JSON gives the same order as the earlier scan, so itemNum
            // still points at the entry whose popup_id matched.
            1->{
                //existing one with changed details
                if(prefs.readSecurePref(this,"ppdt")!=null) {
                    storedReminders = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
                    var reminderList = storedReminders.dc

                    if(reminderList!=null){
                        if(reminderList.size>0){
                            // Every field except a is overwritten, so the entry keeps its position
                            // and its popup_id.
                            reminderList[itemNum].b=reminder.b
                            reminderList[itemNum].c=reminder.c
                            reminderList[itemNum].e=reminder.e
                            reminderList[itemNum].g=reminder.g
                            reminderList[itemNum].d=reminder.d
                            reminderList[itemNum].f=reminder.f
                        }else{
                            val newReminders = ArrayList<DataDetails>()
                            newReminders.add(reminder)
                            storedReminders.dc = newReminders
                        }
                    }else{
                        val newReminders = ArrayList<DataDetails>()
                        newReminders.add(reminder)
                        storedReminders.dc = newReminders
                    }

                }else{
                    val newReminders = ArrayList<DataDetails>()
                    newReminders.add(reminder)
                    storedReminders.dc = newReminders
                }
            }
            else->return
        }

        // The whole container is serialized and replaces the previous "ppdt" value.
        val gson= Gson()
        val detailsString=gson.toJson(storedReminders)
        prefs.writeSecurePref(context,"ppdt",detailsString)


    }

    /**
     * Removes the first stored reminder with this popup_id and cancels its alarm. When no entry
     * matches, the list is saved back unchanged. When the key is absent or the list is null or
     * empty, nothing is done.
     */
    fun cancelReminder(context: Context,popupId:String){

        var storedReminders = DataArDetails()
        if(prefs.readSecurePref(this,"ppdt")!=null) {
            storedReminders = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
            val reminders = storedReminders.dc

            if (reminders != null) {
                if (reminders.size > 0) {
                    val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager

                    for(stored in reminders) {
                        //now check if this reminder needs to be canceled
                        if (stored.a.equals(popupId)) {

                            val notifyIntent = Intent(context, RemBroadcast::class.java)

                            notifyIntent.putExtra(AppState.keys[1].toString(), stored.b)
                            notifyIntent.putExtra(AppState.keys[2].toString(), stored.c)
                            notifyIntent.putExtra(AppState.keys[4].toString(), stored.e)
                            notifyIntent.putExtra(AppState.keys[6].toString(), stored.g)
                            notifyIntent.putExtra(AppState.keys[5].toString(), stored.f)
                            notifyIntent.putExtra(AppState.keys[0].toString(), stored.a)
                            notifyIntent.putExtra(AppState.keys[3].toString(), stored.d)

                            val flags = PendingIntent.FLAG_IMMUTABLE

                            // The component and request code must equal those used in
                            // scheduleReminder so this PendingIntent matches the one given to
                            // AlarmManager. The extras are rebuilt the same way but do not affect
                            // matching.
                            val pendingIntent = PendingIntent.getBroadcast(context, stored.a!!.toInt(), notifyIntent, flags)
                            alarmManager.cancel(pendingIntent)
                            // The loop breaks right after remove, so its iterator is never
                            // advanced over the changed list, which would throw
                            // ConcurrentModificationException.
                            reminders.remove(stored)
                            break
                        }

                    }

                    // An emptied list deletes the key rather than storing an empty array;
                    // scheduleReminder treats a missing key as an empty list.
                    if(reminders.size==0){
                        prefs.removePref(this,"ppdt")
                    }else{
                        val gson= Gson()
                        val detailsString=gson.toJson(storedReminders)
                        prefs.writeSecurePref(context,"ppdt",detailsString)
                    }

                    return
                }
            }
        }

    }

    /**
     * Each service instance has its own AppHelper, and every read and write of "ppdt" and "uid"
     * here goes through it.
     */
    val prefs=AppHelper()
}
