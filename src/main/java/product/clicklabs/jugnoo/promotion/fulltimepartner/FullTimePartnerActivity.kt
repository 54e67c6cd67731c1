/*
 * Fills the partner programme screen from one partner data entry. partnerData picks the entry, and
 * title, banner and video read from it. These four open hooks are the only things
 * PartTimePartnerActivity overrides, so this one onCreate serves both programmes. The entry is
 * read once in onCreate, and the video button's click uses that same object.
 */
package product.clicklabs.jugnoo.promotion.fulltimepartner

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import product.clicklabs.jugnoo.BaseAppCompatActivity
import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.datastructure.AutoData
import product.clicklabs.jugnoo.promotion.YoutubeVideoFullScreenActivity
import product.clicklabs.jugnoo.utils.Utils

/**
 * The full-time partner programme: its name, banner and video.
 */
open class FullTimePartnerActivity : BaseAppCompatActivity() {

    /**
     * This programme's entry of the partner data (0 full-time, 1 part-time), or the old single entry.
     */
    protected open fun partnerData(): AutoData.PartnerData? = Data.autoData?.partnerDataNew?.getOrNull(0) ?: Data.autoData?.partnerData

    /**
     * A missing entry or a null name falls back to the string resource.
     */
    protected open fun title(partnerData: AutoData.PartnerData?) = partnerData?.name ?: getString(R.string.refer_earn_screen_tv_full_time_partner)

    protected open fun banner(partnerData: AutoData.PartnerData?) = partnerData?.fullTimePartnerBanner

    protected open fun video(partnerData: AutoData.PartnerData?) = partnerData?.fullTimePartnerVideo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner_programme)
        val partnerData = partnerData()
        findViewById<TextView>(R.id.tvTitle).text = title(partnerData)
        // Glide loads the banner asynchronously into the view and shows the placeholder until it
        // arrives.
        Glide.with(this).load(banner(partnerData)).placeholder(R.drawable.ic_fresh_item_placeholder).into(findViewById<ImageView>(R.id.ivBanner))
        findViewById<Button>(R.id.bWatchVideo).setOnClickListener {
            // The id is computed from the stored entry at tap time, not in onCreate.
            startActivity(YoutubeVideoFullScreenActivity.createIntent(this, Utils.getYoutubeId(video(partnerData))))
        }
    }
}
