/*
 * Checks the saved-quotes and favourite-quotes screens with Robolectric. Saved quotes come from
 * image files in a BodyFitness folder on external storage, are listed newest first and are shared
 * through a chooser. Favourites come from the fqlst secure pref. Either screen shows a no-data
 * view when its source is empty.
 */
package com.quavalor.bodyfitness

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.QuoteAdapter
import app.adapters.QuotesAdapter
import app.async.AppHelper
import com.quavalor.bodyfitness.Actvts.FavQuoVwActvt
import com.quavalor.bodyfitness.Actvts.SavedQuoActvt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class QuotesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val folder = File(Environment.getExternalStorageDirectory(), "BodyFitness")

    /**
     * Each screen is opened with an empty JSON object as its adset extra.
     */
    private fun <T : android.app.Activity> open(type: Class<T>) =
        Robolectric.buildActivity(type, Intent(context, type).putExtra("adset", "{}")).setup().get()

    @Test
    fun savedQuotesListsTheFolderNewestFirstAndSharesTheChosenFile() {
        folder.mkdirs()
        // Modified times 1000, 3000 and 2000 make q0 the oldest, q1 the newest and q2 the middle
        // file, and destructuring names them in that file order.
        val (old, newest, middle) = listOf(1000L, 3000L, 2000L).mapIndexed { i, time ->
            File(folder, "q$i.png").apply { writeText("x"); setLastModified(time) }.absolutePath
        }
        val activity = open(SavedQuoActvt::class.java)
        val adapter = activity.findViewById<RecyclerView>(R.id.rvSavedQuotes).adapter as QuotesAdapter
        // Sorted by modified time, newest first, the order becomes q1, q2, q0.
        assertEquals(listOf(newest, middle, old), adapter.paths)

        val holder = adapter.onCreateViewHolder(activity.findViewById(R.id.rvSavedQuotes), 0)
        // Position 2 in that order is q0, the oldest file.
        adapter.onBindViewHolder(holder, 2)
        // The fourth share button of the row starts a chooser.
        holder.shareButtons[3].performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared stream is the file's path parsed as a Uri.
        assertEquals(Uri.parse(old), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    @Test
    fun savedQuotesShowsNoDataForAnEmptyFolder() {
        folder.mkdirs()
        val activity = open(SavedQuoActvt::class.java)
        // An empty folder leaves the list empty, so noDataView is shown.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noDataView).visibility)
    }

    @Test
    fun favouriteQuotesShowsTheStoredListOrNoData() {
        // With no fqlst stored yet, the favourites screen shows noDataView.
        assertEquals(View.VISIBLE, open(FavQuoVwActvt::class.java).findViewById<View>(R.id.noDataView).visibility)

        AppHelper.writeSecurePref(context, "fqlst", """{"da":[{"b":"Keep going"},{"b":"One more rep"}]}""")
        val list = open(FavQuoVwActvt::class.java).findViewById<RecyclerView>(R.id.rvLikeQuotes)
        // Quotes are listed by their b field, in stored order.
        assertEquals(listOf("Keep going", "One more rep"), (list.adapter as QuoteAdapter).quotes.map { it.b })
    }
}
