/*
 * Runs the dashboard screen. It builds its view bindings by hand and reads server settings from
 * AppState, then either reuses a stored messaging token or requests a new one before registering
 * the device with the server. Every server request here takes the same path: a JSONObject is
 * built, encrypted by AppState.encryptor, hex-encoded, passed to apiInterface.reqApi with two path
 * parts made of sp or ap plus an AppState key, and enqueued on apiConn with a listener object that
 * receives the reply. When the shared requestBody or the init data lacks required non-empty
 * values, the screen opens SplashActvt with finishApplication set and finishes itself. Around this
 * it shows ads, a tabbed category pager, and level, referral and update dialogs, and it sets or
 * cancels reminder alarms aimed at RemBroadcast, with the receiver registered in onStart and
 * unregistered in onStop.
 */
package com.quavalor.bodyfitness.Actvts

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.listeners.DashBackCallback
import app.listeners.DashPageCallback
import androidx.viewpager2.widget.ViewPager2
import ads.nativeview.BannerAdListener
import ads.AdsManager
import app.listeners.ActivityResultHandler
import app.listeners.AdActionHandler
import app.listeners.DashActionListener
import app.listeners.DashClickListener
import app.listeners.DashTaskRunnable
import app.listeners.DashTimer
import app.listeners.DashTokenListener
import app.listeners.DetailsPagerAdapter
import app.listeners.DialogDismissListener
import app.listeners.LevelSelectListener
import app.listeners.LoadDataCallback
import app.listeners.ReferSubmitListener
import app.listeners.RegistrationReceiver
import app.bindings.LoaderBinding
import app.listeners.ReferralCallback
import app.listeners.CallbackForwarder
import state.AppState
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import app.bindings.ContDashboardBinding
import app.bindings.ToolbarDashBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.gson.Gson
import com.google.firebase.messaging.FirebaseMessaging
import com.quavalor.bodyfitness.ApisCon.Interface
import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.ApisCon.Models.DataDetails
import com.quavalor.bodyfitness.Coms.RemBroadcast
import com.quavalor.bodyfitness.R
import androidx.appcompat.app.AppCompatActivity
import app.bindings.DialogReferBinding
import app.async.AppHelper
import app.bindings.ActDashboardBinding
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import app.playservices.MultiTypeHolder

/**
 * Acts as its own click listener for the toolbar buttons and the redeem button, so onClick
 * receives nothing until setupListeners has run.
 */
class DashActvt : AppCompatActivity(), View.OnClickListener {

    /**
     * Variables.
     */
    val updateRequestCode = 2895
    var dash = 1
    var count = 99
    var dashAction = ""
    var timeScheduled = ""
    var referralNumber = ""
    @JvmField
    var firstRun = true
    /**
     * One body shared by postSessionData and submitUserData. submitUserData puts keys into it in
     * place, so values from an earlier call stay for later sends from the same instance. Both
     * methods read keys[0] and keys[2] with getString, which throws JSONException when a key is
     * absent, so those keys must be put before either method runs.
     */
    val requestBody = JSONObject()
    /**
     * One-shot guard for registerDevice. It is cleared before the request is built, so later calls
     * in the same instance send nothing unless something sets it back to true.
     */
    var allowRegisterDevice = true
    /**
     * Built with the activity itself. onStart registers it for the vefRegReq action and onStop
     * unregisters it, so it only receives while the screen is started.
     */
    val registrationReceiver = RegistrationReceiver(this)

    var appUpdateManager: AppUpdateManager? = null
    /**
     * When non-null, onStop unregisters it from appUpdateManager.
     */
    var resultListener: InstallStateUpdatedListener? = null

    /**
     * Assigned from the key store in fetchFirebaseToken when the stored expiry is still ahead.
     * Reading it before any assignment throws UninitializedPropertyAccessException; inside
     * registerDevice the catch turns that into a snackbar.
     */
    lateinit var fbToken: String
    lateinit var binding: ActDashboardBinding
    lateinit var gson: Gson
    lateinit var common: AppHelper
    /**
     * Created in onCreate. Every request method dereferences it with !!, so none of them may run
     * before onCreate.
     */
    var apiInterface: Interface? = null
    /**
     * Starts as an empty DataArDetails in onCreate; setupPager fills its db list from the init
     * data.
     */
    lateinit var dataCategory: DataArDetails
    /**
     * Stays null until setupPager finds a category list. onResume checks it before advancing the
     * pager a page.
     */
    var pagerAdapter: DetailsPagerAdapter? = null
    @JvmField
    var adDetails: DataDetails? = null
    var thousand = 0
    var rating: Float? = null
    /**
     * Holds the newest banner from showAds so that onDestroy can destroy it.
     */
    var adView: AdView? = null
    var updateReq = false
    var intentPlayStore: Intent? = null
    lateinit var sp: String
    lateinit var ap: String
    lateinit var serverUrl: String
    /**
     * Built in onCreate with the value 25; each request is handed to its enqueue along with the
     * main layout and a reply listener.
     */
    lateinit var apiConn: MultiTypeHolder
    /**
     * Read from the key store under keys[0] in onCreate and may be null. registerDevice puts it
     * under keys[2], and a null there leaves that key out of the body.
     */
    var deviceId: String? = null
    var intentCatId: String? = null
    /**
     * startCountdown cancels any earlier timer before it starts a new one, so at most one runs.
     * onPause cancels it as well.
     */
    var mTimer: CountDownTimer? = null
    var dialogUpdate: AlertDialog? = null
    var dialogUpdateBuilder: AlertDialog.Builder? = null
    @JvmField
    var referDialog: AlertDialog? = null
    var referDialogBuilder: AlertDialog.Builder? = null
    /**
     * Callers set this alongside each show or hide of the loader; showLoader and hideLoader
     * themselves leave it alone.
     */
    @JvmField
    var loaderVisible = false

