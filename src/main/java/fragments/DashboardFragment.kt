/*
 * Dashboard page that requests one category's exercises on every resume, using the host
 * DashActvt's interface, connection and route prefixes. newInstance stores the category id in the
 * arguments, and onCreateView binds the list with a vertical layout manager. onResume encrypts the
 * id and appInitData.y into a request to sp+keys[4] with ap+keys[0]. The answer goes to
 * CallbackDispatcher kind 3, with this fragment passed to it. dataArDetails and adapter are public
 * fields for Java callers.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.ExerciseAdapter
import app.async.AppHelper
import app.bindings.FragmentDashboardBinding
import app.listeners.CallbackDispatcher
import com.quavalor.bodyfitness.Actvts.DashActvt
import com.quavalor.bodyfitness.ApisCon.Models.DataArDetails
import com.quavalor.bodyfitness.R
import org.json.JSONObject
import state.AppState

/**
 * One dashboard page: the exercises of one category, requested each time the page comes to the
 * front and shown by CallbackDispatcher.
 */
class DashboardFragment : Fragment() {
    @JvmField
    var dataArDetails: DataArDetails? = null
    @JvmField
    var adapter: ExerciseAdapter? = null
    lateinit var binding: FragmentDashboardBinding

    companion object {
        /**
         * A null categoryId is stored as null; org.json's put then drops the key instead of
         * sending it.
         */
        @JvmStatic
        fun newInstance(categoryId: String?): DashboardFragment {
            val fragment = DashboardFragment()
            fragment.arguments = Bundle().apply { putString("category_id", categoryId) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        // Set here; onResume runs after onCreateView, so binding is ready when the request uses
        // binding.root.
        binding = FragmentDashboardBinding.bind(view)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        return view
    }

    override fun onResume() {
        super.onResume()
        // The host must be DashActvt; any other host makes this cast throw ClassCastException.
        val dash = requireActivity() as DashActvt
        try {
            val body = JSONObject()
            body.put(AppState.keys[0].toString(), arguments?.getString("category_id"))
            body.put(AppState.keys[1].toString(), AppState.appInitData!!.y)
            val data = AppHelper.bytesToHex(AppState.encryptor!!.encryptBytes(body.toString())!!)
            // The host's apiInterface must already be set; if it is null, !! throws into the catch
            // below.
            val call = dash.apiInterface!!.reqApi(dash.sp + AppState.keys[4].toString(), dash.ap + AppState.keys[0].toString(), data)
            // Shown only after the call is built, so a failure to build it never shows the loader.
            dash.showLoader()
            dash.apiConn.enqueue(dash.applicationContext, call, binding.root, CallbackDispatcher(3, this))
        } catch (e: Exception) {
            e.printStackTrace()
            // Build errors, such as a null appInitData or encryptor, end as a snackbar on this
            // page.
            AppHelper.showSnackbar(binding.root, getString(R.string.exception_error), 2, null)
        }
    }
}
