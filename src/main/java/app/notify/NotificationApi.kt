package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.VibrationEffect

/** The Android O+ objects the app's notifications use (channel "noti01", vibration). */
object NotificationApi {
    /** The channel every notification of the app posts to, named after the app. */
    fun createChannel(name: String): NotificationChannel =
        NotificationChannel("noti01", name, NotificationManager.IMPORTANCE_HIGH)

    /** One 500 ms pulse, as the app vibrates before Android O. */
    fun vibrationEffect(): VibrationEffect =
        VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE)
}
