/*
 * Tests PartnerTypesActivity, whose full-time, part-time and refer-and-win cards come from
 * Data.autoData.partnerDataNew after the login JSON seeds Data. Cards start partner or video
 * activities, which the tests check by building the activity from the started intent.
 * Refer-and-win adds ReferralTypesFragment, and from there the customer and driver referral
 * screens, the leaderboard and its logs open as fragments, looked up by their class-name tags.
 * Leaderboard and log calls go to the MockWebServer, so each answer is queued before the click
 * that asks for it. Failures raise retry dialogs, pressed through clickDialog, and back presses
 * pop fragments until the types fragment, then close the screen.
 */
package product.clicklabs.jugnoo.promotion

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.google.gson.Gson
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.form
import product.clicklabs.jugnoo.TestSupport.next
import product.clicklabs.jugnoo.home.ReferDriverMultiOptionActivity
import product.clicklabs.jugnoo.promotion.fragments.ReferralLeaderboardFragmentNew
import product.clicklabs.jugnoo.promotion.fragments.ReferralLeaderboardItemDetailFragment
import product.clicklabs.jugnoo.promotion.fulltimepartner.FullTimePartnerActivity
import product.clicklabs.jugnoo.promotion.parttimepartner.PartTimePartnerActivity
import product.clicklabs.jugnoo.promotion.parttimepartner.fragments.ReferralCustomerDriverFragment
import product.clicklabs.jugnoo.promotion.parttimepartner.fragments.ReferralTypesFragment
import product.clicklabs.jugnoo.retrofit.model.LoginResponse
import product.clicklabs.jugnoo.utils.DialogPopup

@RunWith(RobolectricTestRunner::class)
class PartnerTypesActivityTest {
    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = TestSupport.mockServer()
        val login = Gson().fromJson(TestSupport.loginJson, LoginResponse::class.java)
        Data.userData = login.userData
        Data.autoData = login.autos
        // Dismisses any loading dialog DialogPopup still shows, so a test does not begin with one
        // open.
        DialogPopup.dismissLoadingDialog()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun start() = Robolectric.buildActivity(PartnerTypesActivity::class.java).setup().get()

    private fun PartnerTypesActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun PartnerTypesActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Fragments are looked up by their class name as tag; null means that screen is not added.
     */
    private inline fun <reified T> PartnerTypesActivity.fragment() =
        supportFragmentManager.findFragmentByTag(T::class.java.name) as T?

    private fun PartnerTypesActivity.listItems(): List<String> =
        supportFragmentManager.fragments.last().requireView().findViewById<ListView>(R.id.lvItems).adapter.let { a ->
            (0 until a.count).map { a.getItem(it).toString() }
        }

    /**
     * Takes the next started activity's intent; a click that starts nothing fails here, as the
     * result is declared non-null.
     */
    private fun PartnerTypesActivity.nextStarted(): Intent = shadowOf(this).nextStartedActivity

    /**
     * which is a DialogInterface button constant such as BUTTON_POSITIVE; the looper then runs the
     * click's effects.
     */
    private fun clickDialog(which: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun cardsOpenPartnerScreensAndVideos() {
        // One empty answer is queued per partner entry, and all three banners of entry i point at
        // /banner followed by i on this server.
        Data.autoData.partnerDataNew.forEachIndexed { i, data ->
            server.answer("")
            data.fullTimePartnerBanner = server.url("/banner$i").toString()
            data.partTimePartnerBanner = data.fullTimePartnerBanner
            data.referEarnBanner = data.fullTimePartnerBanner
        }
        val activity = start()
        // The banner fetches may arrive in any order, hence the set.
        assertEquals(setOf("/banner0", "/banner1", "/banner2"), List(3) { server.next().path }.toSet())
        assertEquals("Drive full time", activity.text(R.id.tvFullTimeLabel))
        assertEquals("Drive part time", activity.text(R.id.tvPartTimeLabel))
        assertEquals("Refer and win", activity.text(R.id.tvReferWinLabel))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvFullTimeDescription).visibility)

