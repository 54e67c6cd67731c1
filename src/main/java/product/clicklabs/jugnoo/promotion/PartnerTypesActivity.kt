/*
 * Shows up to three partner-program cards (full-time, part-time and refer-and-win), fills them
 * from Data.autoData, and sends taps to other activities, to a fullscreen video screen or to a
 * stack of referral fragments hosted in rlContainer. onCreate reads entries 0, 1 and 2 of
 * partnerDataNew as the full-time, part-time and refer cards, falling back to the older
 * partnerData object when an entry or field is null. The referral fragments call back through the
 * InteractionListener methods to push the customer/driver fragment, read the stored top inset and
 * start the leaderboard flow. The leaderboard uses two network calls: the summary call adds the
 * leaderboard fragment, and the detail call, driven by listSize, adds or refreshes the detail
 * fragment, each with a retry dialog on failure. Every fragment is looked up by its class name,
 * which is also its transaction tag and back stack name.
 */
package product.clicklabs.jugnoo.promotion

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import org.json.JSONObject

import product.clicklabs.jugnoo.BaseAppCompatActivity
import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.JSONParser
import product.clicklabs.jugnoo.MyApplication
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.SplashNewActivity
import product.clicklabs.jugnoo.config.Config
import product.clicklabs.jugnoo.datastructure.ApiResponseFlags
import product.clicklabs.jugnoo.datastructure.UserData
import product.clicklabs.jugnoo.home.HomeActivity
import product.clicklabs.jugnoo.promotion.fragments.ReferralLeaderboardFragmentNew
import product.clicklabs.jugnoo.promotion.fragments.ReferralLeaderboardItemDetailFragment
import product.clicklabs.jugnoo.promotion.fulltimepartner.FullTimePartnerActivity
import product.clicklabs.jugnoo.promotion.parttimepartner.PartTimePartnerActivity
import product.clicklabs.jugnoo.promotion.parttimepartner.fragments.ReferralCustomerDriverFragment
import product.clicklabs.jugnoo.promotion.parttimepartner.fragments.ReferralTypesFragment
import product.clicklabs.jugnoo.retrofit.RestClient
import product.clicklabs.jugnoo.retrofit.model.LeaderboardItemResponse
import product.clicklabs.jugnoo.retrofit.model.LeaderboardResponse
import product.clicklabs.jugnoo.utils.CustomAppLauncher
import product.clicklabs.jugnoo.utils.DialogPopup
import product.clicklabs.jugnoo.utils.Fonts
import product.clicklabs.jugnoo.utils.Log
import product.clicklabs.jugnoo.utils.Utils
import product.clicklabs.jugnoo.utils.makeStatusBarTransparent
import product.clicklabs.jugnoo.utils.setMarginTop

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.mime.TypedByteArray

/**
 * Hosts the referral fragments and acts as their InteractionListener for both
 * ReferralTypesFragment and ReferralCustomerDriverFragment.
 */
