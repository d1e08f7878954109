/*
 * Checks with Robolectric that the About screen, once set up, shows the app name and the about
 * text from resources.
 */
package com.quavalor.bodyfitness

import android.widget.LinearLayout
import android.widget.TextView
import com.quavalor.bodyfitness.Actvts.AboutUsActvt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActvtTest {
    @Test
    fun showsTheAppNameAndAboutText() {
        val activity = Robolectric.buildActivity(AboutUsActvt::class.java).setup().get()
        // Child 0 of the content frame is the activity's layout root; the asserts depend on the
        // name and the text being its first two children, in that order.
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertEquals(activity.getString(R.string.app_name), (root.getChildAt(0) as TextView).text.toString())
        assertEquals(activity.getString(R.string.about_text), (root.getChildAt(1) as TextView).text.toString())
    }
}
