/*
 * Lists exercise entries from a DataArDetails in a RecyclerView, loading each image with Glide and
 * each title from field b. For every row, onBindViewHolder reads the global Constants.settingsRes
 * and Constants.visitRes together with the host activity's intentCatId. From these it decides
 * whether an action badge shows, which icon and background it takes, and whether the row reacts to
 * taps. That decision reaches an ActionClickListener through a flag made fresh on each bind, and
 * createIntent builds the Intent that opens ExcerciseVwActvt with the chosen entry as Gson JSON.
 */
package app.adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import app.async.AppHelper
import app.common.Constants
import app.listeners.ActionClickListener

import com.quavalor.bodyfitness.Actvts.DashActvt
import com.quavalor.bodyfitness.Actvts.ExcerciseVwActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R

import com.bumptech.glide.Glide
import com.google.gson.Gson

import kotlin.jvm.internal.Ref

/**
 * Binds each entry of contentList.da to a row. The badge logic reads the activity's intentCatId, so
 * the adapter takes a DashActvt.
 */
class ExerciseAdapter(contentList: DataArDetails, activity: DashActvt): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val data: DataArDetails = contentList
    /**
     * Declared as Activity but always a DashActvt, since the constructor takes one; the casts in
     * onBindViewHolder and createIntent depend on that.
     */
    val activity: Activity = activity
    private val common = AppHelper()
    private val serializer = Gson()
    var loaded = true
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ExerciseViewHolder instances.
        val viewHolder = holder as ExerciseViewHolder
        // shared with the click listener; cleared when the item must not react to clicks
        var clickState = Ref.BooleanRef().apply{
            this.element = true
        }
        // load the item image into the holder
        Glide.with(activity).load(data.da!![position].d).into(viewHolder.contentImage)
        // A badge is shown only when settings field s is "1"; every
        // other path hides actImage.
        if(Constants.settingsRes!!.s == "1") {
            val activity = activity as DashActvt
            // intentCatId is one-based: "3" selects visitRes.da[2]. The size check keeps that index
            // in range for ids of 1 and up. A non-numeric id, i or d throws NumberFormatException
            // during binding.
            if (Constants.visitRes != null &&
                Constants.visitRes!!.da != null &&
                Constants.visitRes!!.da!!.size > 0 &&
                Constants.visitRes!!.da!!.size >= Integer.parseInt(activity.intentCatId!!)
            ) {
                val visitCountList: List<DataDetails> = Constants.visitRes!!.da!!

                // Rows before index i get the view icon. Example with i = "3", d = "1", p = "0":
                // row 0 shows a visible badge on the success background, while rows 1 and 2 hide
                // the badge and block clicks.
                if (Integer.parseInt(visitCountList[Integer.parseInt(activity.intentCatId!!) - 1].i!!) > position) {
                    viewHolder.actImage.setImageResource(R.drawable.ic_view)
                    if (!visitCountList[Integer.parseInt(activity.intentCatId!!) - 1].p!!.equals(
                            "1"
                        ) &&
                        Integer.parseInt(visitCountList[Integer.parseInt(activity.intentCatId!!) - 1].d!!) <= position
                    ) {
                        clickState.element = false
                        viewHolder.actImage.setVisibility(View.GONE)
                        viewHolder.actImage.setBackgroundResource(R.drawable.round_bkg_action)
                    } else {
                        viewHolder.actImage.setVisibility(View.VISIBLE)
                        viewHolder.actImage.setBackgroundResource(R.drawable.round_bkg_action_suc)
                    }
                } else if (Integer.parseInt(visitCountList[Integer.parseInt(activity.intentCatId!!) - 1].i!!) == position) {
                    viewHolder.actImage.setVisibility(View.VISIBLE)
                    if (visitCountList[Integer.parseInt(activity.intentCatId!!) - 1].p!!.equals(
                            "1"
                        )
                    ) {
                        viewHolder.actImage.setBackgroundResource(R.drawable.round_bkg_action_suc)
                    } else {
                        clickState.element = false
                        viewHolder.actImage.setBackgroundResource(R.drawable.round_bkg_action)
                    }
                    // Any k other than "0", null included, shows the install icon.
                    if (visitCountList[Integer.parseInt(activity.intentCatId!!) - 1].k != "0") {
                        viewHolder.actImage.setImageResource(R.drawable.ic_install)
                    } else {
                        viewHolder.actImage.setImageResource(R.drawable.ic_tap)
                    }
                } else {
                    viewHolder.actImage.setVisibility(View.GONE)
                }
            } else {
                // Reached when visit data is missing or empty, or when intentCatId exceeds its
                // size.
                viewHolder.actImage.setVisibility(View.GONE)
            }
        } else {
            viewHolder.actImage.setVisibility(View.GONE)
        }
        viewHolder.titleText.setText(data.da!![position].b)
        // A new listener is made on every bind, so a recycled holder never keeps the previous
        // row's click state.
        viewHolder.categoryLayout.setOnClickListener (ActionClickListener(this, position, clickState))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(activity.applicationContext)
            .inflate(R.layout.lv_exercise, parent, false)
        return ExerciseViewHolder(view)
    }
    /**
     * Always resets loaded to true. A banner intent carries only the JSON entry; otherwise it also
     * carries the zero-based category index (intentCatId "3" gives 2), count_inter_visit as
     * passed, and count_visit set to true.
     */
    fun createIntent(position: Int, countInterVisit: Boolean, isBanner: Boolean = false): Intent {
        loaded = true
        if(isBanner){
            val intent = Intent(activity, ExcerciseVwActvt::class.java).apply{
                this.putExtra("data", serializer.toJson(this@ExerciseAdapter.data.da!![position]))
            }
            return intent
        }
        else{
            val intent = Intent(activity, ExcerciseVwActvt::class.java).apply{
                this.putExtra("data", serializer.toJson(this@ExerciseAdapter.data.da!![position]))
                this.putExtra("position",Integer.parseInt((activity as DashActvt).intentCatId!!)-1)
                this.putExtra("count_inter_visit",countInterVisit)
                this.putExtra("count_visit",true)
            }
            return intent
        }

    }
    /**
     * da is asserted non-null here as in every other use, so a null list throws
     * NullPointerException.
     */
    override fun getItemCount(): Int {
        return data.da!!.size

    }
}
