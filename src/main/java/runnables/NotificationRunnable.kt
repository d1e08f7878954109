/*
 * Posts one system notification for a notification-list item when run: it makes sure the noti01
 * channel exists, then builds a notification with the item's b as title and c as text and shows it
 * under the given id.
 */
package runnables

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R

/**
 * Posts a notification for a new item of the app's notification list (b title, c text); id is the
 * notification id.
 */
class NotificationRunnable(private val context: Context, private val id: Int, private val item: DataDetails) : Runnable {
    override fun run() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O, where a notification needs a registered channel;
        // creating the same channel id again does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("noti01", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        }
        val notification = NotificationCompat.Builder(context, "noti01")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(item.b)
            .setContentText(item.c)
            .setAutoCancel(true)
            .build()
        // Posting with an id already in use replaces that notification instead of adding another.
        manager.notify(id, notification)
    }
}
