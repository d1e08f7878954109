/*
 * Binds each saved image path to one cell. Glide loads the file into the image, and every share
 * button of the cell is wired to that same path. The position indexes paths directly, so the grid
 * shows the list exactly as given.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quavalor.bodyfitness.Actvts.SavedQuoActvt
import com.quavalor.bodyfitness.R

import java.io.File

/**
 * Grid of the saved quote images, in the order given. Each cell's buttons share its file through
 * SavedQuoActvt.shareToApp: 1 WhatsApp, 2 Instagram story, 3 Messenger, 4 any app.
 */
class QuotesAdapter(val paths: ArrayList<String>, private val activity: SavedQuoActvt) :
    RecyclerView.Adapter<QuotesAdapter.Holder>() {

    class Holder(v: View) : RecyclerView.ViewHolder(v) {
        val image: ImageView = v.findViewById(R.id.ivQuote)
        /**
         * The order of this list sets the app number. The button at index i passes i + 1, so the
         * third button (index 2) calls shareToApp(3, path).
         */
        val shareButtons: List<View> = listOf(
            v.findViewById(R.id.btnWhatsapp), v.findViewById(R.id.btnInstagram),
            v.findViewById(R.id.btnMessenger), v.findViewById(R.id.btnShare)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_saved_quote, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val path = paths[position]
        Glide.with(activity).load(File(path)).into(holder.image)
        // Listeners are set again on every bind because holders are reused. Without this, a reused
        // cell would keep sharing the file of the row it showed before.
        holder.shareButtons.forEachIndexed { i, button ->
            button.setOnClickListener { activity.shareToApp(i + 1, path) }
        }
    }

    override fun getItemCount(): Int = paths.size
}
