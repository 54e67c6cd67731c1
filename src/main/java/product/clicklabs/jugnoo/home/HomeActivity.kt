/*
 * Shows one region card and feeds it. onCreate checks for a logged-in user, sets the ride type
 * from the first region, and adds RegionDisplayFragment with its class name as tag; onPostCreate
 * then fills the card and asks for an estimate. The fragment asks back through InteractionListener
 * for data, the estimator and dialogs. ApiFareEstimate results arrive here and are passed on to
 * the fragment when it can still be found by tag.
 */
package product.clicklabs.jugnoo.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Locale
import product.clicklabs.jugnoo.BaseAppCompatActivity
import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.SplashNewActivity
import product.clicklabs.jugnoo.apis.ApiFareEstimate
import product.clicklabs.jugnoo.datastructure.AutoData
import product.clicklabs.jugnoo.datastructure.CouponInfo
import product.clicklabs.jugnoo.datastructure.PromoCoupon
import product.clicklabs.jugnoo.home.fragments.RegionDisplayFragment
import product.clicklabs.jugnoo.home.models.Region
import product.clicklabs.jugnoo.utils.DialogPopup

/**
 * The home screen after login: the card of the selected region, with its fare estimate.
 */
class HomeActivity : BaseAppCompatActivity(), RegionDisplayFragment.InteractionListener, ApiFareEstimate.Callback {

    /**
     * A CouponInfo with id -1 and an empty title stands for no offer, so getSelectedCoupon never
     * returns null.
     */
    private var selectedCoupon: PromoCoupon = CouponInfo(-1, "")
    private val fareEstimator by lazy { ApiFareEstimate(this, this) }

    /**
     * Looked up by tag on each use rather than held, so it refers to whatever fragment the
     * FragmentManager has now, also after a recreation; null before the fragment is added.
     */
    private val regionDisplayFragment: RegionDisplayFragment?
        get() = supportFragmentManager.findFragmentByTag(RegionDisplayFragment::class.java.name) as RegionDisplayFragment?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a user the activity has already been finished, so nothing else is set up.
        if (checkIfUserDataNull(this)) return
        setContentView(R.layout.activity_home)
        // The ride type follows the first region, the same one getSelectedRegion returns; with no
        // regions it is left as it was.
        getSelectedRegion()?.let { Data.autoData.serviceTypeSelected.rideType = it.rideType }
        if (savedInstanceState == null) {
            // commitNow adds the fragment synchronously, before onCreate returns.
            supportFragmentManager.beginTransaction()
                .add(R.id.flHomeContainer, RegionDisplayFragment.newInstance(), RegionDisplayFragment::class.java.name).commitNow()
        }
    }

    /**
     * The card's views exist once the activity has started: the card is filled and its estimate asked for,
     * after a recreation too (the FragmentManager has re-attached the card by then).
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        regionDisplayFragment?.run {
            setData(0)
            callFareEstimate()
        }
    }

    override fun getAutoData(): AutoData? = Data.autoData

    override fun getApiFareEstimate(): ApiFareEstimate = fareEstimator

    /**
     * The selected region is always the first one; null when autoData or its list is missing or
     * the list is empty.
     */
    override fun getSelectedRegion(): Region? = Data.autoData?.regions?.firstOrNull()

    override fun getSelectedCoupon(): PromoCoupon = selectedCoupon

    override fun showVehicleFareEstimateDialog() {
        // Prefers the fare text the card is showing; a fare view that is not visible counts as
        // showing nothing.
        val fareShown = regionDisplayFragment?.view?.findViewById<TextView>(R.id.tvVehicleFare)?.takeIf { it.visibility == View.VISIBLE }?.text
        // Otherwise uses the region's own fare text with currency. For example, a fare of 120 with
        // fareMandatory 0 comes back as ~ plus the formatted 120.
        DialogPopup.alertPopup(this, getSelectedRegion()?.regionName, fareShown?.toString() ?: getSelectedRegion()?.run { regionFare?.getFareText(fareMandatory, this, true) })
    }

    /**
     * Lists the user's coupons and promotions; the one picked, or none, becomes the offer.
     */
    override fun openPromoCouponsDialog() {
        // Row 0 is cancel with id -1, so picking it resets the offer to none. With two coupons and
        // one promotion, rows 1 and 2 are the coupons and row 3 the promotion.
        val offers = listOf<PromoCoupon>(CouponInfo(-1, getString(R.string.dialog_cancel))) + Data.userData.coupons + Data.userData.promotions
        AlertDialog.Builder(this).setItems(offers.map { it.title }.toTypedArray()) { _, which ->
            selectedCoupon = offers[which]
            // The card re-checks its offer option after every pick, cancel included.
            regionDisplayFragment?.setOfferOptionVisible(getSelectedRegion())
        }.show()
    }

    override fun onFareEstimateSuccess(currency: String, minFare: String, maxFare: String, convenienceCharge: Double, tollCharge: Double) {
        // Each result callback only forwards, and a result is dropped if the card is gone.
        regionDisplayFragment?.onFareEstimateSuccess(currency, minFare, maxFare, convenienceCharge, tollCharge)
    }

    override fun onPoolSuccess(currency: String, fare: Double, rideDistance: Double, rideDistanceUnit: String, rideTime: Double,
                               rideTimeUnit: String, poolFareId: Int, convenienceCharge: Double, text: String, tollCharge: Double) {
        regionDisplayFragment?.onPoolSuccess(currency, fare, rideDistance, rideDistanceUnit, rideTime, rideTimeUnit, poolFareId, convenienceCharge, text, tollCharge)
    }

    override fun onFareEstimateFailure() {
        regionDisplayFragment?.onFareEstimateFailure()
    }

    override fun onDirectionsFailure() {
        regionDisplayFragment?.onDirectionsFailure()
    }

    companion object {
        /**
         * True when there is no logged-in user; the activity then gives way to the login.
         */
        @JvmStatic
        fun checkIfUserDataNull(activity: Activity): Boolean {
            // finish does not stop the caller's onCreate, so the caller must return itself
            // whenever this returns true.
            if (Data.userData == null) {
                activity.startActivity(Intent(activity, SplashNewActivity::class.java))
                activity.finish()
                return true
            }
            return false
        }

        /**
         * The date and time format the server takes for scheduled rides.
         */
        @JvmStatic
        fun getScheduleDateFormatForServer() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    }
}
