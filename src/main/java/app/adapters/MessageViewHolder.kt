/*
 * Keeps the views of one row that has a message side and a reply side, each with its own text,
 * date, link button and container, looked up by id once when the holder is built.
 */
package app.adapters

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.quavalor.bodyfitness.R

import androidx.recyclerview.widget.RecyclerView

class MessageViewHolder(v: View): RecyclerView.ViewHolder(v) {
    val textMessage           : TextView
    val textReply             : TextView
    val textDateMessage       : TextView
    val textDateReply         : TextView
    val btnLinkMessage        : Button
    val btnLinkReply          : Button
    val llMessage             : LinearLayout
    val llReply               : LinearLayout
    /**
     * Binding code can then set either side's fields without searching the row again.
     */
    init{
        textMessage           = v.findViewById(R.id.tv_message)
        textReply             = v.findViewById(R.id.tv_reply)
        textDateMessage       = v.findViewById(R.id.tv_date_message)
        textDateReply         = v.findViewById(R.id.tv_date_reply)
        llMessage             = v.findViewById(R.id.ll_message)
        llReply               = v.findViewById(R.id.ll_reply)
        btnLinkMessage        = v.findViewById(R.id.btn_link_message)
        btnLinkReply          = v.findViewById(R.id.btn_link_reply)
    }
}
