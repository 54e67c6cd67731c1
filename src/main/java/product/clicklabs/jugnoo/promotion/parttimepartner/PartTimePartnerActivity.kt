/*
 * Reuses the full-time partner screen for the part-time programme by overriding its four hooks, so
 * layout and behaviour stay shared.
 */
package product.clicklabs.jugnoo.promotion.parttimepartner

import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.datastructure.AutoData
import product.clicklabs.jugnoo.promotion.fulltimepartner.FullTimePartnerActivity

/**
 * The part-time partner programme: its name, banner and video.
 */
class PartTimePartnerActivity : FullTimePartnerActivity() {

    /**
     * getOrNull(1) gives null when the list has fewer than two entries, and the single older entry
     * is then used.
     */
    override fun partnerData(): AutoData.PartnerData? = Data.autoData?.partnerDataNew?.getOrNull(1) ?: Data.autoData?.partnerData

    override fun title(partnerData: AutoData.PartnerData?) = partnerData?.name ?: getString(R.string.refer_earn_screen_tv_part_time_partner)

    override fun banner(partnerData: AutoData.PartnerData?) = partnerData?.partTimePartnerBanner

    override fun video(partnerData: AutoData.PartnerData?) = partnerData?.partTimePartnerVideo
}
