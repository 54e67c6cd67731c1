/*
 * Shows the selected ride option in a bottom card: its name, seat count, ETA, fare and tab image,
 * plus a package strip and a one-way/round-trip switch for rental and outstation rides. The host
 * activity supplies the data through InteractionListener and must call setData after the view
 * exists, which lays out the card and picks a starting package. Picking a package or flipping the
 * switch records it in initialPackage and asks the listener's ApiFareEstimate for a fare, showing
 * a spinner meanwhile. The host then reports back through onFareEstimateSuccess, onPoolSuccess,
 * onFareEstimateFailure or onDirectionsFailure, which fill in the fare or undo the switch.
 */
package product.clicklabs.jugnoo.home.fragments

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import com.mimevo.utils.gradientText
import com.squareup.picasso.Picasso

import java.util.ArrayList

import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.adapters.RegionPackagesAdapter
import product.clicklabs.jugnoo.apis.ApiFareEstimate
import product.clicklabs.jugnoo.base.BaseFragment
import product.clicklabs.jugnoo.databinding.FragmentRegionDisplayBinding
import product.clicklabs.jugnoo.datastructure.AutoData
import product.clicklabs.jugnoo.datastructure.CouponInfo
import product.clicklabs.jugnoo.datastructure.MenuInfoTags
import product.clicklabs.jugnoo.datastructure.PromoCoupon
import product.clicklabs.jugnoo.datastructure.PromotionInfo
import product.clicklabs.jugnoo.home.models.Region
import product.clicklabs.jugnoo.retrofit.model.Package
import product.clicklabs.jugnoo.retrofit.model.ServiceTypeValue
import product.clicklabs.jugnoo.utils.Fonts
import product.clicklabs.jugnoo.utils.Log
import product.clicklabs.jugnoo.utils.MapUtils
import product.clicklabs.jugnoo.utils.Prefs
import product.clicklabs.jugnoo.utils.Utils

class RegionDisplayFragment : BaseFragment() {

    private val TAG = RegionDisplayFragment::class.java.simpleName

