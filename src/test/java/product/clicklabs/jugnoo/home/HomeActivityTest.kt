/*
 * Drives HomeActivity's region card against a MockWebServer, with Data and the saved access token
 * seeded from the shared login JSON before each test. Answers are queued in the order the screen
 * asks: an estimate is a /get_directions call followed by /get_fare_estimate, which takes its
 * distance and time from the first answer. request() keeps the main looper running while it polls,
 * because the second call only starts once the first answer is handled there. A region change
 * reorders Data.autoData.regions to put the wanted region at index 0, then rebuilds the card.
 */
package product.clicklabs.jugnoo.home

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import product.clicklabs.jugnoo.Data
import product.clicklabs.jugnoo.MyApplication
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.form
import product.clicklabs.jugnoo.home.fragments.RegionDisplayFragment
import product.clicklabs.jugnoo.retrofit.model.LoginResponse
import product.clicklabs.jugnoo.utils.Prefs

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: MockWebServer
    private lateinit var activity: HomeActivity
    private lateinit var controller: ActivityController<HomeActivity>

    /**
     * Route answer used for every estimate: 12000 and 1800 reach the fare request as ride_distance
     * 12.0 and ride_time 30.0, that is divided by 1000 and by 60.
     */
    private val route = """{"flag":1,"distance":12000,"time":1800}"""

    @Before
    fun setUp() {
        server = TestSupport.mockServer()
        // The session as the login keeps it.
        val login = Gson().fromJson(TestSupport.loginJson, LoginResponse::class.java)
        Data.userData = login.userData
        Data.autoData = login.autos!!.apply {
            pickupLatLng = LatLng(login.pickup!!.latitude, login.pickup!!.longitude)
            dropLatLng = LatLng(login.drop!!.latitude, login.drop!!.longitude)
        }
        // The fare requests send this token as access_token.
        Prefs.with(MyApplication.getInstance()).save("access_token", login.userData!!.accessToken)
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * sortBy on a Boolean key puts false first and is stable, so the named region moves to index 0
     * in place while the rest keep their order.
     */
    private fun selectFirst(name: String) = Data.autoData.regions.sortBy { it.regionName != name }

    private fun start() {
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        activity = controller.get()
        ShadowLooper.idleMainLooper()
    }

    /** The region changes as the host changes it: the card is rebuilt and the estimate asked for. */
    private fun changeRegion(name: String) {
        selectFirst(name)
        (activity.supportFragmentManager.fragments[0] as RegionDisplayFragment).run { setData(0); callFareEstimate() }
        ShadowLooper.idleMainLooper()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility
    /**
     * Only rows the RecyclerView has attached are its children; each row is one TextView whose
     * first line is the package name.
     */
    private fun packages(): List<TextView> = activity.findViewById<RecyclerView>(R.id.rvPackages).children.map { it as TextView }.toList()
    private fun packageNames() = packages().map { it.text.lines()[0] }
    private fun tapPackage(name: String) {
        packages().first { it.text.startsWith(name) }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun flipToRoundTrip() {
        activity.findViewById<View>(R.id.viewSwitchBg).performClick()
        // Advances the main looper clock by 100 ms so delayed work from the switch runs before the
        // list is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(listOf("Round trip"), packageNames())
    }

    /** The next request; the main looper runs meanwhile, as the second call starts from the first's answer there. */
    private fun request(path: String): Map<String, String> {
        var request: RecordedRequest? = null
        // Each poll waits at most 10 ms on the server so the wait stays short between polls; the
        // first request seen is kept through also.
        TestSupport.waitUntil { server.takeRequest(10, TimeUnit.MILLISECONDS)?.also { request = it } != null }
        assertEquals(path, request!!.path)
        return request!!.form()
    }

    private fun fareRequest() = request("/get_directions").let { request("/get_fare_estimate") }

    @Test
    fun outstationCardEstimatesPackageAndSwitchRevertsOnFailure() {
        server.answer(route)
        server.answer("""{"flag":1,"currency":"INR","min_fare":"2755","max_fare":"3045"}""")
        start()

        assertEquals("Outstation Sedan    4", text(R.id.textViewVehicleName))
        assertEquals("5 min away", text(R.id.tvETA))
        assertEquals(View.VISIBLE, shown(R.id.groupOneWayRoundTrip))
        assertEquals(View.INVISIBLE, shown(R.id.imageViewOffersSelection))
        assertEquals(listOf("One way"), packageNames())
        val directions = request("/get_directions")
        // Origin and destination are the pickup and drop set on Data.autoData in setUp.
        assertEquals("28.6139,77.209" to "28.5562,77.1", directions["origin"] to directions["destination"])
        val fare = request("/get_fare_estimate")
        assertEquals(listOf("7", "71", "12.0", "30.0", "tok-test"),
            listOf(fare["region_id"], fare["package_id"], fare["ride_distance"], fare["ride_time"], fare["access_token"]))
        // With no offer chosen, neither a coupon nor a promotion field is sent.
        assertFalse(fare.containsKey("coupon_to_apply") || fare.containsKey("promo_to_apply"))
        TestSupport.waitUntil { shown(R.id.tvVehicleFare) == View.VISIBLE }
        // The fare text is min and max with the currency symbol, joined by " - ", and the progress
        // bar is gone once it shows.
        assertEquals("₹2755 - ₹3045", text(R.id.tvVehicleFare))
        assertEquals(View.GONE, shown(R.id.progressBarFare))

        // Tapping the chosen package shows the estimate.
        tapPackage("One way")
        assertEquals("₹2755 - ₹3045", ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).message.toString() })

        // Round trip: its package is estimated; the server's refusal turns the switch back.
        flipToRoundTrip()
        server.answer(route)
        server.answer("""{"flag":0,"message":"No fare"}""")
        // The round trip asks for a different package id than the one way did.
        assertEquals("72", fareRequest()["package_id"])
        TestSupport.waitUntil { packageNames() == listOf("One way") }
        // After the refusal the estimate text is hidden rather than keeping the one-way fare.
        assertEquals(View.GONE, shown(R.id.tvVehicleFare))

        // A route that cannot be found turns it back too.
        flipToRoundTrip()
        // Only the directions answer is queued; its failure ends the flow before any fare request.
        server.answer("""{"flag":0,"message":"No route"}""")
        request("/get_directions")
        TestSupport.waitUntil { packageNames() == listOf("One way") }
        // Two requests at start, two for the refused round trip and one directions call: 2 + 2 + 1
        // = 5.
        assertEquals(5, server.requestCount)

        // With no estimate shown, the dialog shows the region's fare, "~" unless the fare is mandatory.
        Data.autoData.regions[0].fareMandatory = 1
        tapPackage("One way")
        assertEquals("₹1450", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        // Recreated (rotation): the card is filled again and its estimate asked for once.
        server.answer(route)
        server.answer("""{"flag":1,"currency":"INR","min_fare":"2755","max_fare":"3045"}""")
        activity = controller.recreate().get()
        assertEquals("Outstation Sedan    4", text(R.id.textViewVehicleName))
        TestSupport.waitUntil { text(R.id.tvVehicleFare) == "₹2755 - ₹3045" }
        // The 5 earlier requests plus one directions and one fare call give 7, so the recreated
        // card estimates once and not twice.
        assertEquals(7, server.requestCount)
    }

    @Test
    fun offersFollowTheCouponWhichReachesTheRentalEstimate() {
        // Reordered before start so the first card built is Auto.
        selectFirst("Auto")
        start()
        assertEquals("Auto    3", text(R.id.textViewVehicleName))
        assertEquals("~₹120", text(R.id.tvVehicleFare))
        assertEquals(View.GONE, shown(R.id.groupPackages))
        assertEquals(View.VISIBLE, shown(R.id.imageViewOffersSelection))
        assertEquals(View.INVISIBLE, shown(R.id.ivOffersSelectionTick))
        // This fare is shown with "~" from the region's own data, with no request made for it.
        assertEquals(0, server.requestCount)

        // Opens the offers dialog, checks its items, Cancel first and then the offers, and clicks
        // the item with the given title.
        fun chooseOffer(title: String) {
            activity.findViewById<View>(R.id.imageViewOffersSelection).performClick()
            val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
            assertEquals(listOf("Cancel", "FLAT50", "10% off rentals"), dialog.items.map { it.toString() })
            dialog.clickOnItem(dialog.items.indexOfFirst { it == title })
            ShadowLooper.idleMainLooper()
        }
        chooseOffer("FLAT50")
        assertEquals(View.VISIBLE, shown(R.id.ivOffersSelectionTick))
        chooseOffer("Cancel")
        // Choosing Cancel clears the chosen offer, so the tick hides.
        assertEquals(View.INVISIBLE, shown(R.id.ivOffersSelectionTick))
        chooseOffer("FLAT50")

        // A rental region: no offers icon; its first package is estimated with the coupon.
        server.answer(route)
        server.answer("""{"flag":1,"currency":"INR","min_fare":"808","max_fare":"894"}""")
        changeRegion("Rental Hatchback")
        // Rental regions hide both the offers icon and the tick even though FLAT50 stays chosen.
        assertEquals(View.INVISIBLE, shown(R.id.imageViewOffersSelection))
        assertEquals(View.INVISIBLE, shown(R.id.ivOffersSelectionTick))
        assertEquals(View.GONE, shown(R.id.groupOneWayRoundTrip))
        assertEquals(listOf("4 hr", "8 hr"), packageNames())
        // The chosen coupon still goes out as coupon_to_apply for the rental's first package.
        fareRequest().let { assertEquals(listOf("8", "81", "11"), listOf(it["region_id"], it["package_id"], it["coupon_to_apply"])) }
        TestSupport.waitUntil { text(R.id.tvVehicleFare) == "₹808 - ₹894" }

        // Back on Auto the coupon's tick shows with the icon.
        changeRegion("Auto")
        // The coupon outlived both region changes, so the tick shows again.
        assertEquals(View.VISIBLE, shown(R.id.ivOffersSelectionTick))
        // A promotion goes as promo_to_apply; a pool answer shows its one fare, here with the currency.
        chooseOffer("10% off rentals")
        assertEquals(View.VISIBLE, shown(R.id.ivOffersSelectionTick))
        // With this preference set to 1 the fare text gains the currency code in brackets.
        Prefs.with(activity).save("customer_currency_code_with_fare_estimate", 1)
        // Four answers in order: directions and fare for the region change, then directions and
        // the pool-style fare for the 8 hr tap.
        server.answer(route)
        server.answer("""{"flag":1,"currency":"INR","min_fare":"770","max_fare":"851"}""")
        server.answer(route)
        server.answer("""{"flag":1,"currency":"INR","fare":1007,"pool_fare_id":5,"distance":15.6,"distance_unit":"km","ride_time":31.2,"ride_time_unit":"min"}""")
        changeRegion("Rental Hatchback")
        fareRequest()
        TestSupport.waitUntil { text(R.id.tvVehicleFare).startsWith("₹770") }
        tapPackage("8 hr")
        // The promotion replaced the coupon, so promo_to_apply is sent and coupon_to_apply is
        // absent.
        fareRequest().let {
            assertEquals(listOf("82", "21", null), listOf(it["package_id"], it["promo_to_apply"], it["coupon_to_apply"]))
        }
        // An answer with a single fare and pool_fare_id shows one amount instead of a range, here
        // followed by the currency code.
        TestSupport.waitUntil { text(R.id.tvVehicleFare) == "₹1007 (in INR)" }
    }

    private fun shadowOf(dialog: android.app.AlertDialog) = org.robolectric.Shadows.shadowOf(dialog)
}
