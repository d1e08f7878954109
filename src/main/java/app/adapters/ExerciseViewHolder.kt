/*
 * Holds the four views of one lv_exercise row, found by id once in init, which ExerciseAdapter
 * then fills in onBindViewHolder.
 */
package app.adapters

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quavalor.bodyfitness.R

import androidx.recyclerview.widget.RecyclerView

class ExerciseViewHolder(v: View): RecyclerView.ViewHolder(v) {
    val contentImage: ImageView
    val actImage: ImageView
    val titleText: TextView
    val categoryLayout: LinearLayout

    init{
        titleText = v.findViewById(R.id.tv_content_title)
        contentImage = v.findViewById(R.id.iv_content)
        actImage = v.findViewById(R.id.iv_act)
        categoryLayout = v.findViewById(R.id.ll_category)
    }
}