    companion object {
        private const val KEY_CONFIRM_OPTIONS_HEIGHT = "confirmOptionsHeight"
        fun newInstance(): RegionDisplayFragment {
            val regionDisplayFragment = RegionDisplayFragment()
            val args = Bundle()

            regionDisplayFragment.arguments = args
            return regionDisplayFragment
        }

        /**
         * Fills the row views from a Region with no fragment state, so it can also be called for
         * other views. The name reads as bold region name, two spaces, a one-character user icon
         * span, a space, then maxPeople at 80% size in the theme colour. The fare is shown only
         * for a region with a regionFare and reverseBid 0. Otherwise, an ETA of "-" gives a
         * visible "--" and any other ETA hides the fare while keeping its space.
         */
        fun setRegionUIValues(context: Context,
                              region: Region,
                              textViewVehicleName: TextView,
                              tvETA: TextView,
                              imageViewTab: ImageView,
                              tvVehicleFare: TextView,
                              tvVehicleFareStrike: TextView) {
            val ssbN = SpannableStringBuilder(region.regionName)
            val bss = StyleSpan(Typeface.BOLD) // Span to make text bold
            ssbN.setSpan(bss, 0, ssbN.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textViewVehicleName.setText(ssbN)
            textViewVehicleName.append("  ")
            val ssb = SpannableStringBuilder(" ")
            val imageSmallSpan = ImageSpan(context, R.drawable.ic_user_small_drawable, ImageSpan.ALIGN_BASELINE)
            ssb.setSpan(imageSmallSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textViewVehicleName.append(ssb)
            textViewVehicleName.append(" ")
            val ssbM = SpannableStringBuilder(region.maxPeople.toString())
            ssbM.setSpan(RelativeSizeSpan(0.8f), 0, ssbM.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ssbM.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 0, ssbM.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            textViewVehicleName.append(ssbM)


            // The minutes label is added to the raw eta before formatting, so an eta of "5" goes
            // into the format string as "5 " plus the min string.
            tvETA.text = context.getString(R.string.region_display_screen_tv_away_format, region.eta + " " + context.getString(R.string.min))

            // Without a highlighted image URL the ImageView keeps whatever it already shows, and
            // tabSelected is used only as Picasso's placeholder.
            if (!TextUtils.isEmpty(region.images.tabHighlighted)){
                Picasso.with(context).load(region.images.tabHighlighted).placeholder(region.tabSelected).into(imageViewTab)
            }

            if(region.regionFare != null && region.reverseBid == 0) {
                tvVehicleFare.visibility = View.VISIBLE
                tvVehicleFare.setText(region.regionFare.getFareText(region.fareMandatory, region, true))
                val ssFare = SpannableStringBuilder(region.regionFare.getStrikedFareText(region.fareMandatory, region, true))
                ssFare.setSpan(StrikethroughSpan(), 0, ssFare.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvVehicleFareStrike.setText(ssFare)
                // The struck fare stays INVISIBLE, keeping its space, when it is empty or equals
                // the plain fare. For example, 120 against 120 hides it, while 150 against 120
                // shows 150 struck out.
                tvVehicleFareStrike.visibility = if (!TextUtils.isEmpty(tvVehicleFareStrike.text.toString()) && !region.regionFare.getFareText(region.fareMandatory, region, true).equals(region.regionFare.getStrikedFareText(region.fareMandatory, region, true))) View.VISIBLE else View.INVISIBLE
            } else if (region.eta.equals("-", ignoreCase = true)) {
                tvVehicleFare.visibility = View.VISIBLE
                tvVehicleFare.text = "--"
                tvVehicleFareStrike.visibility = View.GONE
            } else {
                tvVehicleFare.visibility = View.INVISIBLE
                tvVehicleFareStrike.visibility = View.GONE
            }
        }
    }

    private lateinit var binding: FragmentRegionDisplayBinding

    /**
     * Set in onAttach from the host context. Any use before attach throws, because the property is
     * lateinit.
     */
    private lateinit var listener: InteractionListener

    private var regionPackagesAdapter: RegionPackagesAdapter? = null

    /**
     * The package the fare is estimated for. It is set by setData, by a tap in the adapter, and
     * reset to the first filtered package by getPackagesToShow.
     */
    private var initialPackage: Package? = null

    /**
     * Current switch position. It selects which packages getPackagesToShow keeps and where the
     * switch pointer is drawn.
     */
    private var roundTrip = false

    /**
     * The same list instance is handed to RegionPackagesAdapter, so refilling it in place and
     * calling notifyDataSetChanged is enough to refresh the strip.
     */
    private val regionPackages: ArrayList<Package> by lazy { ArrayList<Package>() }

    interface InteractionListener {
        fun getAutoData(): AutoData?

        fun getApiFareEstimate(): ApiFareEstimate

        fun getSelectedRegion(): Region?

        fun getSelectedCoupon(): PromoCoupon

        fun showVehicleFareEstimateDialog()

        fun openPromoCouponsDialog()
    }

    /**
     *
     * Lifecycle callbacks
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement InteractionListener fails at attach time rather than on
        // the first callback.
        if (context is InteractionListener) {
            listener = context
        } else {
            throw IllegalStateException("context not implementing RegionDisplayFragment.InteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRegionDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setFonts()

        setClickListeners()

        setPackagesRecycler()
    }

    /**
     * views setup
     */
    private fun setFonts() {
        binding.run {
            textViewVehicleName.typeface = Fonts.mavenMedium(requireContext())
            // The typeface is set before gradientText, so the gradient is applied to text already
            // in its final font.
            gradientText(textViewVehicleName)
            tvETA.typeface = Fonts.mavenMedium(requireContext())
            tvVehicleFare.setTypeface(Fonts.mavenMedium(requireContext()), Typeface.BOLD)
            gradientText(tvVehicleFare)
            tvVehicleFareStrike.typeface = Fonts.mavenMedium(requireContext())
            tvOneWay.typeface = Fonts.mavenMedium(requireContext())
            tvRoundTrip.typeface = Fonts.mavenMedium(requireContext())
            tvOneWayOrRoundTrip.typeface = Fonts.mavenMedium(requireContext())
            tvPackagesHeader.setTypeface(Fonts.mavenMedium(requireContext()), Typeface.BOLD)
        }
    }

    private fun setClickListeners() {
        // One shared listener lets taps on the ETA, fare or struck fare all open the same fare
        // estimate dialog.
        val clickListener = View.OnClickListener {
            listener.showVehicleFareEstimateDialog()
        }

        binding.run {
            tvETA.setOnClickListener(clickListener)
            tvVehicleFare.setOnClickListener(clickListener)
            tvVehicleFareStrike.setOnClickListener(clickListener)

            // The toggle re-filters the packages at once, which resets initialPackage. The fare
            // request is posted to a later main-thread pass and sends that new package.
            viewSwitchBg.setOnClickListener {
                toggleSwitchOneWayRoundTrip()
                clRoot.post {
                    getFareEstimate(initialPackage)
                }
            }

            imageViewOffersSelection.setOnClickListener {
                listener.openPromoCouponsDialog()
            }
        }
    }

    private fun setPackagesRecycler() {
        binding.rvPackages.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter is built only when both auto data and a selected region exist at view
        // creation. Otherwise regionPackagesAdapter stays null and later refreshes skip it through
        // the safe call.
        listener.getAutoData()?.let { autoData ->
            listener.getSelectedRegion()?.let { regionSelected ->
                binding.run {
                    regionPackagesAdapter = RegionPackagesAdapter(requireContext(), regionPackages, autoData.currency, autoData.distanceUnit, rvPackages, Fonts.mavenRegular(requireContext()), object : RegionPackagesAdapter.OnSelectedCallback {
                        override fun onRegionPackageSelected(selectedPackage: Package) {
                            // A tap on a different package starts a new estimate. A second tap on
                            // the package already chosen opens the fare dialog instead.
                            if (selectedPackage != initialPackage) {
                                initialPackage = selectedPackage
                                getFareEstimate(initialPackage)
                            } else {
                                listener.showVehicleFareEstimateDialog()
                            }
                        }

                        // Lets the adapter read the current choice, so the highlight follows
                        // initialPackage even when this fragment changes it.
                        override fun getSelectedRegionPackage(): Package? {
                            return initialPackage
                        }
                    }
                    )
                    rvPackages.adapter = regionPackagesAdapter
                }
            }
        }
    }

    private fun toggleSwitchOneWayRoundTrip() {
        roundTrip = roundTrip.not()

        // Clones the current constraints, moves the pointer's start and end onto the chosen label
        // and recolours both labels. The delayed transition is started before applyTo, so the
        // pointer slides rather than jumps.
        ConstraintSet().run {
            clone(binding.clRoot)
            if (roundTrip) {
                connect(binding.viewSwitchPointer.id, ConstraintSet.START, binding.tvRoundTrip.id, ConstraintSet.START)
                connect(binding.viewSwitchPointer.id, ConstraintSet.END, binding.tvRoundTrip.id, ConstraintSet.END)
                binding.tvOneWay.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_color))
                binding.tvRoundTrip.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_text_color))
            } else {
                connect(binding.viewSwitchPointer.id, ConstraintSet.START, binding.tvOneWay.id, ConstraintSet.START)
                connect(binding.viewSwitchPointer.id, ConstraintSet.END, binding.tvOneWay.id, ConstraintSet.END)
                binding.tvOneWay.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_text_color))
                binding.tvRoundTrip.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_color))
            }

            TransitionManager.beginDelayedTransition(binding.clRoot)
            applyTo(binding.clRoot)
        }

        // Flipping the switch also refills the package list for the new direction, and that
        // replaces initialPackage with the first matching package.
        listener.getSelectedRegion()?.let { region -> getPackagesToShow(region, roundTrip) }
    }

    /**
     * Lays out the card for the listener's current region and does nothing when none is selected.
     * confirmOptionsHeight is a pixel bottom margin, and 0 falls back to 115dp. For outstation and
     * rental it picks a starting package and shows a spinner. Every other ride type hides the
     * spinner and packages and empties the package list.
     */
    fun setData(confirmOptionsHeight: Int) {
        listener.getSelectedRegion()?.let { region ->
            setRegionUIValues(requireContext(), region, binding.textViewVehicleName, binding.tvETA, binding.imageViewTab, binding.tvVehicleFare, binding.tvVehicleFareStrike)
            var groupOneWayRoundTripVisibility = View.GONE
            when (region.rideType) {
                ServiceTypeValue.OUTSTATION.getType() -> {
                    // The two lookups use arguments 0 and 1. The switch is offered only when both
                    // return a package, and then it starts on one-way.
                    val onePackage = region.getFirstPackage(0)
                    val roundPackage = region.getFirstPackage(1)
                    if (onePackage != null && roundPackage != null) {
                        groupOneWayRoundTripVisibility = View.VISIBLE
                        roundTrip = false
                        initialPackage = onePackage
                    } else {
                        // With only one package found, the switch stays hidden and its position
                        // follows that package's returnTrip flag. For example, a lone package with
                        // returnTrip 1 starts in round-trip.
                        initialPackage = onePackage ?: roundPackage
                        roundTrip = initialPackage?.returnTrip == 1
                    }
                    startProgressAndFareGone(initialPackage)

                    binding.groupPackages.visibility = View.VISIBLE
                    // getPackagesToShow overwrites initialPackage with the first package that
                    // matches roundTrip, or null when none matches.
                    getPackagesToShow(region, roundTrip)
                }
                ServiceTypeValue.RENTAL.getType() -> {
                    // Rental reads the switch position from the package's own returnTrip but never
                    // shows the switch, because groupOneWayRoundTripVisibility stays GONE.
                    initialPackage = region.getFirstPackage()
                    roundTrip = initialPackage?.returnTrip == 1
                    startProgressAndFareGone(initialPackage)
                    binding.groupPackages.visibility = View.VISIBLE
                    getPackagesToShow(region, roundTrip)
                }
                else -> {
                    binding.progressBarFare.stopSpinning()
                    binding.progressBarFare.visibility = View.GONE
                    binding.groupPackages.visibility = View.GONE
                    regionPackages.clear()
                }
            }

            val params = binding.imageViewTab.layoutParams
            // A smaller tab image, 52 by 86 dp, makes room for the switch. Without the switch the
            // image is 72 by 120 dp and centred.
            params.height = Utils.dpToPx(requireContext(), if (groupOneWayRoundTripVisibility == View.VISIBLE) 52f else 72f)
            params.width = Utils.dpToPx(requireContext(), if (groupOneWayRoundTripVisibility == View.VISIBLE) 86f else 120f)
            binding.imageViewTab.layoutParams = params

            ConstraintSet().run {
                clone(binding.clRoot)

                var pxConfirmOptionsHeight = confirmOptionsHeight
                if (pxConfirmOptionsHeight == 0) {
                    pxConfirmOptionsHeight = Utils.dpToPx(requireContext(), 115f)
                }
                connect(binding.vBottomEmpty.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, pxConfirmOptionsHeight)

                // Reverse-bid regions always get a 175dp bottom gap, replacing the passed or
                // default height.
                if (region.reverseBid == 1) {
                    pxConfirmOptionsHeight = Utils.dpToPx(requireContext(), 175f)
                    connect(binding.vBottomEmpty.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, pxConfirmOptionsHeight)
                }

                // With the switch visible the image aligns to the name's start. The pointer is
                // reset onto the one-way label to match roundTrip = false.
                if (groupOneWayRoundTripVisibility == View.VISIBLE) {
                    connect(binding.imageViewTab.id, ConstraintSet.START, binding.textViewVehicleName.id, ConstraintSet.START)
                    clear(binding.imageViewTab.id, ConstraintSet.END)

                    connect(binding.viewSwitchPointer.id, ConstraintSet.START, binding.tvOneWay.id, ConstraintSet.START)
                    connect(binding.viewSwitchPointer.id, ConstraintSet.END, binding.tvOneWay.id, ConstraintSet.END)
                    binding.tvOneWay.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                    binding.tvRoundTrip.setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_color))
                } else {
                    connect(binding.imageViewTab.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(binding.imageViewTab.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                }

                applyTo(binding.clRoot)
            }

            // Visibility is applied on a later pass, after the constraint changes above. When the
            // ride is outstation but the switch is hidden, a fixed label shows the trip type
            // instead, taken from initialPackage.returnTrip.
            binding.clRoot.post {
                binding.groupOneWayRoundTrip.visibility = groupOneWayRoundTripVisibility

                binding.tvOneWayOrRoundTrip.visibility =
                        if (listener.getAutoData()?.serviceTypeSelected?.isOutStation == true
                                && groupOneWayRoundTripVisibility == View.GONE)
                            View.VISIBLE
                        else View.GONE
                binding.tvOneWayOrRoundTrip.setText(if (initialPackage?.returnTrip == 1) R.string.region_display_screen_tv_two_way else R.string.region_display_screen_tv_one_way)
            }

            setOfferOptionVisible(region)
        }
    }

    /**
     * Same bottom gap logic as in setData, with 0 falling back to 115dp. It does not apply the
     * 175dp reverse-bid override.
     */
    fun setBottomMargin(confirmOptionsHeight: Int) {
        ConstraintSet().run {
            clone(binding.clRoot)

            var pxConfirmOptionsHeight = confirmOptionsHeight
            if (pxConfirmOptionsHeight == 0) {
                pxConfirmOptionsHeight = Utils.dpToPx(requireContext(), 115f)
            }
            connect(binding.vBottomEmpty.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, pxConfirmOptionsHeight)

            applyTo(binding.clRoot)
        }
    }

    /**
     * Hides both fare texts while a request is in flight. The spinner runs only when there is a
     * package, so a null package leaves the fare area empty.
     */
    private fun startProgressAndFareGone(packageSelected: Package?) {
        binding.tvVehicleFare.visibility = View.GONE
        binding.tvVehicleFareStrike.visibility = View.GONE
        if (packageSelected != null) {
            binding.progressBarFare.visibility = View.VISIBLE
            binding.progressBarFare.spin()
        } else {
            binding.progressBarFare.stopSpinning()
            binding.progressBarFare.visibility = View.GONE
        }
    }

    /**
     * Returns true only when a request was actually started. That needs a selected region of type
     * outstation or rental and a chosen package, and every other case returns false.
     */
    fun callFareEstimate(): Boolean {
        listener.getSelectedRegion()?.let { region ->
            if (initialPackage != null && (region.rideType == ServiceTypeValue.OUTSTATION.getType()
                            || region.rideType == ServiceTypeValue.RENTAL.getType())) {
                getFareEstimate(initialPackage)
                return true
            }
        }
        return false
    }

    /**
     * Stores the package on AutoData first, then hides the fare and spins before calling the fare
     * API. The result arrives later through the success or failure callbacks. Multiple routes are
     * requested only when the data setting is above 0 and the global selected service type is
     * neither rental nor outstation.
     */
    private fun getFareEstimate(selectedPackage: Package?) {
        val isMultipleRoutesEnabled = Data.getMultipleRouteEnabled(requireContext()) > 0
                && !Data.autoData.serviceTypeSelected.isRentalOrOutstation

        listener.getAutoData()?.let { autoData ->
            listener.getSelectedRegion()?.let { region ->
                autoData.setSelectedPackage(selectedPackage)

                startProgressAndFareGone(selectedPackage)
                // The selected coupon is copied into a new object of its own type. A PromotionInfo
                // also carries its terms, and any other coupon type is sent as CouponInfo with id
                // -1 and an empty title.
                if (listener.getSelectedCoupon() is CouponInfo) {
                    listener.getApiFareEstimate().getDirectionsAndComputeFare(
                            autoData.pickupLatLng, autoData.dropLatLng, MapUtils.getWaypointsMultiStops(false),
                            0, true, region, CouponInfo(listener.getSelectedCoupon().getId(), listener.getSelectedCoupon().getTitle()),
                            selectedPackage,  "c_fero", false, false, false, isMultipleRoutesEnabled)
                } else if (listener.getSelectedCoupon() is PromotionInfo) {
                    listener.getApiFareEstimate().getDirectionsAndComputeFare(
                            autoData.pickupLatLng, autoData.dropLatLng, MapUtils.getWaypointsMultiStops(false),
                            0, true, region, PromotionInfo(listener.getSelectedCoupon().getId(), listener.getSelectedCoupon().getTitle(), (listener.getSelectedCoupon() as PromotionInfo).terms),
                            selectedPackage,  "c_fero", false, false, false, isMultipleRoutesEnabled)
                } else {
                    listener.getApiFareEstimate().getDirectionsAndComputeFare(
                            autoData.pickupLatLng, autoData.dropLatLng, MapUtils.getWaypointsMultiStops(false),
                            0, true, region, CouponInfo(-1, ""),
                            selectedPackage,  "c_fero", false, false, false, isMultipleRoutesEnabled)
                }
            }
        }
    }

    /**
     * Shows the estimate as a range built from the two formatted values, such as minFare 100 and
     * maxFare 150 joined by " - ". The currency in brackets is appended only when the stored
     * preference is 1. It also stops the spinner started by startProgressAndFareGone.
     */
    fun onFareEstimateSuccess(currency: String, minFare: String, maxFare: String, convenienceCharge: Double, tollCharge: Double) {
        binding.tvVehicleFare.visibility = View.VISIBLE
        binding.tvVehicleFare.setText(Utils.formatCurrencyValue(currency, minFare) + " - " + Utils.formatCurrencyValue(currency, maxFare))

        val showCurrencyWithFareEstimate = Prefs.with(context).getInt("customer_currency_code_with_fare_estimate", 0)
        if (showCurrencyWithFareEstimate == 1) {
            binding.tvVehicleFare.append(" ")
            binding.tvVehicleFare.append(getString(R.string.region_display_screen_tv_bracket_in_format, currency))
        }
        binding.progressBarFare.stopSpinning()
        binding.progressBarFare.visibility = View.GONE
    }

    /**
     * Like onFareEstimateSuccess but shows a single formatted fare instead of a range, with the
     * same optional bracketed currency.
     */
    fun onPoolSuccess(currency: String, fare: Double, rideDistance: Double, rideDistanceUnit: String, rideTime: Double, rideTimeUnit: String, poolFareId: Int, convenienceCharge: Double, text: String, tollCharge: Double) {
        binding.tvVehicleFare.visibility = View.VISIBLE
        binding.tvVehicleFare.setText(Utils.formatCurrencyValue(currency, fare))

        val showCurrencyWithFareEstimate = Prefs.with(context).getInt("customer_currency_code_with_fare_estimate", 0)
        if (showCurrencyWithFareEstimate == 1) {
            binding.tvVehicleFare.append(" ")
            binding.tvVehicleFare.append(getString(R.string.region_display_screen_tv_bracket_in_format, currency))
        }
        binding.progressBarFare.stopSpinning()
        binding.progressBarFare.visibility = View.GONE
    }

    /**
     * A failed estimate flips the switch back, so the list and package return to the other
     * direction.
     */
    fun onFareEstimateFailure() {
        revertSwitch()
    }
    /**
     * The switch is reverted only when a drop location exists. Without one, the fare and spinner
     * are simply hidden.
     */
    fun onDirectionsFailure() {
        if(Data.autoData.dropLatLng != null) {
            revertSwitch()
        } else {
            binding.clRoot.post {
                binding.tvVehicleFare.visibility = View.GONE
                binding.progressBarFare.stopSpinning()
                binding.progressBarFare.visibility = View.GONE
            }
        }
    }
    /**
     * Toggling back re-filters the packages and resets initialPackage but sends no new request.
     * The fare and spinner are hidden on a later pass so this runs after the toggle's layout
     * change.
     */
    private fun revertSwitch() {
        toggleSwitchOneWayRoundTrip()
        binding.clRoot.post {
            binding.tvVehicleFare.visibility = View.GONE
            binding.progressBarFare.stopSpinning()
            binding.progressBarFare.visibility = View.GONE
        }
    }


    /**
     * Offers are offered only when the menu tag is enabled and the region is neither reverse-bid,
     * rental nor outstation. The tick is refreshed after, so it follows the icon's new visibility.
     */
    fun setOfferOptionVisible(regionSelected: Region?) {
        if (Data.isMenuTagEnabled(MenuInfoTags.OFFERS)
                && regionSelected != null
                && (regionSelected.reverseBid != 1)
                && regionSelected.rideType != ServiceTypeValue.RENTAL.getType()
                && regionSelected.rideType != ServiceTypeValue.OUTSTATION.getType()) {
            binding.imageViewOffersSelection.visibility = View.VISIBLE
        } else {
            binding.imageViewOffersSelection.visibility = View.INVISIBLE
            binding.ivOffersSelectionTick.visibility = View.INVISIBLE
        }
        // Runs after the icon's visibility is set because setOfferSelectionUI reads that
        // visibility.
        setOfferSelectionUI(listener.getSelectedCoupon())
    }

    /**
     * The tick shows only when the offers icon is visible and the coupon id is above 0. A null
     * coupon, or the -1 id used for no coupon, leaves it hidden.
     */
    fun setOfferSelectionUI(promoCoupon: PromoCoupon?) {
        binding.ivOffersSelectionTick.visibility = View.INVISIBLE
        if (promoCoupon != null) {
            if (binding.imageViewOffersSelection.getVisibility() == View.VISIBLE) {
                if (promoCoupon.getId() > 0) {
                    binding.ivOffersSelectionTick.visibility = View.VISIBLE
                } else {
                    binding.ivOffersSelectionTick.visibility = View.INVISIBLE
                }
            }
        }
    }

    /**
     * Rebuilds the shared list in place and keeps only packages whose returnTrip equals 1 in
     * round-trip mode or 0 in one-way mode. Packages with a null returnTrip are always dropped.
     * For example, packages A(0), B(1) and C(null) with roundTrip true leave [B], and
     * initialPackage becomes B.
     */
    private fun getPackagesToShow(region: Region, roundTrip: Boolean) {
        regionPackages.clear()
        region.packages.filterTo(regionPackages) { pkg ->
            (roundTrip && pkg.returnTrip != null && pkg.returnTrip == 1).also {
                if (it) {
                    Log.e(TAG, pkg.toString())
                }
            }
        }
        // This second pass adds nothing when roundTrip is true, because its condition needs
        // !roundTrip. So exactly one of the two passes can add packages.
        region.packages.filterTo(regionPackages) { pkg ->
            (!roundTrip && pkg.returnTrip != null && pkg.returnTrip == 0).also {
                if (it) {
                    Log.e(TAG, pkg.toString())
                }
            }
        }
        // An empty result clears the selection, and a later startProgressAndFareGone then shows no
        // spinner.
        initialPackage = if (regionPackages.size > 0) regionPackages[0] else null
        Log.e("regionsPackage", regionPackages.toString())
        regionPackagesAdapter?.notifyDataSetChanged()
    }
}
