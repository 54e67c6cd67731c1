/*
 * Shows a screen inviting the user to refer a driver: onCreate builds the layout, then fills the
 * texts and the image from values stored in Prefs and shows the referral code from Data.userData,
 * which can be copied to the clipboard. Tapping the WhatsApp option asks generateBranchUrlForC2D
 * for a link, either from a remote call or from a stored fallback URL, and gets the answer through
 * a BranchMetricsEventHandler callback. shareToAppsC2D then fills the share templates with the
 * code and the link, tries WhatsApp first and falls back to a generic share intent.
 */
package product.clicklabs.jugnoo.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.mimevo.analytics.GAUtils
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.activity_refer_driver_multi_option.*

import product.clicklabs.jugnoo.BaseAppCompatActivity
import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.promotion.ReferralActions
import product.clicklabs.jugnoo.retrofit.RestClient
import product.clicklabs.jugnoo.retrofit.model.BranchUrlRequest
import product.clicklabs.jugnoo.retrofit.model.BranchUrlResponse
import product.clicklabs.jugnoo.utils.BranchMetricsUtils
import product.clicklabs.jugnoo.utils.DialogPopup
import product.clicklabs.jugnoo.utils.Fonts
import product.clicklabs.jugnoo.utils.Prefs
import product.clicklabs.jugnoo.utils.Utils

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class ReferDriverMultiOptionActivity: BaseAppCompatActivity() {

    /**
     * The only share type shareToAppsC2D handles; any other value matches no branch of its when
     * and shares nothing.
     */
    private var SHARE_TYPE_WHATSAPP = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        Utils.setStatusBarColor(R.color.theme_color, this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_driver_multi_option)
        // These helpers all touch views from the layout, so they must run after setContentView.
        initView()
        setListeners()
        setFonts()
        setData()
    }

    private fun initView() {
        tvTitle.text = getString(R.string.refer_driver_screen_tv_refer_a_driver)
    }

    private fun setFonts() {
        tvHeader.typeface = Fonts.mavenMedium(this)
        tvDescription.typeface = Fonts.mavenMedium(this)
        tvTitle.typeface = Fonts.mavenMedium(this)
    }

    /**
     * If c2d_referral_info is empty, a default description naming the app is shown and any stored
     * details are ignored. Otherwise the stored info is shown, and a clickable details link is
     * appended when c2d_referral_details is non-empty.
     */
    private fun setData() {
        val image = Prefs.with(this).getString("c2d_referral_image", "")
        val info = Prefs.with(this).getString("c2d_referral_info", "")

        if(!TextUtils.isEmpty(info)) {
            tvDescription.text = info
            val details = Prefs.with(this).getString("c2d_referral_details", "")
            if(!TextUtils.isEmpty(details)) {
                // The leading newline puts the link on its own line. Both spans below cover the
                // whole builder, newline included.
                val ssb = SpannableStringBuilder("\n" +getString(R.string.refer_driver_screen_tv_details))
                val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(textView: View) {
                        try {
                            // The result of isHtml is passed as the last argument of the popup, so
                            // details are shown as HTML or as plain text.
                            val html = Utils.DetectHtml.isHtml(details)

                            DialogPopup.alertPopupLeftOriented(this@ReferDriverMultiOptionActivity, "", details, true, true, html)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                ssb.setSpan(clickableSpan1, 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_color)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvDescription.append(ssb)
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                tvDescription.movementMethod = LinkMovementMethod.getInstance()
            }
        }else{
            tvDescription.text = getString(R.string.refer_driver_screen_tv_if_they_are_interested, getString(R.string.app_name))
        }

        // The if guards only the Picasso chain. With no stored image URL, the image view keeps
        // whatever the layout gives it. A failed load shows the same drawable as the placeholder.
        if(!TextUtils.isEmpty(image))
        Picasso.with(this).load(image)
            .placeholder(R.drawable.ic_driver_referral_new)
            .error(R.drawable.ic_driver_referral_new)
            .into(ivDriverReferral)

        tvHeader.text = getString(R.string.refer_driver_screen_tv_came_across_auto_driver, getString(R.string.app_name))
    }

    private fun setListeners() {
        // Copies whatever tvReferralCodeValue currently shows, using it as both the clip label and
        // the clip text. Any exception is swallowed, so a failed copy gives no toast and no event.
        llReferralCode!!.setOnClickListener {
            try {
                val clipboard = (getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
                val clip = ClipData.newPlainText(tvReferralCodeValue!!.getText().toString(), tvReferralCodeValue!!
                    .getText().toString())

                clipboard.setPrimaryClip(clip)
                Utils.showToast(this, getString(R.string.referrals_screen_alert_referral_code_copied))

                GAUtils.event("SM ", "Free Gift ", "Referral Code Copy ")
            } catch (e: Exception) {
            }
        }

        llWhatsappShare!!.setOnClickListener {
            shareToAppsC2D(SHARE_TYPE_WHATSAPP)
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }
        //Referral Code
        try{
            // If reading the referral code throws, the stack trace is printed and the view keeps
            // its layout text.
            tvReferralCodeValue!!.text = Data.userData.referralCode
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The transition is set after super.onBackPressed, so it animates this activity closing.
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    private fun shareToAppsC2D(shareType: Int, contactNo: String = "") {
        generateBranchUrlForC2D(object : BranchMetricsUtils.BranchMetricsEventHandler {
            override fun onBranchLinkCreated(link: String?) {
                // A null link ends the flow silently: nothing is shared and no message is shown.
                link?.let {
                    val content = getShareContentC2D(it)
                    val subject = getShareSubjectC2D()
                    when (shareType) {
                        SHARE_TYPE_WHATSAPP -> {
                            // The generic share intent is used only when the direct WhatsApp share
                            // reports failure.
                            if (!ReferralActions.shareToWhatsappDirect(this@ReferDriverMultiOptionActivity, content)) {
                                ReferralActions.genericShareIntentDirect(this@ReferDriverMultiOptionActivity, subject, content)
                            }
                        }
                    }
                }
            }

            override fun onBranchError(error: String?) {
                Utils.showToast(this@ReferDriverMultiOptionActivity, error)
            }
        })
    }
    /**
     * Every occurrence of each triple-brace placeholder is replaced. For example, "Use
     * {{{referral_code}}} at {{{link}}}" with code AB12 and link L becomes "Use AB12 at L".
     */
    private fun getShareContentC2D(link: String): String {
        return getString(R.string.c2d_share_content_default)
                .replace("{{{referral_code}}}", Data.userData.referralCode)
                .replace("{{{link}}}", link)
    }

    private fun getShareSubjectC2D(): String {
        return getString(R.string.c2d_share_subject_default)
                .replace("{{{referral_code}}}", Data.userData.referralCode)
    }

    /**
     * Has three outcomes: a remote link request, a stored default URL, or an error. Each one
     * answers through branchListener.
     */
    private fun generateBranchUrlForC2D(branchListener: BranchMetricsUtils.BranchMetricsEventHandler) {
        // The flag must be exactly 1. Any other value, including the default 0, reports "Feature
        // not enabled", which onBranchError shows as a toast.
        if(Prefs.with(this).getInt("c2d_branch_share_enabled", 0) == 1){
            val key = Prefs.with(this).getString("c2d_branch_key", "");
            val secret = Prefs.with(this).getString("c2d_branch_secret", "");
            // The remote request is made only when both key and secret are stored. Otherwise the
            // stored c2d_default_share_url is handed on as the link.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)) {
                val data = HashMap<String, String>()
                data["referral_code"] = Data.userData.referralCode
                val branchTitle = Prefs.with(this).getString("c2d_branch_title", "")
                if(!TextUtils.isEmpty(branchTitle)) {
                    // The dollar sign is escaped so Kotlin does not read it as a string template.
                    // The og title, description and image entries are each added only when their
                    // pref is non-empty.
                    data["\$og_title"] = branchTitle
                }
                val branchDesc = Prefs.with(this).getString("c2d_branch_description", "")
                if(!TextUtils.isEmpty(branchDesc)) {
                    data["\$og_description"] = branchDesc
                }
                val branchImage = Prefs.with(this).getString("c2d_branch_image", "")
                if(!TextUtils.isEmpty(branchImage)) {
                    data["\$og_image_url"] = branchImage
                }
                val branchUrlRequest = BranchUrlRequest(data, key, secret)
                // The loading dialog is shown before the request and is dismissed in both success
                // and failure.
                DialogPopup.showLoadingDialog(this, getString(R.string.progress_wheel_loading))
                RestClient.getBranchApi().generateUrl(branchUrlRequest, object : Callback<BranchUrlResponse> {
                    override fun success(t: BranchUrlResponse?, response: Response?) {
                        DialogPopup.dismissLoadingDialog()
                        //update UI
                        t?.let {
                            // A null response body dismisses the dialog without calling the
                            // listener, so nothing is shared and no error appears.
                            branchListener.onBranchLinkCreated(it.url)
                        }
                    }
                    override fun failure(error: RetrofitError?) {
                        DialogPopup.dismissLoadingDialog()
                        // Falls back to a localized message when the Retrofit error has no
                        // message.
                        val msg = error?.message ?: getString(R.string.referrals_screen_tv_error_in_generating_branch_url)
                        branchListener.onBranchError(msg)
                    }

                })
            } else {
                branchListener.onBranchLinkCreated(Prefs.with(this).getString("c2d_default_share_url", ""))
            }
        } else {
            branchListener.onBranchError("Feature not enabled")
        }
    }

    companion object {
        @JvmStatic
        fun callingIntent(context: Context): Intent {
            return Intent(context, ReferDriverMultiOptionActivity::class.java)
        }
    }
}