        activity.click(R.id.clFullTimeVideoView)
        val video = Robolectric.buildActivity(YoutubeVideoFullScreenActivity::class.java, activity.nextStarted()).setup().get()
        // The started video activity's content is a single TextView naming the video id from the
        // intent.
        assertEquals("YouTube video fullTime01", (video.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString())
        activity.click(R.id.clPartTimeVideoView)
        // The part-time video is passed as the video_id extra.
        assertEquals("partTime02", activity.nextStarted().getStringExtra("video_id"))

        activity.click(R.id.cvFullTimePartner)
        val fullTime = Robolectric.buildActivity(FullTimePartnerActivity::class.java, activity.nextStarted()).setup().get()
        assertEquals("Drive full time", fullTime.findViewById<TextView>(R.id.tvTitle).text.toString())
        fullTime.findViewById<View>(R.id.bWatchVideo).performClick()
        // The full-time screen's watch button starts the same video as the card.
        assertEquals("fullTime01", shadowOf(fullTime).nextStartedActivity.getStringExtra("video_id"))

        activity.click(R.id.cvPartTimePartner)
        val partTime = Robolectric.buildActivity(PartTimePartnerActivity::class.java, activity.nextStarted()).setup().get()
        assertEquals("Drive part time", partTime.findViewById<TextView>(R.id.tvTitle).text.toString())
        partTime.findViewById<View>(R.id.bWatchVideo).performClick()
        assertEquals("partTime02", shadowOf(partTime).nextStartedActivity.getStringExtra("video_id"))
    }

    @Test
    fun referAndWinOpensCustomerAndDriverReferralAndBackRules() {
        val activity = start()
        activity.click(R.id.cvReferWin)
        // Opening refer-and-win adds the types fragment, which shows the leaderboard entry.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvLeaderboard).visibility)

        activity.click(R.id.tvReferCustomer)
        assertEquals("ASHA42", activity.text(R.id.tvReferralCode))
        activity.click(R.id.bShare)
        // The share button starts a chooser, and the text sits in the wrapped EXTRA_INTENT.
        val share = activity.nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Ride with RideApp! Use my referral code ASHA42 when you sign up.", share.getStringExtra(Intent.EXTRA_TEXT))

        // The fragment's own back icon is used here, not the activity's back press.
        activity.fragment<ReferralCustomerDriverFragment>()!!.requireView().findViewById<View>(R.id.ivBack).performClick()
        ShadowLooper.idleMainLooper() // performBackPressed pops the customer fragment
        assertNull(activity.fragment<ReferralCustomerDriverFragment>())
        activity.click(R.id.tvReferDriver)
        assertEquals("Refer a driver", activity.text(R.id.tvTitle))
        activity.click(R.id.bShare)
        // Driver referral sharing hands over to ReferDriverMultiOptionActivity instead of a
        // chooser.
        assertEquals(ReferDriverMultiOptionActivity::class.java.name, activity.nextStarted().component!!.className)

        activity.onBackPressed()
        // The first back press pops the driver screen and leaves the types fragment added.
        assertTrue(activity.fragment<ReferralTypesFragment>()!!.isAdded)
        activity.onBackPressed() // the types fragment as the single entry closes the screen
        assertTrue(activity.isFinishing)
    }

    @Test
    fun leaderboardAndLogsFromServerWithLoadMore() {
        val activity = start()
        activity.click(R.id.cvReferWin)
        server.answer("""{"flag":1,"campaign_name":"December referrals","leaderboard":[{"rank":1,"name":"Ravi","referrals":14},{"rank":2,"name":"Asha Verma","referrals":9}]}""")
        // Opening the leaderboard calls /get_leaderboard_campaign with the saved access token, and
        // the fragment appears once the answer is handled.
        activity.click(R.id.tvLeaderboard)
        val request = server.next()
        assertEquals("/get_leaderboard_campaign", request.path)
        assertEquals("tok-test", request.form()["access_token"])
        TestSupport.waitUntil { activity.fragment<ReferralLeaderboardFragmentNew>() != null }
        assertEquals("December referrals", activity.text(R.id.tvTitle))
        // Each row reads "rank. name (count)" from the leaderboard entry.
        assertEquals(listOf("1. Ravi (14)", "2. Asha Verma (9)"), activity.listItems())

        server.answer("""{"flag":1,"logs":[{"name":"Kiran","date":"2026-12-01","status":"Signed up"},{"name":"Dev","date":"2026-12-03","status":"Signed up"}]}""")
        activity.click(R.id.bAction)
        // The first page of logs asks with list_size 0.
        assertEquals("0", server.next().form()["list_size"])
        TestSupport.waitUntil { activity.fragment<ReferralLeaderboardItemDetailFragment>() != null }
        assertEquals(2, activity.listItems().size)

        server.answer("""{"flag":1,"logs":[{"name":"Lata","date":"2026-12-07","status":"Completed first ride"}]}""")
        activity.fragment<ReferralLeaderboardItemDetailFragment>()!!.requireView().findViewById<View>(R.id.bAction).performClick()
        val more = server.next().form()
        // Load more sends the number of logs already shown, 2, as list_size together with the
        // client id, and appends the answer as a third row.
        assertEquals("2", more["list_size"])
        assertEquals("rideapp-autos-client", more["client_id"])
        TestSupport.waitUntil { activity.listItems().size == 3 }
        // Log rows join name, date and status with " · ".
        assertEquals("Lata · 2026-12-07 · Completed first ride", activity.listItems()[2])
    }

