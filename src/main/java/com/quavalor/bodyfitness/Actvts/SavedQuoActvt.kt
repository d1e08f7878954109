/*
 * Shows saved quote images from an app-named folder on external storage in a two-column grid,
 * newest first, and can share an image path to other apps. onCreate parses ad settings from the
 * "adset" intent extra and picks one entry. It then lists the folder and switches between the
 * grid, loading and no-data views. Finally it may show a banner once the AppHelper checks pass.
 * Both the back press and the ivBack button go through finish, which adds a slide-out animation.
 */
package com.quavalor.bodyfitness.Actvts

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.R

import ads.AdsManager
import app.adapters.QuotesAdapter
import app.async.AppHelper

import java.io.File
import java.util.Collections

class SavedQuoActvt : AppCompatActivity(), View.OnClickListener {

    lateinit var gson: Gson
    lateinit var common: AppHelper
    /**
     * Holds the sorted folder listing; it stays null unless the folder exists as a directory.
     */
    var quoteFiles: Array<File>? = null
    lateinit var quotesImageList: ArrayList<String>
    var dialog: AlertDialog? = null
    var dialogBuilder: AlertDialog.Builder? = null
    lateinit var adSettings: DataArDetails
    /**
     * The first ad settings entry whose ac contains "2" and ad contains "1"; if none matches it
     * stays null and no banner is shown.
     */
    var selectedDetails: DataDetails? = null

    override fun onBackPressed() {
        finish()
    }

    /**
     * Sorts ascending by lastModified and then reverses, so the newest file comes first;
     * modification times 100, 300, 200 come out as 300, 200, 100. Any exception while listing goes
     * to the caller.
     */
    fun listFilesNewestFirst(file: File): Array<File> {
        val arrayOfFiles = file.listFiles()
        val files = arrayOfFiles.toList()
        Collections.sort(files, LastModifiedComparator())
        Collections.reverse(files)
        return files.toTypedArray()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        common = AppHelper()
        gson = Gson()
        quotesImageList = ArrayList()
        // The whole settings object comes from the JSON string in the "adset" extra, and the entry
        // selection below reads its da list.
        adSettings = gson.fromJson(intent.getStringExtra("adset"), DataArDetails::class.java)
        adSettings.da?.let { list ->
            selectedDetails = list.firstOrNull() { it.ac.contains("2") && it.ad.contains("1") }
        }
        setContentView(R.layout.act_saved_quotes)

        val mLayoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvSavedQuotes).layoutManager = mLayoutManager
        hideLoading()
        findViewById<RelativeLayout>(R.id.loadingView)?.visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.noDataView)?.visibility = View.GONE
        try {
            // The folder name is the app name with spaces removed, so an app name "My App" gives
            // the folder "MyApp" at the storage root.
            val dir = File(
                Environment.getExternalStorageDirectory(),
                getString(R.string.app_name).replace(" ", "")
            )
            if (dir.isDirectory) {
                quoteFiles = listFilesNewestFirst(dir)
                // Paths are added in sorted order, so grid position 0 shows the newest file.
                quoteFiles!!.forEach {
                    quotesImageList.add(it.absolutePath)
                }
                // An existing but empty directory ends in the no-data view, the same as a missing
                // folder.
                if (quotesImageList.size != 0) {
                    val bgAdapter = QuotesAdapter(quotesImageList, this)
                    findViewById<RecyclerView>(R.id.rvSavedQuotes).adapter = bgAdapter
                    findViewById<RecyclerView>(R.id.rvSavedQuotes).visibility = View.VISIBLE
                    hideLoading()
                } else
                    showNoData()
            } else {
               showNoData()
            }
        } catch (ex: Exception) {
            // Any failure while listing or building the grid shows the no-data view instead of
            // ending the activity.
            ex.printStackTrace()
            showNoData()
        }
        // The banner needs four checks in order: l contains "1", the cooldown check with 0 passes,
        // the network is available, and detectVpnAndLog returns true; later checks are skipped
        // once one fails.
        selectedDetails?.let {banner ->
            if (banner.l.contains("1"))
                if (common.isAdCooldownOver(this, banner, 0))
                    if (common.isNetworkAvailable(applicationContext))
                        if (common.detectVpnAndLog(this))
                            AdsManager.showBanner(
                                this,
                                R.id.llBannerContainer,
                                banner,
                                null,
                                findViewById(R.id.tv_banner)
                            )
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
    }

    /**
     * Hides both overlay views and leaves the grid's visibility as it is.
     */
    fun hideLoading() {
        findViewById<RelativeLayout>(R.id.loadingView)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.noDataView)?.visibility = View.GONE
    }

    /**
     * Codes 1 to 3 send the image to a fixed package and show a toast if that package is missing;
     * 4 opens a system chooser; any other value does nothing.
     */
    fun shareToApp(app: Int, imagePath: String) {
        val uri = Uri.parse(imagePath)
        val intent: Intent
        if (app == 1) {
            intent = Intent(Intent.ACTION_SEND)
            intent.setPackage("com.whatsapp")
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "WhatsApp have not been installed.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else if (app == 2) {
            intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.setDataAndType(uri, "image/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setPackage("com.instagram.android")
            // Instagram also gets an explicit read grant on the uri for its package, in addition
            // to the intent flag.
            grantUriPermission(
                "com.instagram.android",
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "Instagram have not been installed.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else if (app == 3) {
            intent = Intent(Intent.ACTION_VIEW)
            intent.type = "image/*"
            // The action is overwritten here, so the intent that is started uses ACTION_SEND, not
            // ACTION_VIEW.
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setPackage("com.facebook.orca")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Toast.makeText(
                    this,
                    "Facebook have not been installed.",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        } else if (app == 4) {
            intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.type = "image/*"
            // The chooser intent names no package and adds no read-grant flag, and this branch has
            // no ActivityNotFoundException handler.
            startActivity(Intent.createChooser(intent, "Share Quote"))
        }
    }

    // Orders files by last modification time, oldest first
    class LastModifiedComparator : Comparator<File> {
        override fun compare(o1: File?, o2: File?): Int {
            // Both files must be non-null; equal modification times compare as 0, so their order
            // is left to the sort.
            return java.lang.Long.compare(o1!!.lastModified(), o2!!.lastModified())
        }
    }

    fun showNoData() {
        findViewById<RelativeLayout>(R.id.loadingView)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.noDataView)?.visibility = View.VISIBLE
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the left-in and right-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_right_out);

    }

    override fun onClick(v: View) {
        // ivBack is the only view registered with this listener, in onCreate, and it behaves like
        // the back press.
        when (v.id) {
            R.id.ivBack -> {
                onBackPressed()
            }
        }
    }
}
