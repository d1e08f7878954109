package com.quavalor.bodyfitness.Actvts

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.async.AppHelper
import app.async.DeviceIdTask
import app.installation.InstallationHelper
import app.listeners.SplashClickListener
import app.listeners.SplashLoader
import app.playservices.MultiTypeHolder
import app.security.StringCipher
import app.views.ActionListener
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.quavalor.bodyfitness.ApisCon.Interface
import com.quavalor.bodyfitness.R
import kotlin.jvm.internal.Ref
import java.util.concurrent.Executors

/**
 * Splash screen that checks network state and permissions, then obtains a device id before loading
 * continues.
 */
class SplashActvt : Activity() {

    var dataHelper: AppHelper = AppHelper()

    var apiConn: MultiTypeHolder? = null
    lateinit var splashBinding: ActionListener

    val taskQueue: ArrayDeque<Runnable> = ArrayDeque(15)

    companion object {
         const val DEFAULT_FLAG = 0

        init {
            // Runs once when the class is first loaded. The external functions below bind to this
            // library, so calling them without it throws UnsatisfiedLinkError.
            System.loadLibrary("android_ads")
        }

    }

    @JvmField var apiInterface: Interface? = null

    var extraA:String? = null
    var extraB: String? = null
    var extraC:String?= null
    var extraD:String?= null
    var extraR: String? = null
    var extraS: String? = null
    var extraW: String? = null
    var extraX: String? = null
    var extraY: String? = null
    var extraZ: String? = null

    /**
     * These functions have no Kotlin body; they resolve against the native library loaded above.
     */
    external fun l(): String?
    external fun i(): String?
    external fun j(): String?
    external fun r(): String
    external fun io(): String?
    external fun rl(): String?
    @JvmField var flag = false
    /**
     * cipherIv and cipherKey must be assigned before requestDeviceId runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cipherIv: String
    lateinit var cipherKey: String
    @JvmField var serverUrl: String? = null
    @JvmField var authToken: String? = null
    @JvmField var cipherTextX: String? = null
    @JvmField var cipherTextY: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started again with finishApplication (from the dashboard, with CLEAR_TOP): close the app.
        if (intent.getBooleanExtra("finishApplication", false)) {
            finish()
            return
        }
        flag = intent.hasExtra("notification_type")
            // setupLayout assigns splashBinding. checkPermissions reads it in the offline branch,
            // so setupLayout has to run first.
            setupLayout()

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant runs the whole check again from the top, so it moves on to the next missing
        // permission. A refusal goes on without that permission, as asking again would loop.
        if (grantResults.any { it != PackageManager.PERMISSION_GRANTED }) requestDeviceId() else checkPermissions()
    }

    /**
     * At most one permission is requested per call, and every request uses code 1. Storage
     * permissions are required only below API 33 and notification permission only from API 33, so
     * requestDeviceId runs once the permissions for the running API level are granted, or after
     * the user refuses one (onRequestPermissionsResult).
     */
    fun checkPermissions() {
        if (AppHelper.isNetworkAvailable(applicationContext) && AppHelper.detectVpnAndLog(applicationContext)) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    1
                )
                return
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
                return
            }
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1
                )
                return
            }
            requestDeviceId()


        } else {
            val snackbar = Snackbar.make(
                splashBinding.rootView as LinearLayout,
                resources.getString(R.string.internet_error), Snackbar.LENGTH_INDEFINITE
            )

            snackbar.setAction("RETRY", SplashClickListener(this, DEFAULT_FLAG))

            val snackbarView = snackbar.view as ViewGroup
            // This assumes the first child of the snackbar view is a SnackbarContentLayout. Any
            // other layout throws ClassCastException.
            val textView = snackbarView.getChildAt(0) as SnackbarContentLayout
            textView.actionView.setTextColor(Color.RED)
            snackbarView.findViewById<View>(R.id.snackbar_text).also {
                (it as TextView).setTextColor(Color.YELLOW)
            }

            snackbar.show()
        }
    }

    /**
     * A stored id is reused when one loads. Otherwise DeviceIdTask runs on a single background
     * thread and gets a main-looper Handler for its results.
     */
    fun requestDeviceId() {
        val cipher = StringCipher(cipherKey, cipherIv, 0)
        val splashLoader = SplashLoader(this)
        val deviceId = Ref.ObjectRef<String?>()
        deviceId.element = InstallationHelper.loadDeviceId(cipher, this, deviceId.element)
        if (deviceId.element == null) {
            val adInfo = Ref.ObjectRef<List<String?>?>() // To hold the result

            // Create an executor for background threads
            val executor = Executors.newSingleThreadExecutor()

            // Create a handler for UI-thread callbacks
            val handler = Handler(Looper.getMainLooper())

            // Create a task that implements the runnable logic
            val task = DeviceIdTask(
                adInfo,
                this,
                handler,
                deviceId,
                dataHelper,
                cipher,
                splashLoader
            )

            // Execute the task; the thread ends once it is done
            executor.execute(task)
            executor.shutdown()

        } else {
            // The loaded id is written back under "duid" before loading starts.
            AppHelper.writeSecurePref(this, "duid", deviceId.element!!)
            splashLoader.startLoading()
        }
    }


    fun setupLayout() {
        // Inflating with a null parent means the root's layout params are not applied.
        val rootView = layoutInflater.inflate(R.layout.act_splash, null, false)
            ?: throw NullPointerException("rootView")
        val layout = rootView as LinearLayout
        splashBinding = ActionListener(layout, 6, layout)
        setContentView(splashBinding.rootView)
        dataHelper = AppHelper()
        // The background work below starts only off an emulator, with network available and the
        // VPN check returning true. Otherwise apiConn stays null, and off an emulator the
        // permission check runs at once to show the RETRY snackbar.
        if (!AppHelper.isEmulator()) {
            if (AppHelper.isNetworkAvailable(applicationContext) && AppHelper.detectVpnAndLog(
                    applicationContext
                )
            ) {
                apiConn = MultiTypeHolder(25)
                Executors.newSingleThreadExecutor().apply {
                    this.execute {
                        // The native settings are read off the main thread; then the permission
                        // check, which leads to requestDeviceId and its use of cipherIv and
                        // cipherKey, runs on the main thread.
                        cipherIv = l()!!
                        cipherKey = r()
                        serverUrl = i()
                        authToken = j()
                        cipherTextX = io()
                        cipherTextY = rl()
                        Handler(Looper.getMainLooper()).post { checkPermissions() }
                    }
                    shutdown()
                }
            } else checkPermissions()
        }

    }

}
