/*
 * Shows a leaderboard that arrives as JSON. newInstance writes the LeaderboardResponse into the
 * arguments with Gson, and onViewCreated parses it back, so the data survives the fragment being
 * rebuilt from its arguments. Each entry becomes one line of a simple list, and the button hands
 * off to the hosting PartnerTypesActivity.
 */
package product.clicklabs.jugnoo.promotion.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.promotion.PartnerTypesActivity
import product.clicklabs.jugnoo.retrofit.model.LeaderboardResponse

/**
 * The referral campaign's leaderboard, with a button to the user's own referral logs.
 */
class ReferralLeaderboardFragmentNew : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment was not made through
        // newInstance.
        val leaderboard = Gson().fromJson(requireArguments().getString(KEY_LEADERBOARD), LeaderboardResponse::class.java)
        // A null campaign name falls back to the generic leaderboard string.
        view.findViewById<TextView>(R.id.tvTitle).text = leaderboard.campaignName ?: getString(R.string.referral_screen_tv_leaderboard)
        view.findViewById<ListView>(R.id.lvItems).adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
            leaderboard.leaderboard.orEmpty().map { "${it.rank}. ${it.name} (${it.referrals})" })
        view.findViewById<Button>(R.id.bAction).apply {
            setText(R.string.referral_screen_btn_view_logs)
            // as? makes the tap do nothing under any other host, and the host is always given 0
            // here.
            setOnClickListener { (activity as? PartnerTypesActivity)?.getSizeCallLeaderboardDetailApi(0) }
        }
    }

    companion object {
        private const val KEY_LEADERBOARD = "leaderboard"

        fun newInstance(leaderboardResponse: LeaderboardResponse) =
            ReferralLeaderboardFragmentNew().apply { arguments = bundleOf(KEY_LEADERBOARD to Gson().toJson(leaderboardResponse)) }
    }
}
