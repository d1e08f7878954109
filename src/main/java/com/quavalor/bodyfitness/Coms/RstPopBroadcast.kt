/*
 * After the device boots, the JSON stored under "ppdt" is read as DataArDetails, and each entry in
 * its dc list is walked in turn. Entries that suit the current user get an inexact alarm repeating
 * daily to RemBroadcast at the entry's time of day. The entry's id is used as the request code.
 * Each entry has its own try block, so one bad entry is logged and the rest are still armed.
 */
package com.quavalor.bodyfitness.Coms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.async.AppHelper
import state.AppState
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar

class RstPopBroadcast : BroadcastReceiver() {
    val storage: AppHelper = AppHelper()
    // Re-arms the daily popup reminders after the device boots
    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other action, or a null intent, leaves the receiver doing nothing.
        if (intent != null && intent.action == Intent.ACTION_BOOT_COMPLETED) {
            if (context != null) {
                // With no stored "ppdt" value there is nothing to re-arm.
                if (AppHelper.readSecurePref(
                        context,
                        "ppdt"
                    ) != null
                ) {
                    // The stored string must be JSON shaped like DataArDetails, with the reminders
                    // held in its dc list.
                    val settings =
                        Gson().fromJson(AppHelper.readSecurePref(
                            context,
                            "ppdt"
                        ).toString(), DataArDetails::class.java) as DataArDetails?

                    if (settings!!.dc != null && settings.dc.size > 0
                    ) {
                        for (popupDetails in settings.dc) {
                            try {
                                // The same audience rule as in RemBroadcast. Stored "uid" present:
                                // types "1" and "2" are armed. Absent: types "0" and "2" are
                                // armed.
                                if ((AppHelper.readSecurePref(
                                        context,
                                        "uid"
                                    ) != null && (popupDetails.d == "1" || popupDetails.d == "2")) || (AppHelper.readSecurePref(
                                        context,
                                        "uid"
                                    ) == null && (popupDetails.d == "0" || popupDetails.d == "2"))
                                ) {
                                    // A null or badly formed time makes parse throw, which skips
                                    // only this entry.
                                    val dateFormat = SimpleDateFormat("HH:mm:ss")
                                    val time = dateFormat.parse(popupDetails.f)
                                    val intent1 = Intent(context, RemBroadcast::class.java)
                                    // These keys are read by RemBroadcast through
                                    // AppState.keys, so both sides have to agree on the
                                    // names.
                                    intent1.putExtra(AppState.keys[1].toString(), popupDetails.b)
                                    intent1.putExtra(AppState.keys[2].toString(), popupDetails.c)
                                    intent1.putExtra(AppState.keys[4].toString(), popupDetails.e)
                                    intent1.putExtra(AppState.keys[6].toString(), popupDetails.g)
                                    // The request code is the entry id, so a null or non-numeric
                                    // id throws here. Extras do not count when PendingIntents are
                                    // compared, so this one matches RemBroadcast's for the same
                                    // id, and setting either alarm replaces the other.
                                    val pendingIntent =
                                        PendingIntent.getBroadcast(context,popupDetails.a!!.toInt(), intent1, PendingIntent.FLAG_IMMUTABLE)
                                    val alarmManager =
                                        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                    val calendar = Calendar.getInstance()
                                    calendar.time = time
                                    val calendarNow = Calendar.getInstance()
                                    calendarNow.setTimeInMillis(System.currentTimeMillis())
                                    // The date stays today, or tomorrow when that time has
                                    // already passed.
                                    calendarNow[Calendar.HOUR_OF_DAY] = calendar[Calendar.HOUR_OF_DAY]
                                    calendarNow[Calendar.MINUTE] = calendar[Calendar.MINUTE]
                                    calendarNow[Calendar.SECOND] = calendar[Calendar.SECOND]
                                    // For example, entry time 07:00:00 and boot at 09:15 gives
                                    // tomorrow 07:00:00, while boot at 06:00 gives today 07:00:00.
                                    if (calendarNow.timeInMillis <= System.currentTimeMillis()) calendarNow.add(Calendar.DAY_OF_YEAR, 1)
                                    // Because the repeat is inexact, the system may shift each
                                    // delivery.
                                    alarmManager.setInexactRepeating(
                                        AlarmManager.RTC_WAKEUP,
                                        calendarNow.timeInMillis,
                                        AlarmManager.INTERVAL_DAY,
                                        pendingIntent
                                    )
                                }
                            } catch (e: Exception) {
                                // Only the current entry is lost; the loop goes on with the next
                                // one.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }
}
