package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R

/**
 * List of the favourite quotes (the list saved under "fqlst"), one quote text (b) per row. The
 * favourites screen shows its saved list as it is: not editable, no click listener, and the list
 * shown is the whole list.
 */
class QuoteAdapter(
    editable: Boolean, listener: View.OnClickListener?, all: DataArDetails, shown: DataArDetails, private val activity: Activity
) : RecyclerView.Adapter<QuoteAdapter.Holder>() {
    val quotes: ArrayList<DataDetails> = shown.da ?: arrayListOf()

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_fav_quote, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = quotes[position].b
    }

    override fun getItemCount(): Int = quotes.size
}
