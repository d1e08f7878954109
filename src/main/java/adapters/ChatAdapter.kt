package adapters

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapters.MessageViewHolder

import com.quavalor.bodyfitness.Actvts.ChatSupActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.R

import java.text.SimpleDateFormat

/**
 * Chat rows over data.da in list order. Each entry is one message of the user (b, date c, link f)
 * with the support's reply (d, date e, link g) beside it once there is one.
 */
class ChatAdapter(val data: DataArDetails, val activity: ChatSupActvt) :
    RecyclerView.Adapter<MessageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return MessageViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_chat, parent, false))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val item = data.da!![position]
        holder.textMessage.text = item.b
        showDate(holder.textDateMessage, item.c)
        showLink(holder.btnLinkMessage, item.f)
        // The reply half stays hidden until the support has answered.
        if (item.d == null || item.d == "") {
            holder.llReply.visibility = View.GONE
        } else {
            holder.llReply.visibility = View.VISIBLE
            holder.textReply.text = item.d
            showDate(holder.textDateReply, item.e)
            showLink(holder.btnLinkReply, item.g)
        }
    }

    override fun getItemCount(): Int {
        return data.da?.size ?: 0
    }

    // Same stored form as the notifications, shown with the time of day.
    private fun showDate(view: TextView, date: String?) {
        try {
            view.text = SimpleDateFormat("dd MMM yyyy, HH:mm").format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date))
        } catch (e: Exception) {
            view.text = date
        }
    }

    private fun showLink(button: Button, link: String?) {
        if (link == null || link == "") {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }
}
