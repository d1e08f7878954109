/*
 * Backs a list of notification rows with a BaseAdapter over an ArrayList of DataDetails. getView
 * reuses convertView when one is given. On every call it then sets the title from b, the message
 * from c, a date from i and an optional image card from e, so recycled rows show only current
 * data.
 */
package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.quavalor.bodyfitness.Actvts.NotificationActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R

import java.text.SimpleDateFormat

import com.bumptech.glide.Glide

class NotificationAdapter(
    val notifications: ArrayList<DataDetails>,
    activity: NotificationActvt):
    BaseAdapter() {
    private val activity: Activity = activity
    private val inflater: LayoutInflater = activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var view: View
        if (convertView != null) {
            view = convertView
        } else {
            // Inflated with no parent, and only when there is no row to reuse.
            view = inflater.inflate(R.layout.lv_notification, null)
        }
        val textTitle: TextView = view.findViewById(R.id.tv_noti_title)
        val textMessage: TextView = view.findViewById(R.id.tv_noti_message)
        val notiImage: ImageView = view.findViewById(R.id.iv_noti_image)
        val cardView: CardView = view.findViewById(R.id.cv_img_noti)
        val textTime: TextView = view.findViewById(R.id.tv_noti_time)
        textTitle.setText(notifications[position].b)
        textMessage.setText(notifications[position].c)

        // i must match yyyy-MM-dd HH:mm:ss; it is shown as day, short month name and year in the
        // default locale.
        val initialformat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val finalformat = SimpleDateFormat("dd MMM yyyy")
        try {
            val cdate = initialformat.parse(notifications[position].i)

            val dateString = finalformat.format(cdate)

            textTime .text = dateString
        } catch (e: Exception) {
            e.printStackTrace()
            textTime.text = ""
        }

        // Visibility is set on every call, so a reused row never keeps an old image card. The
        // image loads only when e is neither null nor an empty string.
        cardView.visibility = if(notifications[position].e == null || notifications[position].e == ""){
            View.GONE
        } else{
            Glide.with(activity).load(notifications[position].e).into(notiImage)
            View.VISIBLE
        }
        return view
    }

    override fun getCount(): Int {
        return notifications.size
    }

    /**
     * Returns the position itself, not the DataDetails at it.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    /**
     * Ids are positions, so they change when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
