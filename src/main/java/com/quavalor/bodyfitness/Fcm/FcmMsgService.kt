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

    fun showNotification(title:String, msg:String, bitmap: Bitmap?, link:String, notitype:Int) {

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        var notificationIntent = Intent(this, SplashActvt::class.java)
        notificationIntent.putExtra("notification_type",notitype)

        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // A non-empty link replaces the splash intent with a view intent, so the notification_type
        // extra is not sent in that case.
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
            val styl = NotificationCompat.BigPictureStyle()
            styl.bigPicture(bitmap)
            notificationCompatBuilder.setStyle(styl)
        }

        //send button
        if(link!="") {
            // The Download button fires the same pending intent as tapping the notification.
            val act = NotificationCompat.Action(R.mipmap.ic_launcher, "Download", resultPendingIntent)
            notificationCompatBuilder.addAction(act)
        }

        //make Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notChannel = NotificationApi.createChannel(getString(R.string.app_name))
            notificationManager.createNotificationChannel(notChannel)
        }
        var random = Random()
        // A random id from 0 to 100 lets successive notifications usually stay side by side; equal
        // ids replace the earlier one.
        notificationManager.notify(random.nextInt(101), notificationCompatBuilder.build())
        val vibr = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibr.vibrate(NotificationApi.vibrationEffect())
        } else {
            // Before Android O, vibrate for 500 ms.
            vibr.vibrate(500)
        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        try {
            //ар пришел пуш
            val result = remoteMessage.data
            val jsonObject = JSONObject(result)
            // An empty payload is ignored; a missing title or message throws JSONException and no
            // notification is shown.
            if(jsonObject.length()==0)
                return
            val mainTitle = jsonObject.getString("title")
            var message = jsonObject.getString("message")
            var msgLink = ""
            if(!jsonObject.isNull("link")) {
                msgLink = jsonObject.getString("link")
            }

            var mainImgUrl = ""
            if(!jsonObject.isNull("image_url")) {
                mainImgUrl = jsonObject.getString("image_url")
            }

            var notitype = 1
            if(!jsonObject.isNull("status")) {
                // status arrives as a string and must parse as an integer.
                notitype = jsonObject.getString("status").toInt()
            }

            // verification request
            if(notitype == 421){
                val intent = Intent("vefRegReq")
                message = message.replace("%20", " ")
                intent.putExtra("msg",message)
                sendBroadcast(intent)
                return
            }

            // "%20" is turned back into spaces for every remaining type.
            message = message.replace("%20", " ")

            // schedule a reminder
            if(notitype == 111){
                val ddl= DataDetails()
                ddl.b=mainTitle
                ddl.c=message
                ddl.d=jsonObject.getInt("for_user").toString()
                ddl.a=jsonObject.getString("popup_id")
                ddl.e=mainImgUrl
                ddl.g=msgLink
                ddl.f=jsonObject.getString("timer")

                scheduleReminder(this,ddl)
                return
            }

            // cancel a reminder
            if(notitype == 110){
                val popupId=jsonObject.getString("popup_id")
                cancelReminder(this,popupId)
                return
            }

            // no notification is shown for this type
            if(notitype == 3)
                return

            // queue reload
            if (notitype == 13){
                // Type 13 also falls through, so a notification is still shown after this
                // broadcast.
                val intent = Intent("vefQueRes")
                sendBroadcast(intent)
            }

            if(mainImgUrl!="") {

                //булочка с картинкой
                val mainHandler = Handler(Looper.getMainLooper())
                // With an image URL, the notification is handed to BackgroundJob instead of being
                // shown here.
                val myRunnable = BackgroundJob(this,mainTitle,Ref.ObjectRef<String>().apply { element = message },Ref.ObjectRef<String>().apply { element = mainImgUrl },Ref.ObjectRef<String>().apply { element = msgLink },Ref.IntRef().apply { element = notitype })
                mainHandler.post(myRunnable)
            }else{
                //булочка без картинки
                showNotification(mainTitle,message,null,msgLink,notitype)
            }
        }catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun scheduleReminder(context: Context,ddl:DataDetails){

        var latestGua = DataArDetails()
        var itemNum = 0
        var addOrNot = 0

        if(prefs.readSecurePref(this,"ppdt")!=null) {
            latestGua = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
            val catDetailsList = latestGua.dc

            if (catDetailsList != null) {
                if (catDetailsList.size > 0) {

                    for(sListSub in catDetailsList) {

                        //check whether this reminder is already stored
                        if (sListSub.a.equals(ddl.a))
                            addOrNot = 1

                        // addOrNot is 0 when no stored reminder has this popup_id, 1 when one has
                        // it with other details, 2 when every field matches; on 1 or 2 the loop
                        // breaks before itemNum is incremented, so itemNum is that entry's index.
                        if (sListSub.a.equals(ddl.a)
                            &&  sListSub.b.equals(ddl.b)
                            &&  sListSub.c.equals(ddl.c)
                            &&  sListSub.g.equals(ddl.g)
                            &&  sListSub.e.equals(ddl.e)
                            &&  sListSub.d!!.equals(ddl.d)
                            &&  sListSub.f.equals(ddl.f)){
                            addOrNot =2
                                break
                        }
                        if (addOrNot == 1)
                            break

                        itemNum++
                    }
                }
            }
        }

        //now check if we already have a reminder to this one or must create new set
        var goForIt=false

        // With a stored "uid", for_user "1" or "2" is scheduled; without one, "0" or "2" is, and
        // only if the reminder is not an exact duplicate.
        if(prefs.readSecurePref(this,"uid")!=null) {
            if (ddl.d.equals("1")
                ||ddl.d.equals("2")) {
                goForIt=true
            }
        }else{
            if ((ddl.d.equals("0")
                ||ddl.d.equals("2")) && addOrNot!=2){
                goForIt=true
            }
        }

        if (goForIt) {
            try {

                //first setup time
                val sdf = SimpleDateFormat("HH:mm:ss")
                // Only hours, minutes and seconds are taken from this parse; the date part is
                // replaced by today's date below.
                val dateObj = sdf.parse(ddl.f)

                val notifyIntent =  Intent(context, RemBroadcast::class.java)
                // The extra keys come from AppState.keys by index; cancelReminder uses the
                // same index-to-field mapping.
                notifyIntent.putExtra(AppState.keys[1].toString(), ddl.b)
                notifyIntent.putExtra(AppState.keys[2].toString(), ddl.c)
                notifyIntent.putExtra(AppState.keys[4].toString(), ddl.e)
                notifyIntent.putExtra(AppState.keys[6].toString(), ddl.g)
                notifyIntent.putExtra(AppState.keys[5].toString(), ddl.f)
                notifyIntent.putExtra(AppState.keys[0].toString(), ddl.a)
                notifyIntent.putExtra(AppState.keys[3].toString(), ddl.d)

                val flags = PendingIntent.FLAG_IMMUTABLE

                // popup_id doubles as the alarm's request code, so it must be a numeric string;
                // otherwise toInt throws and the catch below skips the alarm, though the reminder
                // is still stored afterwards.
                val pendingIntent = PendingIntent.getBroadcast(context, ddl.a!!.toInt(), notifyIntent, flags)
                val atm = getSystemService(ALARM_SERVICE) as AlarmManager
                val calendar = Calendar.getInstance()
                calendar.time = dateObj

                val calendar2 = Calendar.getInstance()
                calendar2.timeInMillis = System.currentTimeMillis()
                calendar2.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                calendar2.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                calendar2.set(Calendar.SECOND, calendar.get(Calendar.SECOND))

                // If today's time has already passed, fire tomorrow instead; e.g. at 18:00 a timer
                // of "07:30:00" is set for 07:30 the next day.
                if (calendar2.time.compareTo(java.util.Calendar.getInstance().time) <= 0) {
                    calendar2.add(Calendar.DAY_OF_YEAR, 1)
                }

                if (Build.VERSION.SDK_INT >= 23) {
                    atm.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        calendar2.timeInMillis,
                        pendingIntent
                    )
                } else {
                    // Before API 23 the reminder repeats daily at about this time.
                    atm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar2.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // An exact duplicate (2) returns here, so the stored list is not rewritten.
        when(addOrNot){

            0->{
                //new one
                if(prefs.readSecurePref(this,"ppdt")!=null) {
                    // The stored list is read again and the new reminder appended to it in place;
                    // latestGua is what gets saved below.
                    latestGua = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
                    var ltstTmpList = latestGua.dc

                    if(ltstTmpList!=null){
                        if(ltstTmpList.size>0){
                            ltstTmpList.add(ddl)
                        }else{
                            val saveGuaDataList = ArrayList<DataDetails>()
                            saveGuaDataList.add(ddl)
                            latestGua.dc = saveGuaDataList
                        }
                    }else{
                        val saveGuaDataList = ArrayList<DataDetails>()
                        saveGuaDataList.add(ddl)
                        latestGua.dc = saveGuaDataList
                    }

                }else{
                    val saveGuaDataList = ArrayList<DataDetails>()
                    saveGuaDataList.add(ddl)
                    latestGua.dc = saveGuaDataList
                }
            }
            1->{
                //existing one with changed details
                if(prefs.readSecurePref(this,"ppdt")!=null) {
                    latestGua = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
                    var ltstTmpList = latestGua.dc

                    if(ltstTmpList!=null){
                        if(ltstTmpList.size>0){
                            // popup_id stays as it is; only the other details are overwritten.
                            ltstTmpList[itemNum].b=ddl.b
                            ltstTmpList[itemNum].c=ddl.c
                            ltstTmpList[itemNum].e=ddl.e
                            ltstTmpList[itemNum].g=ddl.g
                            ltstTmpList[itemNum].d=ddl.d
                            ltstTmpList[itemNum].f=ddl.f
                        }else{
                            val saveGuaDataList = ArrayList<DataDetails>()
                            saveGuaDataList.add(ddl)
                            latestGua.dc = saveGuaDataList
                        }
                    }else{
                        val saveGuaDataList = ArrayList<DataDetails>()
                        saveGuaDataList.add(ddl)
                        latestGua.dc = saveGuaDataList
                    }

                }else{
                    val saveGuaDataList = ArrayList<DataDetails>()
                    saveGuaDataList.add(ddl)
                    latestGua.dc = saveGuaDataList
                }
            }
            else->return
        }

        val myGsonBuilder= Gson()
        val detailsString=myGsonBuilder.toJson(latestGua)
        prefs.writeSecurePref(context,"ppdt",detailsString)


    }

    fun cancelReminder(context: Context,popupId:String){

        var latestGua = DataArDetails()
        if(prefs.readSecurePref(this,"ppdt")!=null) {
            latestGua = Gson().fromJson(prefs.readSecurePref(this,"ppdt").toString(), DataArDetails::class.java) as DataArDetails
            val catDetailsList = latestGua.dc

            if (catDetailsList != null) {
                if (catDetailsList.size > 0) {
                    val atm = getSystemService(ALARM_SERVICE) as AlarmManager

                    for(sListSub in catDetailsList) {
                        //now check if this reminder needs to be canceled
                        if (sListSub.a.equals(popupId)) {

                            val notifyIntent = Intent(context, RemBroadcast::class.java)

                            notifyIntent.putExtra(AppState.keys[1].toString(), sListSub.b)
                            notifyIntent.putExtra(AppState.keys[2].toString(), sListSub.c)
                            notifyIntent.putExtra(AppState.keys[4].toString(), sListSub.e)
                            notifyIntent.putExtra(AppState.keys[6].toString(), sListSub.g)
                            notifyIntent.putExtra(AppState.keys[5].toString(), sListSub.f)
                            notifyIntent.putExtra(AppState.keys[0].toString(), sListSub.a)
                            notifyIntent.putExtra(AppState.keys[3].toString(), sListSub.d)

                            val flags = PendingIntent.FLAG_IMMUTABLE

                            // This must rebuild the same request code and RemBroadcast target as
                            // scheduleReminder so the alarm manager matches the existing alarm;
                            // extras do not take part in that match.
                            val ptIntent = PendingIntent.getBroadcast(context, sListSub.a!!.toInt(), notifyIntent, flags)
                            atm.cancel(ptIntent)
                            // Removing from the list being iterated is only allowed because the
                            // loop breaks right after.
                            catDetailsList.remove(sListSub)
                            break
                        }

                    }

                    // When the last reminder is cancelled the "ppdt" key is removed rather than
                    // saved as an empty list.
                    if(catDetailsList.size==0){
                        prefs.removePref(this,"ppdt")
                    }else{
                        val myGsonBuilder= Gson()
                        val detailsString=myGsonBuilder.toJson(latestGua)
                        prefs.writeSecurePref(context,"ppdt",detailsString)
                    }

                    return
                }
            }
        }

    }

    companion object {
        const val DEFAULT_NOTIFICATION_TYPE = 0
    }

    val prefs=AppHelper()
}
