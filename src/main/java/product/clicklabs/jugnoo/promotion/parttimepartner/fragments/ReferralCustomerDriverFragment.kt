/*
 * Shows the user's referral code with one share button whose action depends on the boolean in the
 * arguments. A customer referral opens the system chooser with a text built from the code, and a
 * driver referral opens ReferDriverMultiOptionActivity. The host activity must implement
 * InteractionListener, which supplies the user data and the top inset and handles back.
 */
package product.clicklabs.jugnoo.promotion.parttimepartner.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.datastructure.UserData
import product.clicklabs.jugnoo.home.ReferDriverMultiOptionActivity
import product.clicklabs.jugnoo.promotion.ReferralActions

/**
 * The user's referral code, to share with a customer, or to hand to a driver through the refer
 * a driver screen.
 */
class ReferralCustomerDriverFragment : Fragment() {

    interface InteractionListener {
        fun getUserData(): UserData?
        fun getWindowInsetTopMargin(): Int
        fun performBackPressed()
    }

    /**
     * Set in onAttach, which runs before onCreateView, so every view callback can use it.
     */
    private lateinit var listener: InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time instead of at the first click under a wrong host.
        listener = context as? InteractionListener
            ?: throw IllegalStateException("context not implementing ReferralCustomerDriverFragment.InteractionListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral_customer_driver, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as false, which means a customer referral.
        val isDriverReferral = requireArguments().getBoolean(KEY_DRIVER_REFERRAL)
        // With no user data or no code, an empty code is both shown and shared.
        val referralCode = listener.getUserData()?.referralCode ?: ""
        // Only the top padding changes, to the inset, so the content clears the status bar.
        view.setPadding(view.paddingLeft, listener.getWindowInsetTopMargin(), view.paddingRight, view.paddingBottom)
        view.findViewById<View>(R.id.ivBack).setOnClickListener { listener.performBackPressed() }
        view.findViewById<TextView>(R.id.tvTitle).setText(
            if (isDriverReferral) R.string.refer_driver_screen_tv_refer_a_driver else R.string.referral_screen_tv_refer_customer)
        view.findViewById<TextView>(R.id.tvReferralCode).text = referralCode
        view.findViewById<View>(R.id.bShare).setOnClickListener {
            if (isDriverReferral) {
                startActivity(ReferDriverMultiOptionActivity.callingIntent(requireContext()))
            } else {
                // The chooser title is the app name, and customer_share_content receives the app
                // name and then the code as its format arguments.
                ReferralActions.genericShareIntentDirect(requireActivity(), getString(R.string.app_name),
                    getString(R.string.customer_share_content, getString(R.string.app_name), referralCode))
            }
        }
    }

    companion object {
        private const val KEY_DRIVER_REFERRAL = "driver_referral"

        fun newInstance(isDriverReferral: Boolean) =
            ReferralCustomerDriverFragment().apply { arguments = bundleOf(KEY_DRIVER_REFERRAL to isDriverReferral) }
    }
}
