/*
 * Shows the user's referral logs in a list that grows page by page. The first page arrives as JSON
 * in the arguments, and later pages come in through updateList after the button asks
 * PartnerTypesActivity to fetch more. The logs list belongs to the fragment instance and outlives
 * its view, so each new view builds an adapter over that same list.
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
import product.clicklabs.jugnoo.retrofit.model.LeaderboardItemResponse

/**
 * The user's referral logs; "Load more" asks for the logs after the ones shown.
 */
class ReferralLeaderboardItemDetailFragment : Fragment() {

    /**
     * Backs the adapter and keeps every row loaded so far; its size is the count handed to the
     * host on load more.
     */
    private val logs = ArrayList<String>()
    private var adapter: ArrayAdapter<String>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_referral_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvTitle).setText(R.string.referral_screen_btn_view_logs)
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, logs)
        view.findViewById<ListView>(R.id.lvItems).adapter = adapter
        // Runs only when empty, because after the view is recreated the list already holds the
        // first page and later ones, and parsing the arguments again would add the first page
        // twice.
        if (logs.isEmpty()) updateList(Gson().fromJson(requireArguments().getString(KEY_LOGS), LeaderboardItemResponse::class.java))
        view.findViewById<Button>(R.id.bAction).apply {
            setText(R.string.referral_screen_btn_load_more)
            setOnClickListener {
                (activity as? PartnerTypesActivity)?.run {
                    // The count shown so far, for example 20 after two pages of 10, is handed over
                    // before getLeaderboardDetailCall runs.
                    setListSize(logs.size)
                    getLeaderboardDetailCall()
                }
            }
        }
    }

    /**
     * Adds the logs of another page below the ones shown.
     */
    fun updateList(leaderboardItemResponse: LeaderboardItemResponse) {
        // mapTo appends rather than replaces, and null logs add nothing. Each row reads "name ·
        // date · status", with any null field printed as "null".
        leaderboardItemResponse.logs.orEmpty().mapTo(logs) { "${it.name} · ${it.date} · ${it.status}" }
        // The adapter is null before the first view exists; rows added then appear once
        // onViewCreated builds the adapter over the same list.
        adapter?.notifyDataSetChanged()
    }

    companion object {
        private const val KEY_LOGS = "logs"

        fun newInstance(leaderboardItemResponse: LeaderboardItemResponse) =
            ReferralLeaderboardItemDetailFragment().apply { arguments = bundleOf(KEY_LOGS to Gson().toJson(leaderboardItemResponse)) }
    }
}
