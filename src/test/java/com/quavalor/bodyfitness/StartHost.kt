package com.quavalor.bodyfitness

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavalor.bodyfitness.Actvts.SplashActvt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start (README): the backend stand-in, then SplashActvt as a launcher tap starts it, the
 * notification permission granted as a user would; each screen the app reaches is printed.
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    @Test
    fun start() {
        val backend = StartupFixture.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActvt::class.java)
        while (intent != null) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // The result is ignored: a screen that starts nothing within ten seconds is still
            // printed, and it ends the walk.
            StartupFixture.runUntil(10) { shadowOf(activity).peekNextStartedActivity() != null }
            println("screen: ${activity.javaClass.simpleName}")
            texts(activity.window.decorView).forEach { println("  $it") }
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
                println("  dialog:")
                texts(dialog.window!!.decorView).forEach { println("    $it") }
            }
            // Unlike the peek above, this takes the intent off the queue, and null ends the loop.
            intent = shadowOf(activity).nextStartedActivity
        }
        backend.stop()
    }

    /**
     * Works depth-first: a hidden view drops its whole subtree, and blank texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