    @Test
    fun failuresOfferRetryAndOfflineShowsNoInternet() {
        val activity = start()
        activity.click(R.id.cvReferWin)
        server.answer("oops", 500)
        activity.click(R.id.tvLeaderboard)
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // A 500 answer shows the connection-lost dialog instead of the leaderboard.
        assertEquals("Connection lost. Please try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        server.answer("""{"flag":1,"leaderboard":[]}""")
        clickDialog(DialogInterface.BUTTON_POSITIVE) // retry repeats the call
        // Two requests are consumed here: the failed call and its retry.
        server.next(); server.next()
        TestSupport.waitUntil { activity.fragment<ReferralLeaderboardFragmentNew>() != null }

        // logs: empty answer gives a toast; a failed flag offers retry with the server's message, cancel goes back
        server.answer("""{"flag":1,"logs":[]}""")
        activity.click(R.id.bAction)
        server.next()
        // An empty log list gives the toast "No data available".
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "No data available" }
        server.answer("""{"flag":0,"message":"Campaign over"}""")
        // Asks for the logs again directly with size 0.
        activity.getSizeCallLeaderboardDetailApi(0)
        server.next()
        TestSupport.waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // With flag 0 the dialog shows the server's message.
        assertEquals("Campaign over", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        clickDialog(DialogInterface.BUTTON_NEGATIVE)
        // Cancel on that dialog goes back out of the leaderboard fragment.
        assertNull(activity.fragment<ReferralLeaderboardFragmentNew>())

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetworkInfo
        // With no active network the click shows the no-internet dialog; the saved network is put
        // back before the retry.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        activity.click(R.id.tvLeaderboard)
        assertEquals("Please check your internet connection and try again.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        shadowOf(connectivity).setActiveNetworkInfo(network)
        server.answer("""{"flag":1,"leaderboard":[]}""")
        clickDialog(DialogInterface.BUTTON_POSITIVE)
        // Retry with the network back makes the leaderboard call.
        assertEquals("/get_leaderboard_campaign", server.next().path)
        TestSupport.waitUntil { activity.fragment<ReferralLeaderboardFragmentNew>() != null }
    }

    @Test
    fun visibilityAndAlreadyPartnerRules() {
        Data.autoData.partnerDataNew[0].visibility = 0
        Data.autoData.partnerDataNew[1].visibility = 0
        val referOnly = start()
        // Entries 0 and 1 with visibility 0 hide the full-time and part-time cards, and the screen
        // opens straight on the types fragment.
        assertEquals(View.GONE, referOnly.findViewById<View>(R.id.cvFullTimePartner).visibility)
        assertEquals(View.GONE, referOnly.findViewById<View>(R.id.cvPartTimePartner).visibility)
        assertTrue(referOnly.fragment<ReferralTypesFragment>()!!.isAdded)
        referOnly.onBackPressed()
        // With the types fragment as the only entry, one back press closes the screen.
        assertTrue(referOnly.isFinishing)

        Data.autoData.partnerDataNew[0].visibility = 1
        // partnerVerificationData set to 1 makes the full-time label read as already a partner,
        // shows the partner mark, hides the offer mark and keeps refer-and-win closed at start.
        Data.autoData.partnerVerificationData = 1
        val partner = start()
        assertEquals("You are a full time partner", partner.text(R.id.tvFullTimeLabel))
        assertEquals(View.VISIBLE, partner.findViewById<View>(R.id.ivFullTimeAlreadyPartner).visibility)
        assertEquals(View.GONE, partner.findViewById<View>(R.id.ivFullTimeOffer).visibility)
        assertNull(partner.fragment<ReferralTypesFragment>())
        partner.click(R.id.cvFullTimePartner)
        // Clicking the full-time card then starts nothing.
        assertNull(shadowOf(partner).nextStartedActivity)
    }
}
