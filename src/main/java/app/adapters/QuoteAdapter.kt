package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R

/**
 * List of the favourite quotes (the list saved under "fqlst"), one quote text (b) per row.
 */
class QuoteAdapter(val quotes: ArrayList<DataDetails>, private val activity: Activity) :
    RecyclerView.Adapter<QuoteAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_fav_quote, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = quotes[position].b
    }

    override fun getItemCount(): Int = quotes.size
}
