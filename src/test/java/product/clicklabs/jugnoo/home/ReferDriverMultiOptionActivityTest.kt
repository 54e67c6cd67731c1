/*
 * Tests ReferDriverMultiOptionActivity against a MockWebServer, with Data.userData taken from the
 * shared login JSON. The first test reaches the screen through a real login on SplashNewActivity,
 * so the texts, the referral code and the details popup come from that login's answer. The other
 * tests start the screen directly and steer the share button through Prefs keys. Sharing either
 * toasts that the feature is off, opens a chooser with a default link, or asks the link service's
 * /v1/url endpoint for a link and hands the message to a messaging app.
 */
package product.clicklabs.jugnoo.home

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.MyApplication
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.SplashNewActivity
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.next
import product.clicklabs.jugnoo.retrofit.model.LoginResponse
import product.clicklabs.jugnoo.utils.Prefs

@RunWith(RobolectricTestRunner::class)
class ReferDriverMultiOptionActivityTest {
    private lateinit var server: MockWebServer
    private val prefs = Prefs.with(MyApplication.getInstance())

    @Before
    fun setUp() {
        server = TestSupport.mockServer()
        Data.userData = Gson().fromJson(TestSupport.loginJson, LoginResponse::class.java).userData
    }

    @After
    fun tearDown() = server.shutdown()

    private fun start() = Robolectric.buildActivity(ReferDriverMultiOptionActivity::class.java).setup().get()

    /**
     * Clicks the share row and returns the started activity, or null when the click only shows a
     * toast.
     */
    private fun ReferDriverMultiOptionActivity.share(): Intent? {
        findViewById<View>(R.id.llWhatsappShare).performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun showsTheLoginsTextsCodeCopiesAndDetailsPopup() {
        server.answer("{}") // the login screen's settings and languages
        server.answer("{}")
        val splash = Robolectric.buildActivity(SplashNewActivity::class.java).setup().get()
        // Waits for both settings requests and for the login button to be on screen before the
        // login answer is queued.
        TestSupport.waitUntil { server.requestCount == 2 && splash.findViewById<View>(R.id.tvGoogle) != null }
        // The login JSON's {base} token becomes this server's root without its trailing slash, so
        // URLs built from it, such as the later /driver.png image, are fetched from this server.
        server.answer(TestSupport.loginJson.replace("{base}", server.url("").toString().trimEnd('/')))
        splash.findViewById<View>(R.id.tvGoogle).performClick()
        TestSupport.waitUntil { splash.isFinishing }
        // Answers the image fetch with an empty body.
        server.answer("")
        val activity = start()
        // The first three requests are the two settings calls and the login, which is the last of
        // them.
        assertEquals("/customer/login_using_google", (1..3).map { server.next() }.last().path)
        assertEquals("/driver.png", server.next().path)
        assertEquals("Came across a driver who should drive with RideApp?", activity.findViewById<TextView>(R.id.tvHeader).text.toString())
        val description = activity.findViewById<TextView>(R.id.tvDescription)
        // "Details" after the line break is the one clickable span, opened below to show the
        // popup.
        assertEquals("Earn 500 per driver\nDetails", description.text.toString())
        assertEquals("ASHA42", activity.findViewById<TextView>(R.id.tvReferralCodeValue).text.toString())

        activity.findViewById<View>(R.id.llReferralCode).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("ASHA42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Referral code copied", ShadowToast.getTextOfLatestToast())

        (description.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.single().onClick(description)
        assertEquals("Driver must finish 10 rides", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun sharesBranchLinkToWhatsapp() {
        prefs.save("c2d_branch_share_enabled", 1)
        prefs.save("c2d_branch_key", "key_live_rideapp")
        prefs.save("c2d_branch_secret", "secret_rideapp")
        prefs.save("c2d_branch_title", "Drive with RideApp")
        // Registers a messaging app that handles plain-text sends, so the screen finds it
        // installed and targets its package.
        val whatsapp = ComponentName("com.whatsapp", "com.whatsapp.ContactPicker")
        shadowOf(MyApplication.getInstance().packageManager).run {
            addActivityIfNotPresent(whatsapp)
            addIntentFilterForActivity(whatsapp, IntentFilter(Intent.ACTION_SEND, "text/plain"))
        }
        val activity = start()
        // Queued after start and before the click, so it answers the link request that the click
        // makes.
        server.answer("""{"url":"https://rideapp.app.link/abc"}""")
        activity.findViewById<View>(R.id.llWhatsappShare).performClick()
        val request = server.next()
        assertEquals("/v1/url", request.path)
        // The request body is JSON carrying the link key and, under data, the referral code and
        // the title saved in Prefs.
        val body = JSONObject(request.body.readUtf8())
        assertEquals("key_live_rideapp", body.getString("branch_key"))
        assertEquals("ASHA42", body.getJSONObject("data").getString("referral_code"))
        assertEquals("Drive with RideApp", body.getJSONObject("data").getString("\$og_title"))
        // The link arrives asynchronously, so the started activity is polled for.
        TestSupport.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", intent.`package`)
        // The message is the referral sentence followed by the link the server returned.
        assertEquals("Drive with us! Use my referral code ASHA42 when you sign up: https://rideapp.app.link/abc",
            intent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun defaultUrlWithoutKeysFeatureOffAndBranchError() {
        val activity = start()
        assertEquals("If they are interested, share your code so they can drive with RideApp.",
            activity.findViewById<TextView>(R.id.tvDescription).text.toString())
        // Without c2d_branch_share_enabled the click only toasts and starts nothing.
        activity.share()
        assertEquals("Feature not enabled", ShadowToast.getTextOfLatestToast())

        prefs.save("c2d_branch_share_enabled", 1)
        prefs.save("c2d_default_share_url", "https://rideapp.example/drive")
        // Enabled with no key saved, the chooser's inner intent carries the default URL.
        val chooser = activity.share()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Referral code ASHA42", chooser.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("Drive with us! Use my referral code ASHA42 when you sign up: https://rideapp.example/drive",
            chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        prefs.save("c2d_branch_key", "key_wrong")
        prefs.save("c2d_branch_secret", "secret_rideapp")
        // A 400 answer from the link service surfaces as the toast "400 Client Error".
        server.answer("""{"error":{"message":"Invalid or missing Branch key"}}""", 400)
        activity.findViewById<View>(R.id.llWhatsappShare).performClick()
        // Polls until the toast text differs from the earlier one, since the error arrives
        // asynchronously.
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != "Feature not enabled" }
        assertEquals("400 Client Error", ShadowToast.getTextOfLatestToast())
    }
}