    /**
     * Show dialog to enter a referral number.
     */
    fun showReferDialog() {
        // The loader is hidden before the dialog opens. referralNumber is cleared because
        // submitUserData always sends it under keys[3], so a number typed into an earlier dialog
        // would otherwise be sent again.
        hideLoader()
        referralNumber = ""
        val view = layoutInflater.inflate(R.layout.dialog_refer, null, false)
        // Each required view is looked up by id, and a missing one throws NullPointerException
        // naming the resource, so a broken layout fails as soon as the dialog opens.
        val cancelButton = AppState.findChildViewById(view, R.id.btn_cancel) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_cancel))
        val submitButton = AppState.findChildViewById(view, R.id.btn_submit) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_submit))
        val refNumText = AppState.findChildViewById(view, R.id.et_ref_num) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.et_ref_num))

        // The cast requires dialog_refer to have a LinearLayout as its root; any other root throws
        // ClassCastException.
        val referBinding = DialogReferBinding(view as LinearLayout, cancelButton, submitButton, refNumText)
        referDialogBuilder = AlertDialog.Builder(this)
        referDialogBuilder!!.setView(referBinding.rootView)
        referDialog = referDialogBuilder!!.create()
        // With a transparent window background only the inflated layout's own background is drawn.
        referDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches do not close this dialog, so only the submit and cancel
        // listeners can close it.
        referDialog!!.setCancelable(false)
        referDialog!!.show()
        // The submit listener gets the whole binding, which gives it access to the typed number in
        // etRefNum.
        referBinding.btnSubmit.setOnClickListener(ReferSubmitListener(referBinding, this))
        referBinding.btnCancel.setOnClickListener(DashClickListener(this, 0))
    }

    /**
     * Show update dialog.
     */
    fun showUpdateDialog() {
        // Inflated with no parent; the dialog's window hosts the view.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null)
        dialogUpdateBuilder = AlertDialog.Builder(this)
        dialogUpdateBuilder!!.setView(view)
        val updateButton = view.findViewById<View>(R.id.btn_update) as TextView
        dialogUpdate = dialogUpdateBuilder!!.create()
        dialogUpdate!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Unlike the referral and level dialogs, the user may dismiss this one.
        dialogUpdate!!.setCancelable(true)
        dialogUpdate!!.show()
        updateButton.setOnClickListener(DashClickListener(this, 3))
    }

    /**
     * Show ads.
     */
    fun showAds() {
        // Nothing is shown when adDetails is null or its ad value is not "1". The banner and
        // interstitial checks that follow are independent, so both, one or neither may load on a
        // given call.
        if (adDetails != null) {
            if (adDetails!!.ad.equals("1")) {

                //banner
                if (adDetails!!.l.equals("1")) {
                    // The cooldown check gets 0 here and 1 for the interstitial below; both calls
                    // use the same adDetails.
                    if (common.isAdCooldownOver(
                            this@DashActvt,
                            adDetails!!,
                            0
                        )
                    ) {
                        val requiredViewId =
                            binding.contDashboard.tvBanner
                        // The banner is created with the 50-dp-high banner size and with
                        // adDetails.m as its second argument.
                        val addView = AdView(
                            this@DashActvt,
                            adDetails!!.m, AdSize.BANNER_HEIGHT_50
                        )
                        val adContainer =
                            findViewById<View>(R.id.llBannerContainer) as LinearLayoutCompat
                        // The new AdView is added to llBannerContainer before loading, and each
                        // passing call adds another one; adView keeps only the newest.
                        adContainer.addView(addView)
                        // BannerAdListener receives tvBanner and adDetails, so it can act on the
                        // load result for this banner.
                        val loadAdConfig = addView.buildLoadAdConfig().withAdListener(
                            BannerAdListener(
                                requiredViewId,
                                this@DashActvt, adDetails!!
                            )
                        ).build()
                        addView.loadAd(loadAdConfig)
                        adView = addView
                    }
                }


                //interstitial
                if (adDetails!!.d.equals("1")) {
                    if (common.isAdCooldownOver(
                            this@DashActvt,
                            adDetails!!, 1
                        )
                    ) {
                        // The interstitial loads through AdsManager, with an AdActionHandler built
                        // with 2 as its listener.
                        AdsManager.loadInterstitial(this@DashActvt,
                            AdActionHandler(
                                this@DashActvt, 2
                            ), adDetails!!)
                    }
                }

            }
        }
    }


    /**
     * Show change level dialog.
     */
    fun showLevelDialog() {
        val view = layoutInflater.inflate(
            R.layout.dialog_level,
            null, false
        )
        val oneLevelRadioBtn = AppState.findChildViewById(view, R.id.level_one) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.level_one))
        val threeLevelRadioBtn = AppState.findChildViewById(view, R.id.level_three) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.level_three))
        val twoLevelRadioBtn = AppState.findChildViewById(view, R.id.level_two) as RadioButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.level_two))
        val levelRadioBtn = AppState.findChildViewById(view, R.id.rg_level) as RadioGroup?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.rg_level))
        // The cast requires dialog_level to have a LinearLayout as its root.
        val lp = view as LinearLayout

        val dialogBuilder = AlertDialog.Builder(this).setView(lp)
        val dialog = dialogBuilder.create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The dialog starts out non-cancelable and becomes cancelable only when a level is already
        // saved, so a first-time user must pick a level to close it.
        dialog.setCancelable(false)
        dialog.show()

        if (common.readSecurePref(this@DashActvt, "level")
            != null
        ) {
            dialog.setCancelable(true)

            val level =
                common.readSecurePref(this@DashActvt, "level")
                    .toString()
            // The saved level checks the matching button and gives only that button a
            // DialogDismissListener. For example, level "2" checks level_two and passes index 1. A
            // value other than "1", "2" or "3" leaves every button unchecked while the dialog can
            // still be cancelled.
            if (level == "1") {
                oneLevelRadioBtn.isChecked = true
                oneLevelRadioBtn.setOnClickListener(DialogDismissListener(dialog, 0))
            } else {
                if (common.readSecurePref(this@DashActvt, "level")
                        .toString() == "2"
                ) {
                    twoLevelRadioBtn.isChecked = true
                    twoLevelRadioBtn.setOnClickListener(DialogDismissListener(dialog, 1))
                } else {
                    if (common.readSecurePref(this@DashActvt, "level")
                            .toString() == "3"
                    ) {
                        threeLevelRadioBtn.isChecked = true
                        threeLevelRadioBtn.setOnClickListener(DialogDismissListener(dialog, 2))
                    }
                }
            }
        }
        // The listener is attached after the saved level was pre-checked, so that programmatic
        // check does not fire it; only the user's choices reach LevelSelectListener.
        levelRadioBtn.setOnCheckedChangeListener(
            LevelSelectListener(
                this@DashActvt, dialog
            )
        )
    }

    /**
     * Setup pager.
     */
    fun setupPager() {
        // AppState.appInitData must be non-null here. When df is null nothing is set up and
        // pagerAdapter stays null.
        if (null != AppState.appInitData!!.df) {
            dataCategory.db = AppState.appInitData!!.df
            pagerAdapter = DetailsPagerAdapter(this@DashActvt)

            binding.contDashboard.vpContents.adapter = pagerAdapter

            // Attach tabs to the pager
            val tabLayout = binding.contDashboard.tlContents
            val pager = binding.contDashboard.vpContents
            // Attaching the mediator a second time throws, so setupPager must not run twice on the
            // same views.
            // The adapter must already be set on the pager; attaching without one throws below.
            TabLayoutMediator(tabLayout, pager, DashTokenListener(this@DashActvt)).attach()

            // The first category whose a value equals intentCatId becomes the current page. For
            // example, a values "4", "7", "9" with intentCatId "7" select page 1. With no match
            // the current item is left unchanged.
            if (null != intentCatId) {
                val list = dataCategory.db!!
                for (i in list.indices) {
                    if (intentCatId.equals(list[i].a)) {
                        binding.contDashboard.vpContents.currentItem = i
                        break
                    }
                }
            } else {
                binding.contDashboard.vpContents.currentItem = 0
            }
        }
    }

    /**
     * Listeners of views.
     */
    fun setupListeners() {
        // All six views route to this activity's onClick, which tells them apart by identity.
        binding.toolbar.ivAppName.setOnClickListener(this@DashActvt)
        binding.toolbar.rlBtnNoti.setOnClickListener(this@DashActvt)
        binding.toolbar.imgBtnShare.setOnClickListener(this@DashActvt)
        binding.toolbar.rlBtnHelp.setOnClickListener(this@DashActvt)
        binding.toolbar.imgBtnTune.setOnClickListener(this@DashActvt)
        binding.contDashboard.fabRedeem.setOnClickListener(this@DashActvt)

        val pager = binding.contDashboard.vpContents
        // DashPageCallback is notified of every page change on the pager.
        val pageCallback = DashPageCallback(this)
        pager.registerOnPageChangeCallback(pageCallback)

        // Tying the back callback to this activity as lifecycle owner keeps it active only while
        // the activity is started and drops it when the activity is destroyed.
        onBackPressedDispatcher.addCallback(
            this@DashActvt,
            DashBackCallback(this)
        )
    }

    /**
     * Use the stored fb token while it is valid, else get a new one.
     */
    fun fetchFirebaseToken() {
        // The loader is shown first, because both branches end in asynchronous work.
        var requestToken = true
        loaderVisible = true
        showLoader()
        // The key store entry under keys[1] holds an expiry in epoch milliseconds. A non-numeric
        // value makes toLong throw, and nothing in this method catches it.
        if (common.readFromKeyStore(applicationContext, AppState.keys[1].toString()) != null) {
            val expiry = common.readFromKeyStore(applicationContext, AppState.keys[1].toString())!!.toLong()
            if (System.currentTimeMillis() < expiry) {
                // The token itself is stored under the expiry value used as the key. For example,
                // expiry 5000 with the current time 4000 reads the token stored under "5000" and
                // skips the Firebase request; at time 5000 or later a new token is requested.
                fbToken = common.readFromKeyStore(applicationContext, expiry.toString())!!
                requestToken = false
            }
        }
        if (requestToken) {
            // The token task completes later, and DashTokenListener receives its result.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(DashTokenListener(this@DashActvt))
        } else {
            // A stored token that is still valid goes straight to device registration.
            registerDevice()
        }
    }

    /**
     * Open the app's page in the Play Store.
     */
    fun openPlayStore() {
        // A non-empty appInitData.e is used as the store id; when it is null or "" the app's own
        // package name is used.
        val appId = if (AppState.appInitData!!.e != null && !AppState.appInitData!!.e.equals(
                ""
            )
        ) {
            AppState.appInitData!!.e!!
        } else {
            applicationContext.packageName
        }
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + appId)
        )
        // NO_HISTORY keeps the store page out of the back stack, and the other two flags open it
        // as a separate document task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(
                intent
            )
        } catch (e: ActivityNotFoundException) {
            // When no app handles market: links, the same id opens on the web store page instead,
            // with no extra flags.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appId)
                )
            )
        }
    }

    /**
     * Post session data.
     */
    fun postSessionData() {
        // Both values must be non-empty; otherwise the user is sent back to SplashActvt.
        if (!requestBody.getString(
                AppState.keys[0].toString()
            ).equals("") && !requestBody.getString(
                AppState.keys[2].toString()
            ).equals("")) {
            try {
                // The body is encrypted and then hex-encoded. A null result from encryptBytes
                // fails the !! check, which the catch below reports with a snackbar carrying
                // DashActionListener(0).
                val data = common.bytesToHex(
                    AppState.encryptor!!.encryptBytes(
                        requestBody.toString()
                    )!!
                )

                // The two path parts are sp+keys[7] and ap+keys[0]; the other requests in this
                // class pair the prefixes with different keys.
                val call: Call<CommonResponse> = apiInterface!!.reqApi(
                    sp + AppState.keys[7].toString(),
                    ap + AppState.keys[0].toString(),
                    data
                )

                val callback = DashActionListener(
                    this@DashActvt,
                    1
                )

                apiConn.enqueue(
                    applicationContext,
                    call,
                    binding.mainLayout,
                    callback
                )
            } catch (e: Exception) {
                e.printStackTrace()

                val callback = DashActionListener(this@DashActvt, 0)
                common.showSnackbar(
                    binding.mainLayout,
                    getString(
                        R.string.exception_error
                    ), 2, callback
                )
            }
        } else {
            loaderVisible = false
            hideLoader()

            // CLEAR_TOP removes activities above an existing SplashActvt, and the
            // finishApplication extra goes to that screen before this one finishes.
            val i = Intent(this@DashActvt, SplashActvt::class.java)
            i.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("finishApplication", true)
            startActivity(i)
            finish()
        }
    }

    /**
     * Register device.
     */
    fun registerDevice() {
        if (allowRegisterDevice) {
            allowRegisterDevice = false

            val body = JSONObject()
            try {
                // Body: duid from secure prefs under keys[0], fbToken under keys[1] and deviceId
                // under keys[2]. JSONObject.put with a null value removes that key instead of
                // storing null.
                body.put(
                    AppState.keys[0].toString(),
                    common.readSecurePref(this@DashActvt, "duid")
                )
                body.put(
                    AppState.keys[1].toString(), fbToken
                )
                body.put(
                    AppState.keys[2].toString(),
                    deviceId
                )

                val data = common.bytesToHex(
                    AppState.encryptor!!.encryptBytes(
                        body.toString()
                    )!!
                )
                // The path parts are sp+keys[1] and ap+keys[0].
                val call: Call<CommonResponse> = apiInterface!!.reqApi(
                    sp + AppState.keys[1].toString(),
                    ap + AppState.keys[0].toString(),
                    data
                )
                val callback = DashActionListener(
                    this@DashActvt,
                    2
                )
                apiConn.enqueue(
                    applicationContext,
                    call,
                    binding.mainLayout,
                    callback
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()

                // allowRegisterDevice stays false after a failure here, so this instance does not
                // try registration again; the snackbar shows the exception_restart text with no
                // callback.
                loaderVisible = false
                hideLoader()

                common.showSnackbar(
                    binding.mainLayout,
                    getString(
                        R.string.exception_restart
                    ), 2, null
                )
            }
        }
    }

    /**
     * Submit user data with the referral number.
     */
    fun submitUserData(fToken: String?) {
        // updateReq is reset before anything else, even when the method ends in the splash
        // redirect below.
        updateReq = false

        if (!requestBody.getString(
                AppState.keys[0].toString()
            ).equals("") && !requestBody.getString(
                AppState.keys[2].toString()
            ).equals("")) {
            // The three values come from secure prefs under keys[9], keys[10] and keys[11] and may
            // each be null.
            val tempEv =
                common.readSecurePref(this@DashActvt, AppState.keys[9].toString())
            val tempEvG =
                common.readSecurePref(this@DashActvt, AppState.keys[10].toString())
            val tempSuns =
                common.readSecurePref(this@DashActvt, AppState.keys[11].toString())

            try {
                // The referral number is put on every call, even when it is "".
                requestBody.put(
                    AppState.keys[3].toString(),
                    referralNumber
                )

                // When fToken is null the keys[4] entry is not written, so any value put by an
                // earlier call stays in requestBody.
                if (fToken != null) requestBody.put(
                    AppState.keys[4].toString(),
                    fToken
                )
                if (tempEv != null) requestBody.put(
                    AppState.keys[9].toString(),
                    tempEv.toString()
                )

                // Merge both lists when both are stored
                val merged = if (tempEvG != null && tempSuns != null) {
                    // Both values must be JSON array text. For example, "[1,2]" and "[3]" merge
                    // into "[1,2,3]", with the keys[11] items appended after the keys[10] items.
                    // Text that is not an array throws JSONException, which the catch below
                    // reports.
                    val arrayG = JSONArray(tempEvG.toString())
                    val arrayS = JSONArray(tempSuns.toString())
                    for (i in 0 until arrayS.length()) {
                        arrayG.put(arrayS.get(i))
                    }
                    arrayG.toString()
                } else if (tempEvG == null) {
                    tempSuns?.toString() ?: ""
                } else {
                    tempEvG.toString()
                }
                // An empty result skips the put, so a merged list from an earlier call can remain
                // in the shared body.
                if (!merged.equals("")) requestBody.put(
                    AppState.keys[10].toString(),
                    merged
                )

                val data = common.bytesToHex(
                    AppState.encryptor!!.encryptBytes(
                        requestBody.toString()
                    )!!
                )

                // The path parts are sp+keys[7] and ap+keys[1].
                val call: Call<CommonResponse> = apiInterface!!.reqApi(
                    sp + AppState.keys[7].toString(),
                    ap + AppState.keys[1].toString(),
                    data
                )

                // ReferralCallback gets the raw pref values and the token along with the activity.
                val callback = ReferralCallback(
                    tempEv,
                    this@DashActvt,
                    tempEvG,
                    tempSuns,
                    fToken
                )

                apiConn.enqueue(
                    applicationContext,
                    call,
                    binding.mainLayout,
                    callback
                )
            } catch (e: java.lang.Exception) {
                // On failure the snackbar carries LoadDataCallback with the same token, so its
                // action can start the submission again.
                hideLoader()
                loaderVisible = false

                common.showSnackbar(
                    binding.mainLayout,
                    getString(
                        R.string.exception_error
                    ), 2, LoadDataCallback(
                        this@DashActvt, fToken
                    )
                )
                e.printStackTrace()
            }
        } else {
            hideLoader()
            loaderVisible = false

            val i = Intent(this@DashActvt, SplashActvt::class.java)
            i.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra("finishApplication", true)
            startActivity(i)
            finish()
        }
    }

    /**
     * Submit details.
     */
    fun submitDetails() {
        // Requires ac to be non-null and a, y and ab to be non-null and non-empty; otherwise the
        // user goes back to SplashActvt. The redeem button in onClick checks the same condition.
        if (null != AppState.appInitData!!.ac && AppState.appInitData!!.a != null && AppState.appInitData!!.y != null &&
            AppState.appInitData!!.ab != null && !AppState.appInitData!!.a.equals(
                ""
            ) && !AppState.appInitData!!.y.equals(
                ""
            ) && !AppState.appInitData!!.ab.equals("")) {
            val body = JSONObject()
            try {
                // Field-to-key mapping: ac to keys[2], a to keys[3], y to keys[0], ab to keys[1].
                // The redeem request in onClick sends the same fields under a different mapping,
                // so the two bodies are not interchangeable.
                body.put(
                    AppState.keys[2].toString(),
                    AppState.appInitData!!.ac
                )
                body.put(
                    AppState.keys[3].toString(),
                    AppState.appInitData!!.a
                )
                body.put(
                    AppState.keys[0].toString(),
                    AppState.appInitData!!.y
                )
                body.put(
                    AppState.keys[1].toString(),
                    AppState.appInitData!!.ab
                )

                // aa is optional and is sent under keys[4] only when it is non-empty.
                if (AppState.appInitData!!.aa != null && !AppState.appInitData!!.aa.equals("")) {
                    body.put(
                        AppState.keys[4].toString(),
                        AppState.appInitData!!.aa
                    )
                }

                val data = common.bytesToHex(
                    AppState.encryptor!!.encryptBytes(
                        body.toString()
                    )!!
                )
                // The path parts are sp+keys[6] and ap+keys[0].
                val call: Call<CommonResponse> = apiInterface!!.reqApi(
                    sp + AppState.keys[6].toString(),
                    ap + AppState.keys[0].toString(),
                    data
                )

                val callback = DashActionListener(
                    this@DashActvt,
                    4
                )

                apiConn.enqueue(
                    applicationContext,
                    call,
                    binding.mainLayout,
                    callback
                )
            } catch (e: java.lang.Exception) {
                // On failure the loader is hidden, a snackbar with DashActionListener(2) is shown,
                // and the pager is still built.
                loaderVisible = false
                hideLoader()

                e.printStackTrace()
                val callback = DashActionListener(
                    this@DashActvt,
                    2
                )

                common.showSnackbar(
                    binding.mainLayout,
                    getString(R.string.exception_error),
                    2,
                    callback
                )
                setupPager()
            }
        } else {
            loaderVisible = false
            hideLoader()

            val i = Intent(this@DashActvt, SplashActvt::class.java)
            i.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            i.putExtra(
                "finishApplication",
                true
            )
            startActivity(i)
            finish()
        }
    }

    /**
     * Handle toolbar and redeem clicks.
     */
    override fun onClick(v: View) {
        // The branches compare view identity, so only the exact views registered in setupListeners
        // match.
        if (v == binding.toolbar.ivAppName) {

            startActivity(
                Intent(this@DashActvt, AboutUsActvt::class.java)
            )

        } else if (v == binding.toolbar.rlBtnNoti) {

            // The unread-count badge is hidden before the notification screen opens.
            binding.toolbar.tvNotiCount.visibility = View.GONE

            val i = Intent(
                this@DashActvt,
                NotificationActvt::class.java
            )
            // intentCatId may be null, in which case the extra is stored as null.
            i.putExtra("category_id", intentCatId)
            startActivity(
                i
            )

        } else if (v == binding.toolbar.imgBtnShare) {

            // A non-empty appInitData.d replaces the built-in share text, which ends with a web
            // store link for this package.
            var shareText: String? =
                if (AppState.appInitData!!.d != null && !AppState.appInitData!!.d.equals(
                        ""
                    )) {
                    AppState.appInitData!!.d
                } else {
                    "Hey, Download Best Latest Status AppInit From Google Play Store Names " + getString(
                        R.string.app_name
                    ) + " \n Download Link : \n" + "https://play.google.com/store/apps/details?id=" + applicationContext.packageName
                }

            // The referral line is appended only when c is "true" and s is "1". For example, x
            // "AB12" gives the text followed by a blank line and "Referral Code AB12".
            shareText =
                if (AppState.appInitData!!.c.equals("true") && AppState.appInitData!!.s.equals(
                        "1"
                    )) {
                    "$shareText \n\nReferral Code ${AppState.appInitData!!.x}"
                } else {
                    shareText
                }

            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            // CLEAR_WHEN_TASK_RESET drops the share target from this task when the task is reset
            // from the launcher.
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
            share.putExtra(Intent.EXTRA_TEXT, shareText)
            this@DashActvt.startActivity(
                Intent.createChooser(
                    share,
                    this@DashActvt.resources.getString(R.string.app_name)
                )
            )
        } else if (v == binding.toolbar.rlBtnHelp) {

            // The support badge is hidden before the chat screen opens.
            binding.toolbar.tvQueryCount.visibility = View.GONE

            startActivity(
                Intent(this@DashActvt, ChatSupActvt::class.java)
            )

        } else if (v == binding.toolbar.imgBtnTune) {

            showLevelDialog()

        } else if (v == binding.contDashboard.fabRedeem) {

            // Same precondition as submitDetails. The mapping here is a to keys[2], y to keys[1],
            // ab to keys[0] and ac to keys[3], with the optional aa again under keys[4].
            if (null != AppState.appInitData!!.ac && AppState.appInitData!!.a != null && AppState.appInitData!!.y != null &&
                AppState.appInitData!!.ab != null && !AppState.appInitData!!.a.equals(
                    ""
                ) && !AppState.appInitData!!.y.equals(
                    ""
                ) && !AppState.appInitData!!.ab.equals("")) {

                val body = JSONObject()
                try {
                    body.put(
                        AppState.keys[2].toString(),
                        AppState.appInitData!!.a
                    )
                    body.put(
                        AppState.keys[1].toString(),
                        AppState.appInitData!!.y
                    )
                    body.put(
                        AppState.keys[0].toString(),
                        AppState.appInitData!!.ab
                    )
                    body.put(
                        AppState.keys[3].toString(),
                        AppState.appInitData!!.ac
                    )

                    if (AppState.appInitData!!.aa != null && !AppState.appInitData!!.aa.equals("")) {
                        body.put(
                            AppState.keys[4].toString(),
                            AppState.appInitData!!.aa
                        )
                    }

                    val data = common.bytesToHex(
                        AppState.encryptor!!.encryptBytes(
                            body.toString()
                        )!!
                    )
                    // The path parts are sp+keys[2] and ap+keys[0].
                    val call: Call<CommonResponse> = apiInterface!!.reqApi(
                        sp + AppState.keys[2].toString(),
                        ap + AppState.keys[0].toString(),
                        data
                    )

                    val callback = DashActionListener(
                        this@DashActvt,
                        3
                    )

                    apiConn.enqueue(
                        applicationContext,
                        call,
                        binding.mainLayout,
                        callback
                    )
                    // The loader is shown only after enqueue returns, so if building the request
                    // throws, the loader is left as it was.
                    showLoader()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    common.showSnackbar(
                        binding.mainLayout,
                        getString(R.string.exception_error),
                        2,
                        null
                    )
                }
            } else {
                // This redirect does not touch the loader or loaderVisible, unlike the other
                // splash redirects.
                val i = Intent(this@DashActvt, SplashActvt::class.java)
                i.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                i.putExtra(
                    "finishApplication",
                    true
                )
                startActivity(i)
                finish()
            }
        }
    }

    /**
     * Cancel reminders saved in preferences.
     */
    fun updateResponse() {
        // The stored text under ppdt is parsed as a DataArDetails; text that does not parse makes
        // Gson throw, and nothing here catches it.
        val responseText =
            common.readSecurePref(
                this@DashActvt,
                "ppdt"
            )
        if (responseText != null) {
            val dataJson =
                gson.fromJson(
                    responseText.toString(),
                    DataArDetails::class.java
                ) as DataArDetails

            if (dataJson.dc != null) {
                // With dc null or empty nothing is cancelled and ppdt stays stored.
                if (dataJson.dc!!.size > 0) {
                    val alarmManagerNT =
                        getSystemService(ALARM_SERVICE) as AlarmManager

                    for (i in dataJson.dc!!.indices) {
                        // The intent is filled the same way as in createAndSetReminders. Extras
                        // play no part in PendingIntent matching, so the target class and request
                        // code decide which alarm is cancelled.
                        val intent = Intent(
                            this,
                            RemBroadcast::class.java
                        )
                        intent.putExtra(
                            AppState.keys[1].toString(),
                            dataJson.dc!![i].b
                        )
                        intent.putExtra(
                            AppState.keys[2].toString(),
                            dataJson.dc!![i].c
                        )
                        intent.putExtra(
                            AppState.keys[4].toString(),
                            dataJson.dc!![i].e
                        )
                        intent.putExtra(
                            AppState.keys[6].toString(),
                            dataJson.dc!![i].g
                        )
                        intent.putExtra(
                            AppState.keys[5].toString(),
                            dataJson.dc!![i].f
                        )
                        intent.putExtra(
                            AppState.keys[0].toString(),
                            dataJson.dc!![i].a
                        )
                        intent.putExtra(
                            AppState.keys[3].toString(),
                            dataJson.dc!![i].d
                        )

                        // The request code is the entry's a value parsed as an Int. For example,
                        // entries with a values "5" and "9" cancel the alarms set with codes 5 and
                        // 9. A non-numeric a throws NumberFormatException.
                        val pendingIntent =
                            PendingIntent.getBroadcast(
                                this,
                                dataJson.dc!![i].a!!.toInt(),
                                intent,
                                PendingIntent.FLAG_IMMUTABLE
                            )

                        alarmManagerNT.cancel(pendingIntent)
                    }
                    // The pref is removed only after every listed alarm has been cancelled.
                    common.removePref(
                        this,
                        "ppdt"
                    )
                }
            }
        }
    }

    /**
     * Initialization.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The bindings are built by hand. Each child is looked up by id, and a missing one throws
        // NullPointerException naming the resource before anything is shown.
        val bind = layoutInflater.inflate(R.layout.act_dashboard, null, false)
        val content = AppState.findChildViewById(bind, R.id.cont_dashboard) as View?
            ?: throw NullPointerException("Missing required view with ID: " + bind.resources.getResourceName(R.id.cont_dashboard))

        val cardBanner = AppState.findChildViewById(content, R.id.cardBanner) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.cardBanner))
        val fabRedeem = AppState.findChildViewById(content, R.id.fab_redeem) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.fab_redeem))
        val bannerContainer = AppState.findChildViewById(content, R.id.llBannerContainer) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.llBannerContainer))
        val llHome = AppState.findChildViewById(content, R.id.ll_home) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.ll_home))
        val llTop = AppState.findChildViewById(content, R.id.llTop) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.llTop))
        val tlContents = AppState.findChildViewById(content, R.id.tl_contents) as TabLayout?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.tl_contents))
        val tvBanner = AppState.findChildViewById(content, R.id.tv_banner) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.tv_banner))
        val loaderView = AppState.findChildViewById(content, R.id.view_common_loader) as View?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.view_common_loader))
        // The loader include is bound through LoaderBinding, which provides the llLoader and
        // llLoaderError views that showLoader and hideLoader toggle.
        val loader = LoaderBinding.bind(loaderView)
        val vpContents = AppState.findChildViewById(content, R.id.vp_contents) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + content.resources.getResourceName(R.id.vp_contents))

        // The casts require cont_dashboard to be a RelativeLayout, the toolbar include to be a
        // CoordinatorLayout and the activity layout root to be a RelativeLayout.
        val binding0 = ContDashboardBinding(
            content as RelativeLayout,
            cardBanner,
            fabRedeem,
            bannerContainer,
            llHome,
            llTop,
            tlContents,
            tvBanner,
            loader,
            vpContents
        )
        val root = bind as RelativeLayout

        val tool = AppState.findChildViewById(bind, R.id.toolbar) as View?
            ?: throw NullPointerException("Missing required view with ID: " + bind.resources.getResourceName(R.id.toolbar))

        val imgBtnHelp = AppState.findChildViewById(tool, R.id.img_btn_help) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.img_btn_help))
        val imgBtnNoti = AppState.findChildViewById(tool, R.id.img_btn_noti) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.img_btn_noti))
        val imgBtnShare = AppState.findChildViewById(tool, R.id.img_btn_share) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.img_btn_share))
        val imgBtnTune = AppState.findChildViewById(tool, R.id.img_btn_tune) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.img_btn_tune))
        val ivAppName = AppState.findChildViewById(tool, R.id.iv_app_name) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.iv_app_name))
        val rlBtnHelp = AppState.findChildViewById(tool, R.id.rl_btn_help) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.rl_btn_help))
        val rlBtnNoti = AppState.findChildViewById(tool, R.id.rl_btn_noti) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.rl_btn_noti))
        val toolbar = AppState.findChildViewById(tool, R.id.toolbar) as Toolbar?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.toolbar))
        val tvNotiCount = AppState.findChildViewById(tool, R.id.tv_noti_count) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.tv_noti_count))
        val tvQueryCount = AppState.findChildViewById(tool, R.id.tv_query_count) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + tool.resources.getResourceName(R.id.tv_query_count))

        val binding1 = ToolbarDashBinding(
            tool as CoordinatorLayout,
            imgBtnHelp,
            imgBtnNoti,
            imgBtnShare,
            imgBtnTune,
            ivAppName,
            rlBtnHelp,
            rlBtnNoti,
            toolbar,
            tvNotiCount,
            tvQueryCount
        )

        // The same root is passed twice, as the root view and as mainLayout, which the snackbars
        // and enqueue calls use.
        binding = ActDashboardBinding(
            root,
            binding0,
            root,
            binding1
        )

        // The helpers are created before fetchFirebaseToken runs, because that method and
        // everything it starts use common, apiConn and apiInterface.
        common = AppHelper()
        gson = Gson()
        apiConn = MultiTypeHolder(25)
        dataCategory = DataArDetails()

        appUpdateManager = AppUpdateManagerFactory.create(this)

        // AppState.apiConfig and its a, b and c values must be set before this activity is
        // created; any null throws here.
        serverUrl = AppState.apiConfig!!.a!!
        sp = AppState.apiConfig!!.b!!
        ap = AppState.apiConfig!!.c!!

        // Every request below goes to serverUrl, with sp and ap as the prefixes of its two path
        // parts.
        apiInterface = MultiTypeHolder.createInterface(1, this, serverUrl, null)

        deviceId = common.readFromKeyStore(
            applicationContext,
            AppState.keys[0].toString()
        )

        // The content view is set before fetchFirebaseToken, so the loader it shows is already on
        // screen.
        setContentView(binding.rootView)
        fetchFirebaseToken()
    }

    /**
     * Update redeem button and check for app updates.
     */
    override fun onResume() {

        if (AppState.appInitData != null) {
            if (AppState.appInitData!!.s.equals("0")) {
                binding.contDashboard.fabRedeem.visibility = View.GONE
            } else {
                // The redeem button stays hidden when s is "0" or w is below 1.0, and shows only
                // when c is "true". For example, w "2.5" with c "false" leaves its visibility as
                // it was. A w that is null or not a number throws.
                if (AppState.appInitData!!.w!!.toDouble() < 1.0) {
                    binding.contDashboard.fabRedeem.visibility = View.GONE
                } else {
                    if (AppState.appInitData!!.c.equals("true")) {
                        binding.contDashboard.fabRedeem.visibility = View.VISIBLE
                    }
                }
                if (pagerAdapter != null) {
                    // The swipe_next flag is removed as it is read, so each stored flag moves the
                    // pager forward by exactly one page.
                    if (common.readSecurePref(this@DashActvt, "swipe_next") !=
                        null) {
                        common.removePref(this@DashActvt, "swipe_next")
                        if (pagerAdapter != null) binding.contDashboard.vpContents.currentItem =
                            binding.contDashboard.vpContents.currentItem + 1
                    }
                }
            }
        }

        // Update info is requested on every resume, and a successful result goes through
        // CallbackForwarder to ActivityResultHandler(this, 0).
        val manager = appUpdateManager
        if (manager != null) {
            manager.appUpdateInfo.addOnSuccessListener(CallbackForwarder(ActivityResultHandler(this@DashActvt, 0), 0))
        }

        // super.onResume runs after the checks above.
        super.onResume()
    }

    /**
     * Unregister the update listener and the broadcast receiver that onStart registers.
     */
    override fun onStop() {
        super.onStop()
        // This unregisters what onStart registered, keeping each register paired with one
        // unregister.
        unregisterRegistrationReceiver()

        val manager = appUpdateManager
        if (manager != null) {
            val listener = resultListener
            if (listener != null) {
                // Unregistering is synchronized on the manager instance.
                synchronized(manager) {
                    manager.unregisterListener(listener)
                }
            }
        }
    }

    /**
     * Show loader and start the time-out timer.
     */
    fun startCountdown() {
        // Shows the loader and arms an 8000 ms (8 second) DashTimer, which onPause cancels if it
        // has not finished.
        showLoader()
        loaderVisible = true

        if (null != mTimer) mTimer!!.cancel()
        mTimer = DashTimer(
            this@DashActvt, 8000
        ).start()
    }

    /**
     * Hide loader.
     */
    fun hideLoader() {
        // Both the loader and its error view are hidden; loaderVisible is left for the caller to
        // set.
        binding.contDashboard.viewCommonLoader.llLoader.visibility = View.GONE
        binding.contDashboard.viewCommonLoader.llLoaderError.visibility = View.GONE
    }

    /**
     * Destroy ad view.
     */
    override fun onDestroy() {
        // The newest banner is destroyed before the activity is torn down.
        adView?.destroy()
        super.onDestroy()
    }

    /**
     * Show loader.
     */
    fun showLoader() {
        // Showing the loader always hides the error view, so the two never show together.
        binding.contDashboard.viewCommonLoader.llLoader.visibility = View.VISIBLE
        binding.contDashboard.viewCommonLoader.llLoaderError.visibility = View.GONE
    }

    /**
     * Show level dialog if no level is saved, then start the background task.
     */
    fun checkLevelAndStart() {
        // The level dialog does not block, so the background task starts at once whether or not a
        // level has been picked.
        if (common.readSecurePref(this@DashActvt, "level") == null) {
            showLevelDialog()
        }
        Thread(
            DashTaskRunnable(
                this@DashActvt, 0
            )
        ).start()
    }

    /**
     * Cancel the timer.
     */
    override fun onPause() {
        super.onPause()
        // Cancelling the timer on pause keeps it from firing while the screen is not in front.
        if (mTimer != null) mTimer!!.cancel()
    }

    /**
     * Unregister the broadcast receiver. onStop and ReferralCallback both do, so the second call
     * finds it unregistered, and unregisterReceiver's IllegalArgumentException is ignored then.
     */
    fun unregisterRegistrationReceiver() {
        try {
            unregisterReceiver(registrationReceiver)
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Register the broadcast receiver.
     */
    override fun onStart() {
        super.onStart()
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // from this app reach it; older versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                registrationReceiver, IntentFilter(
                    "vefRegReq"
                ), Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                registrationReceiver, IntentFilter(
                    "vefRegReq"
                )
            )
        }
    }

    /**
     * Schedule a daily reminder for the given details.
     */
    fun createAndSetReminders(details: DataDetails) {
        try {
            // A reminder is set when c is "true" and d is "1" or "2", or when c is "false" and d
            // is "0" or "2". Any other c value, or a null c, sets nothing.
            if (AppState.appInitData!!.c.equals(
                    "true"
                ) && (details.d.equals("1") || details.d.equals("2")) ||
                AppState.appInitData!!.c.equals(
                    "false"
                ) && (details.d.equals("0") || details.d.equals("2"))
            ) {
                // f must be HH:mm:ss text in the device's default locale and time zone; text that
                // does not parse throws ParseException, which the catch below only prints.
                val sdf = SimpleDateFormat("HH:mm:ss")
                val dateObject = sdf.parse(details.f)

                val intent = Intent(this@DashActvt, RemBroadcast::class.java)
                intent.putExtra(AppState.keys[1].toString(), details.b)
                intent.putExtra(AppState.keys[2].toString(), details.c)
                intent.putExtra(AppState.keys[4].toString(), details.e)
                intent.putExtra(AppState.keys[6].toString(), details.g)
                intent.putExtra(AppState.keys[5].toString(), details.f)
                intent.putExtra(AppState.keys[0].toString(), details.a)
                intent.putExtra(AppState.keys[3].toString(), details.d)

                // The request code is a parsed as an Int, which lets updateResponse rebuild the
                // same pending intent and cancel it. Without FLAG_UPDATE_CURRENT, an existing
                // match keeps its old extras.
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        this@DashActvt,
                        details.a!!.toInt(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val am =
                    getSystemService(ALARM_SERVICE) as AlarmManager

                // The parsed value falls on the epoch date, so only its hour, minute and second
                // are copied onto today.
                val calendar = Calendar.getInstance()
                calendar.time = dateObject

                val calNow = Calendar.getInstance()
                calNow.timeInMillis = System.currentTimeMillis()
                calNow.set(Calendar.HOUR_OF_DAY, calendar[Calendar.HOUR_OF_DAY])
                calNow.set(Calendar.MINUTE, calendar[Calendar.MINUTE])
                calNow.set(Calendar.SECOND, calendar[Calendar.SECOND])

                // A time at or before now moves to tomorrow. For example, f "07:30:00" at 09:00
                // schedules 07:30 the next day, while "10:00:00" at 09:00 stays on today.
                if (calNow.time.compareTo(
                        Calendar.getInstance().time
                    ) <= 0
                ) calNow.add(
                    Calendar.DAY_OF_YEAR,
                    1
                )

                // On API 23 and up an exact alarm is set that also fires while idle; a daily repeat
                // is set here only below API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calNow.timeInMillis, pendingIntent)
                } else {
                    // Below API 23 the alarm repeats every day from the first trigger time.
                    am.setInexactRepeating(
                        AlarmManager.RTC_WAKEUP, calNow.timeInMillis,
                        AlarmManager.INTERVAL_DAY, pendingIntent
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