class PartnerTypesActivity : BaseAppCompatActivity(),
    ReferralTypesFragment.InteractionListener,
    ReferralCustomerDriverFragment.InteractionListener {
    /**
     * Holds the status bar height taken from the insets listener in onCreate; it stays 0 until the
     * first insets arrive, and fragments read it through getWindowInsetTopMargin.
     */
    private var windowInsetTopMargin = 0
    /**
     * Both video ids are filled in onCreate only when Data.autoData is non-null, otherwise they
     * stay empty and are still passed to the video screen on tap.
     */
    var fullTimeVideoId: String = ""
    var partTimeVideoId: String = ""
    /**
     * Both responses are written only after a successful call with an ACTION_COMPLETE flag, so
     * they keep the last good result when a later call fails.
     */
    var leaderboardResponse: LeaderboardResponse? = null
    var leaderboardItemResponse: LeaderboardItemResponse? = null
    /**
     * Page size or offset sent to the logs API as a string; it is set by setListSize or
     * getSizeCallLeaderboardDetailApi before getLeaderboardDetailCall runs.
     */
    private var listSize = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_partner_types)
        if (Data.autoData != null) {
            // The elvis falls back to partnerData when partnerDataNew is null or its entry or
            // video field is null; for example a null partnerDataNew means
            // partnerData.fullTimePartnerVideo is the value passed to Utils.getYoutubeId.
            fullTimeVideoId = Utils.getYoutubeId(
                Data.autoData?.partnerDataNew?.get(0)?.fullTimePartnerVideo
                    ?: Data.autoData?.partnerData!!.fullTimePartnerVideo
            )

            partTimeVideoId = Utils.getYoutubeId(
                Data.autoData?.partnerDataNew?.get(1)?.let { it.partTimePartnerVideo }
                    ?: Data.autoData?.partnerData!!.partTimePartnerVideo
            )
        }
        // On each insets dispatch the top inset is saved, forwarded to the referral fragment if
        // one exists, and used to push the back arrow down, so the arrow clears the now
        // transparent status bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.clPartnerTypes)) { view: View?, insets: WindowInsetsCompat ->
            windowInsetTopMargin = insets.systemWindowInsetTop
            getReferralTypesFragment()?.updateWindowInsetTopMargin(windowInsetTopMargin)
            // Top margin is the inset plus 12dp; if the inset is 72px and Utils.dpToPx returns 36
            // for 12dp, the arrow gets a top margin of 108px.
            findViewById<AppCompatImageView>(R.id.ivBack).setMarginTop(
                insets.systemWindowInsetTop + Utils.dpToPx(
                    this@PartnerTypesActivity, 12f
                )
            )
            // Returns the insets with the top value set to 0, so views below this layout do not
            // add status bar padding a second time while left, right and bottom pass through
            // unchanged.
            insets.replaceSystemWindowInsets(
                insets.systemWindowInsetLeft,
                0,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )
        }

        // The transparent status bar lets content draw under it, which is why the insets listener
        // above has to offset the back arrow by hand.
        makeStatusBarTransparent(this)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        findViewById<TextView>(R.id.tvPartnerHeader).typeface = Fonts.mavenBold(this)
        findViewById<TextView>(R.id.tvFullTimeLabel).typeface = Fonts.mavenBold(this)
        findViewById<TextView>(R.id.tvPartTimeLabel).typeface = Fonts.mavenBold(this)
        findViewById<TextView>(R.id.tvReferWinLabel).typeface = Fonts.mavenBold(this)

        if (Data.autoData != null) {
            // Card titles come from entries 1 and 2 of partnerDataNew, with string resources used
            // when the entry or its name is null.
            findViewById<AppCompatTextView>(R.id.tvPartTimeLabel).text = Data.autoData?.partnerDataNew?.get(1)?.name
                ?: getString(R.string.refer_earn_screen_tv_part_time_partner)
            findViewById<AppCompatTextView>(R.id.tvReferWinLabel).text = Data.autoData?.partnerDataNew?.get(2)?.name
                ?: getString(R.string.refer_earn_screen_tv_refer_earn)
        }
        findViewById<AppCompatImageView>(R.id.ivBack)?.setOnClickListener {
            onBackPressed()
        }

        if (Data.autoData != null) {
            // A value of 1 switches the full-time card to its already-a-partner state: a
            // description and a badge are shown, and the partner view and offer image are hidden.
            if (Data.autoData?.partnerVerificationData == 1) {
                findViewById<AppCompatTextView>(R.id.tvFullTimeLabel).text =
                    getString(R.string.refer_earn_screen_tv_already_full_time_partner)
                findViewById<AppCompatTextView>(R.id.tvFullTimeDescription).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.ivFullTimeAlreadyPartner).visibility =
                    View.VISIBLE
                findViewById<View>(R.id.tvFullTimePartnerView).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.ivFullTimeOffer).visibility = View.GONE

                val s1 =
                    getString(R.string.refer_earn_screen_tv_already_full_time_partner_description_1)
                val s2 =
                    getString(R.string.refer_earn_screen_tv_already_full_time_partner_description_2)
                val span1 =
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            this,
                            R.color.blue_purple_gradient_start
                        )
                    )
                // Only the second string gets the color: if s1 has 20 characters and s2 has 10,
                // the span covers indices 20 to 30, and EXCLUSIVE_INCLUSIVE means text appended at
                // the end would take the color too.
                val spannable = SpannableString("$s1$s2")
                spannable.setSpan(
                    span1, s1.length, spannable.length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                findViewById<AppCompatTextView>(R.id.tvFullTimeDescription).text = spannable

                // Tapping the description launches another app by the package name passed to
                // CustomAppLauncher.
                findViewById<AppCompatTextView>(R.id.tvFullTimeDescription).setOnClickListener {
                    CustomAppLauncher.launchApp(this@PartnerTypesActivity, "com.mivevex.Agent")
                }
            } else {
                // Any other verification value restores the normal full-time card, with its title
                // taken from entry 0 or a string resource.
                findViewById<AppCompatTextView>(R.id.tvFullTimeLabel).text =
                    Data.autoData?.partnerDataNew?.get(0)?.name
                        ?: getString(R.string.refer_earn_screen_tv_full_time_partner)
                findViewById<AppCompatTextView>(R.id.tvFullTimeDescription).visibility =
                    View.GONE
                findViewById<AppCompatImageView>(R.id.ivFullTimeAlreadyPartner).visibility =
                    View.GONE
                findViewById<View>(R.id.tvFullTimePartnerView).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.ivFullTimeOffer).visibility = View.VISIBLE
            }
        }

        // Both inline players are reset before anything else, but FullTimePartnerActivity opens
        // only when partnerVerificationData is exactly 0; for 1 or any other value the tap only
        // resets the players.
        findViewById<CardView>(R.id.cvFullTimePartner)?.setOnClickListener {
            releaseFullTimePlayer()
            releasePartPlayer()
            if (Data.autoData != null) {
                if (Data.autoData?.partnerVerificationData == 0) {
                    val intent = Intent()
                    intent.setClass(this, FullTimePartnerActivity::class.java)
                    // The deep-link extra is false because this screen is opened from inside the
                    // app.
                    intent.putExtra("share_activity_from_deep_link", false)
                    startActivity(intent)
                    overridePendingTransition(R.anim.right_in, R.anim.right_out)
                }
            }
        }

        // Unlike the full-time card, the part-time card opens its activity whatever the
        // verification state is.
        findViewById<CardView>(R.id.cvPartTimePartner)?.setOnClickListener {
            releaseFullTimePlayer()
            releasePartPlayer()
            val intent = Intent()
            intent.setClass(this, PartTimePartnerActivity::class.java)
            intent.putExtra("share_activity_from_deep_link", false)
            startActivity(intent)
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
        }

        // Opens the referral types fragment over the cards; repeated taps do not stack copies
        // because of the guard in addReferralTypesFragment.
        findViewById<CardView>(R.id.cvReferWin).setOnClickListener {
            addReferralTypesFragment()
        }

        if (Data.autoData != null) {
            // One RequestOptions with a placeholder is shared by all three banner loads.
            val options = RequestOptions()
                .placeholder(R.drawable.ic_fresh_item_placeholder)
            Glide.with(this).load(
                Data.autoData?.partnerDataNew?.get(0)?.fullTimePartnerBanner
                    ?: Data.autoData?.partnerData!!.fullTimePartnerBanner
            ).apply(options).into(findViewById<AppCompatImageView>(R.id.ivFullTimePlaceholder))

            Glide.with(this).load(
                Data.autoData?.partnerDataNew?.get(1)?.partTimePartnerBanner
                    ?: Data.autoData?.partnerData!!.partTimePartnerBanner
            ).apply(options).into(findViewById<AppCompatImageView>(R.id.ivPartTimePlaceholder))

            // The refer card reads referEarnBanner from entry 2 and falls back to a field of
            // partnerData when that is null.
            Glide.with(this).load(
                Data.autoData?.partnerDataNew?.get(2)?.referEarnBanner
                    ?: Data.autoData?.partnerData!!.partTimePartnerBanner
            ).apply(options).into(findViewById<AppCompatImageView>(R.id.ivReferWinPlaceholder))
        }

        // Opening one video resets the other card's player, shows this card's player container and
        // then starts the fullscreen activity; releaseFullTimePlayer and releasePartPlayer undo
        // the container change later.
        findViewById<ConstraintLayout>(R.id.clFullTimeVideoView).setOnClickListener {
            releasePartPlayer()
            findViewById<RelativeLayout>(R.id.rlFullTimeVideoPlayer).visibility = View.VISIBLE
            startActivity(YoutubeVideoFullScreenActivity.createIntent(this, fullTimeVideoId))
        }

        findViewById<ConstraintLayout>(R.id.clPartTimeVideoView).setOnClickListener {
            releaseFullTimePlayer()
            findViewById<RelativeLayout>(R.id.rlPartTimeVideoPlayer).visibility = View.VISIBLE
            startActivity(YoutubeVideoFullScreenActivity.createIntent(this, partTimeVideoId))
        }

        // A visibility flag of 0 hides the full-time or part-time card, while the refer card is
        // shown only when its flag is 1; otherwise it keeps whatever visibility the layout gives
        // it.
        if (Data.autoData != null) {
            if (Data.autoData?.partnerDataNew?.get(0)?.visibility == 0) {
                findViewById<CardView>(R.id.cvFullTimePartner).visibility = View.GONE
            }

            if (Data.autoData?.partnerDataNew?.get(1)?.visibility == 0) {
                findViewById<CardView>(R.id.cvPartTimePartner).visibility = View.GONE
            }

            if (Data.autoData?.partnerDataNew?.get(2)?.visibility == 1) {
                findViewById<CardView>(R.id.cvReferWin).visibility = View.VISIBLE
            }

            // Only the refer card is visible, so open the referral types directly
            if (Data.autoData?.partnerDataNew?.get(0)?.visibility == 0
                && Data.autoData?.partnerDataNew?.get(1)?.visibility == 0
                && Data.autoData?.partnerDataNew?.get(2)?.visibility == 1
            ) {
                // Here the types fragment is the only back stack entry, so onBackPressed finishes
                // the activity instead of going back to an empty card screen.
                addReferralTypesFragment()
            }
        }
    }

    /**
     * Puts the full-time card back into its thumbnail state by showing the banner and play icon
     * and hiding the player container; it is called before leaving the screen and when the
     * part-time video is opened.
     */
    fun releaseFullTimePlayer() {
        findViewById<AppCompatImageView>(R.id.ivFullTimePlaceholder).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivFullTimeVideoPlay).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlFullTimeVideoPlayer).visibility = View.GONE
    }

    /**
     * Part-time counterpart of releaseFullTimePlayer, called before navigating away and when the
     * full-time video is opened.
     */
    fun releasePartPlayer() {
        findViewById<AppCompatImageView>(R.id.ivPartTimePlaceholder).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.ivPartTimeVideoPlay).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlPartTimeVideoPlayer).visibility = View.GONE
    }

    /**
     * Adds a new fragment only when none is tagged with this class name or the existing one is
     * being removed; replace together with addToBackStack lets a back press bring back the
     * previous container state.
     */
    private fun addReferralTypesFragment() {
        if (getReferralTypesFragment() == null
            || getReferralTypesFragment()?.isRemoving == true
        ) {
            supportFragmentManager.beginTransaction().replace(
                findViewById<RelativeLayout>(R.id.rlContainer).id,
                ReferralTypesFragment.newInstance(true),
                ReferralTypesFragment::class.java.name
            ).addToBackStack(ReferralTypesFragment::class.java.name).commit()
        }
    }

    /**
     * Fragments are looked up by the class-name tag used in their transactions, and a missing
     * fragment gives null.
     */
    private fun getReferralTypesFragment(): ReferralTypesFragment? {
        return supportFragmentManager.findFragmentByTag(ReferralTypesFragment::class.java.name) as ReferralTypesFragment?
    }

    private fun getReferralCustomerDriverFragment(): ReferralCustomerDriverFragment? {
        return supportFragmentManager.findFragmentByTag(ReferralCustomerDriverFragment::class.java.name) as ReferralCustomerDriverFragment?
    }

    private fun getLeaderBoardFragment(): ReferralLeaderboardFragmentNew? {
        return supportFragmentManager.findFragmentByTag(ReferralLeaderboardFragmentNew::class.java.name) as ReferralLeaderboardFragmentNew?
    }

    private fun getLeaderBoardItemDetailsFragment(): ReferralLeaderboardItemDetailFragment? {
        return supportFragmentManager.findFragmentByTag(ReferralLeaderboardItemDetailFragment::class.java.name) as ReferralLeaderboardItemDetailFragment?
    }

    /**
     * Skips this class's onBackPressed override and runs the default back handling directly; the
     * Cancel buttons of the retry dialogs use it.
     */
    override fun performBackPressed() {
        super.onBackPressed()
    }

    /**
     * With exactly one back stack entry that is the referral types fragment, the whole activity
     * finishes instead of only popping the fragment; with zero or more than one entry, the default
     * back handling pops or closes as usual.
     */
    override fun onBackPressed() {
        val fmCount = supportFragmentManager.backStackEntryCount
        if (fmCount == 1) {
            if (getReferralTypesFragment() != null && getReferralTypesFragment()?.isAdded == true) {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Uses the same duplicate guard as addReferralTypesFragment; replace swaps the types fragment
     * for the customer/driver fragment, and back returns to it.
     */
    override fun addReferralCustomerDriverFragment(isDriverReferral: Boolean) {
        if (getReferralCustomerDriverFragment() == null
            || getReferralCustomerDriverFragment()?.isRemoving == true
        ) {
            supportFragmentManager.beginTransaction().replace(
                findViewById<RelativeLayout>(R.id.rlContainer).id,
                ReferralCustomerDriverFragment.newInstance(
                    isDriverReferral
                ),
                ReferralCustomerDriverFragment::class.java.name
            ).addToBackStack(ReferralCustomerDriverFragment::class.java.name).commit()
        }
    }

    override fun getUserData(): UserData? {
        return Data.userData
    }

    /**
     * Returns 0 when asked before the first insets have been dispatched.
     */
    override fun getWindowInsetTopMargin(): Int {
        return windowInsetTopMargin
    }

    /**
     * The leaderboard fragment is not opened directly; it is added only after the summary network
     * call succeeds.
     */
    override fun openLeaderBoard() {
        getLeaderboardCall()
    }

    /**
     * Uses add rather than replace, so the leaderboard sits over the current fragment, which stays
     * in the container underneath; a second call while the leaderboard exists does nothing.
     */
    fun openLeaderBoardFragment(leaderboardResponse: LeaderboardResponse) {
        if (getLeaderBoardFragment() == null
            || getLeaderBoardFragment()?.isRemoving == true
        ) {
            supportFragmentManager.beginTransaction().add(
                findViewById<RelativeLayout>(R.id.rlContainer).id,
                ReferralLeaderboardFragmentNew.newInstance(
                    leaderboardResponse
                ),
                ReferralLeaderboardFragmentNew::class.java.name
            ).addToBackStack(ReferralLeaderboardFragmentNew::class.java.name).commit()
        }
    }

    /**
     * When a detail fragment already exists, its list is refreshed in place through updateList,
     * for example when the next page arrives; otherwise a new fragment is added.
     */
    fun openLeaderBoardItemDetailFragment(leaderboardResponse: LeaderboardItemResponse) {
        if (getLeaderBoardItemDetailsFragment() == null
            || getLeaderBoardItemDetailsFragment()?.isRemoving == true
        ) {
            // A null logs list counts as size 0, so an empty result only shows a toast and no
            // fragment is added.
            if ((leaderboardResponse.logs?.size ?: 0) == 0) {
                Toast.makeText(
                    this@PartnerTypesActivity,
                    resources.getString(R.string.no_data_available),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                supportFragmentManager.beginTransaction().add(
                    findViewById<RelativeLayout>(R.id.rlContainer).id,
                    ReferralLeaderboardItemDetailFragment.newInstance(
                        leaderboardResponse
                    ),
                    ReferralLeaderboardItemDetailFragment::class.java.name
                ).addToBackStack(ReferralLeaderboardItemDetailFragment::class.java.name).commit()
            }

        } else {
            getLeaderBoardItemDetailsFragment()?.updateList(leaderboardResponse)
        }
    }

    /**
     * Runs only when user data is present and the device is online; otherwise a no-internet dialog
     * is shown whose positive button calls this method again.
     */
    fun getLeaderboardCall() {
        try {
            if (!HomeActivity.checkIfUserDataNull(this@PartnerTypesActivity) && MyApplication.getInstance().isOnline
            ) {
                Data.userData.referralLeaderboardEnabled
                // The loading dialog shown here is dismissed at the start of both the success and
                // the failure callback.
                DialogPopup.showLoadingDialog(this@PartnerTypesActivity, getString(R.string.progress_wheel_loading))
                RestClient.getApiService()
                    .getleaderboardCampaign(
                        Data.userData.accessToken,
                        object : Callback<LeaderboardResponse> {
                            override fun success(
                                leaderboardResponse: LeaderboardResponse,
                                response: Response
                            ) {
                                DialogPopup.dismissLoadingDialog()
                                try {
                                    // The raw body is parsed again to read the flag and message;
                                    // this relies on the body being a TypedByteArray, and any
                                    // exception, including a failed cast, leads to the retry
                                    // dialog.
                                    val jsonString: String =
                                        String((response.body as TypedByteArray).bytes)
                                    val jObj = JSONObject(jsonString)
                                    // A body with no flag field counts as ACTION_COMPLETE, so it
                                    // is treated as a success.
                                    val flag: Int = jObj.optInt(
                                        "flag",
                                        ApiResponseFlags.ACTION_COMPLETE.ordinal
                                    )
                                    val message = JSONParser.getServerMessage(jObj)

                                    // When this check reports a trivial API error, this callback
                                    // does nothing further: no fragment and no retry dialog.
                                    if (!SplashNewActivity.checkIfTrivialAPIErrors(
                                            this@PartnerTypesActivity,
                                            jObj
                                        )
                                    ) {
                                        if (ApiResponseFlags.ACTION_COMPLETE.ordinal == flag) {
                                            Log.v("success at", "leaderboeard")
                                            this@PartnerTypesActivity.leaderboardResponse = leaderboardResponse
                                            openLeaderBoardFragment(leaderboardResponse)
                                        } else {
                                            // A non-complete flag shows the server message with a
                                            // retry option instead of opening the leaderboard.
                                            retryLeaderboardDialog(message)
                                        }
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                    retryLeaderboardDialog(
                                        getString(
                                            R.string.alert_connection_lost_please_try_again
                                        )
                                    )
                                }
                            }

                            override fun failure(error: RetrofitError) {
                                DialogPopup.dismissLoadingDialog()
                                retryLeaderboardDialog(getString(R.string.alert_connection_lost_please_try_again))
                            }
                        })
            } else {
                DialogPopup.dialogNoInternet(this@PartnerTypesActivity, getString(R.string.alert_connection_lost),
                    getString(R.string.alert_connection_lost_desc),
                    object : Utils.AlertCallBackWithButtonsInterface {
                        override fun positiveClick(view: View) {
                            getLeaderboardCall()
                        }

                        override fun neutralClick(view: View) {
                        }

                        override fun negativeClick(view: View) {
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the size without making a request; getSizeCallLeaderboardDetailApi both stores it and
     * fetches.
     */
    fun setListSize(size: Int) {
        listSize = size;
    }

    fun getSizeCallLeaderboardDetailApi(size: Int) {
        listSize = size;
        getLeaderboardDetailCall()
    }

    /**
     * Requests campaign logs with the access token, the client id from Config and listSize as
     * text, so a size of 20 is sent as "20"; a successful result goes to
     * openLeaderBoardItemDetailFragment.
     */
    fun getLeaderboardDetailCall() {
        try {
            if (!HomeActivity.checkIfUserDataNull(this@PartnerTypesActivity) && MyApplication.getInstance().isOnline
            ) {
                Data.userData.referralLeaderboardEnabled
                RestClient.getApiService()
                    .getleaderboardCampaignLogs(
                        Data.userData.accessToken,
                        Config.getAutosClientId(),
                        listSize.toString(),
                        object : Callback<LeaderboardItemResponse> {
                            override fun success(
                                leaderboardItemResponse: LeaderboardItemResponse,
                                response: Response
                            ) {
                                DialogPopup.dismissLoadingDialog()
                                try {
                                    val jsonString: String =
                                        String((response.body as TypedByteArray).bytes)
                                    val jObj = JSONObject(jsonString)
                                    val flag: Int = jObj.optInt(
                                        "flag",
                                        ApiResponseFlags.ACTION_COMPLETE.ordinal
                                    )
                                    val message = JSONParser.getServerMessage(jObj)

                                    if (!SplashNewActivity.checkIfTrivialAPIErrors(
                                            this@PartnerTypesActivity,
                                            jObj
                                        )
                                    ) {
                                        if (ApiResponseFlags.ACTION_COMPLETE.ordinal == flag) {
                                            Log.v("success at", "leaderboeard")
                                            // The cached detail response is replaced only on
                                            // success, before the fragment is added or updated.
                                            this@PartnerTypesActivity.leaderboardItemResponse = leaderboardItemResponse
                                            openLeaderBoardItemDetailFragment(leaderboardItemResponse)
                                        } else {
                                            // The detail failure paths use their own retry dialog,
                                            // so Retry repeats the detail request and not the
                                            // summary one.
                                            retryLeaderboardItemDetailsDialog(message)
                                        }
                                    }
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                    retryLeaderboardItemDetailsDialog(
                                        getString(
                                            R.string.alert_connection_lost_please_try_again
                                        )
                                    )
                                }
                            }

                            override fun failure(error: RetrofitError) {
                                DialogPopup.dismissLoadingDialog()
                                retryLeaderboardItemDetailsDialog(getString(R.string.alert_connection_lost_please_try_again))
                            }
                        })
            } else {
                // Offline or missing user data shows the same no-internet dialog as the summary
                // call, and its positive button retries this detail call.
                DialogPopup.dialogNoInternet(this@PartnerTypesActivity, getString(R.string.alert_connection_lost),
                    getString(R.string.alert_connection_lost_desc),
                    object : Utils.AlertCallBackWithButtonsInterface {
                        override fun positiveClick(view: View) {
                            getLeaderboardDetailCall()
                        }

                        override fun neutralClick(view: View) {
                        }

                        override fun negativeClick(view: View) {
                        }
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Retry reruns the summary call; Cancel calls performBackPressed, which pops the top back
     * stack entry or closes the activity when there is none.
     */
    fun retryLeaderboardDialog(message: String?) {
        DialogPopup.alertPopupTwoButtonsWithListeners(this@PartnerTypesActivity, "", message,
            resources.getString(R.string.dialog_retry), resources.getString(R.string.dialog_cancel),
            {
                getLeaderboardCall()
            },
            {
                performBackPressed()
            }, true, false)
    }

    /**
     * Same as retryLeaderboardDialog, but Retry reruns getLeaderboardDetailCall with the current
     * listSize.
     */
    fun retryLeaderboardItemDetailsDialog(message: String?) {
        DialogPopup.alertPopupTwoButtonsWithListeners(this@PartnerTypesActivity, "", message,
            resources.getString(R.string.dialog_retry), resources.getString(R.string.dialog_cancel),
            {
                getLeaderboardDetailCall()
            },
            {
                performBackPressed()
            }, true, false)
    }

}
