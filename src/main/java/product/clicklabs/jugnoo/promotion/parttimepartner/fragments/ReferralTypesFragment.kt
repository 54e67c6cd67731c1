/*
 * Lists the kinds of referral, and each row calls back into the host activity, which must
 * implement InteractionListener. Whether the back arrow shows comes from the arguments, and the
 * leaderboard row shows only when the user data enables it. The top padding is set from the inset
 * when the view is created and again whenever the host calls updateWindowInsetTopMargin.
 */
package product.clicklabs.jugnoo.promotion.parttimepartner.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.datastructure.UserData

/**
 * Refer & Win: refer a customer, refer a driver, or open the referral leaderboard when the user
 * has it.
 */
class ReferralTypesFragment : Fragment() {

    interface InteractionListener {
        fun addReferralCustomerDriverFragment(isDriverReferral: Boolean)
        fun getUserData(): UserData?
        fun getWindowInsetTopMargin(): Int
        fun openLeaderBoard()
    }

    private lateinit var listener: InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? InteractionListener
            ?: throw IllegalStateException("context not implementing ReferralTypesFragment.InteractionListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral_types, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.ivBack).apply {
            // A missing key reads as false, which hides the arrow.
            visibility = if (requireArguments().getBoolean(KEY_SHOW_BACK)) View.VISIBLE else View.GONE
            // Goes through the activity's back handling rather than the listener.
            setOnClickListener { requireActivity().onBackPressed() }
        }
        view.findViewById<View>(R.id.tvReferCustomer).setOnClickListener { listener.addReferralCustomerDriverFragment(false) }
        view.findViewById<View>(R.id.tvReferDriver).setOnClickListener { listener.addReferralCustomerDriverFragment(true) }
        view.findViewById<View>(R.id.tvLeaderboard).apply {
            // Only the value 1 shows the row; 0, any other value, or no user data hides it.
            visibility = if (listener.getUserData()?.referralLeaderboardEnabled == 1) View.VISIBLE else View.GONE
            setOnClickListener { listener.openLeaderBoard() }
        }
        // Applies the inset known at creation, because a call to updateWindowInsetTopMargin made
        // before the view existed changed nothing.
        updateWindowInsetTopMargin(listener.getWindowInsetTopMargin())
    }

    /**
     * Keeps the content below the status bar, whose height is the top inset.
     */
    fun updateWindowInsetTopMargin(windowInsetTopMargin: Int) {
        // view is null before onCreateView and after onDestroyView, so a call then does nothing.
        view?.let { it.setPadding(it.paddingLeft, windowInsetTopMargin, it.paddingRight, it.paddingBottom) }
    }

    companion object {
        private const val KEY_SHOW_BACK = "show_back"

        fun newInstance(showBack: Boolean) = ReferralTypesFragment().apply { arguments = bundleOf(KEY_SHOW_BACK to showBack) }
    }
}
