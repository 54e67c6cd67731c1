/*
 * Tests ScheduleRideIntentService. The app's startScheduleService call is captured as a
 * started-service intent and replayed into a Robolectric-built service, which posts the ride to
 * /schedule_ride and broadcasts the answer with the schedule-ride response action. The default
 * time zone is fixed to Asia/Kolkata so local pickup times convert predictably, and it is restored
 * afterwards. A round trip sends the outbound ride, then a return ride with pickup and drop
 * swapped, and broadcasts once with both answers. settle() waits a while before counting, so an
 * extra broadcast would not be missed.
 */
package product.clicklabs.jugnoo.home.service

import android.app.Application
import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.TestSupport.form
import product.clicklabs.jugnoo.TestSupport.next
import product.clicklabs.jugnoo.datastructure.PromotionInfo
import product.clicklabs.jugnoo.home.models.Region
import product.clicklabs.jugnoo.retrofit.model.LoginResponse
import product.clicklabs.jugnoo.utils.Prefs
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ScheduleRideIntentServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var server: MockWebServer
    /**
     * Kept so tearDown can restore the zone for other tests in the same JVM.
     */
    private val defaultZone = TimeZone.getDefault()
    private val auto: Region = Gson().fromJson(TestSupport.loginJson, LoginResponse::class.java).autos!!.regions.last()

    @Before
    fun setUp() {
        // At +5:30 a local 10:00:00 is sent as 04:30:00, and the return's 18:00:00 as 12:30:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        server = TestSupport.mockServer()
        Prefs.with(app).save("access_token", "tok-test")
    }

    @After
    fun tearDown() {
        server.shutdown()
        TimeZone.setDefault(defaultZone)
    }

    /**
     * Base ride bundle; each extra is put by its type, Boolean and String directly and anything
     * else as Serializable, such as the return Date or a PromotionInfo.
     */
    private fun ride(vararg extra: Pair<String, Any>) = Bundle().apply {
        putInt("regionId", 9); putSerializable("region", auto); putInt("vehicleType", 1); putInt("packageId", 0)
        putString("formattedDateTime", "2026-12-20 10:00:00"); putInt("preferredPaymentMode", 1)
        putParcelable("pickupLatLng", LatLng(28.6139, 77.209)); putString("pickupLocationAddress", "Connaught Place")
        putParcelable("dropLatLng", LatLng(28.5562, 77.1)); putString("dropLocationAddress", "Unnamed")
        putString("customerNotes", "Gate 2"); putString("customerName", "")
        extra.forEach { (key, value) ->
            when (value) { is Boolean -> putBoolean(key, value); is String -> putString(key, value); else -> putSerializable(key, value as java.io.Serializable) }
        }
    }

    /**
     * The return date is parsed when this is called during a test, after setUp, so it is read in
     * the Kolkata zone.
     */
    private fun airportRoundTrip() = ride("isSelectedServiceAirport" to true, "isRoundTripSelected" to true,
        "dateSelectedForScheduleReturn" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse("2026-12-22 18:00:00")!!)

    /** The intent that the app's call starts the service with. */
    private fun started(bundle: Bundle): Intent {
        ScheduleRideIntentService.startScheduleService(app, bundle)
        // nextStartedService removes the intent from the queue, so each call returns the one just
        // started.
        return shadowOf(app).nextStartedService
    }

    /** Starts the service as Android does for the app's call. */
    private fun schedule(bundle: Bundle) =
        Robolectric.buildIntentService(ScheduleRideIntentService::class.java, started(bundle)).create().startCommand(0, 1).get()

    /**
     * Only schedule responses are counted; other broadcasts the app sends are ignored.
     */
    private fun broadcasts() = shadowOf(app).broadcastIntents.filter { it.action == "product.clicklabs.jugnoo.INTENT_ACTION_SCHEDULE_RIDE_RESPONSE" }

    private fun settle(): List<Intent> {
        // Ten rounds with a 30 ms sleep give pending work roughly 300 ms, so a late second
        // broadcast would be counted.
        repeat(10) { TestSupport.waitUntil { true }; Thread.sleep(30) }
        return broadcasts()
    }

    @Test
    fun oneWayRideIsSentAndBroadcastOnce() {
        server.answer("""{"flag":1,"message":"Ride scheduled","pickup_id":1}""")
        // The coupon's id 21 becomes promo_to_apply, while the empty customerName and the zero
        // packageId leave no field in the form.
        schedule(ride("coupon_info" to PromotionInfo(21, "10% off", "Rentals only"), "encodedPolyline" to "abc", "pathLatLngs" to "[28.6,77.2]"))

        val request = server.next()
        assertEquals("/schedule_ride", request.path)
        val form = request.form()
        assertEquals(mapOf("access_token" to "tok-test", "region_id" to "9", "pickup_time" to "2026-12-20 04:30:00",
            "latitude" to "28.6139", "longitude" to "77.209", "pickup_location_address" to "Connaught Place",
            "op_drop_latitude" to "28.5562", "op_drop_longitude" to "77.1", "drop_location_address" to "Unnamed",
            "vehicle_type" to "1", "preferred_payment_mode" to "1", "customer_note" to "Gate 2", "promo_to_apply" to "21",
            "encoded_polyline" to "abc", "path_lat_longs" to "[28.6,77.2]", "device_type" to "0", "locale" to "en"), form)

        val sent = settle()
        assertEquals(1, sent.size)
        sent[0].run {
            assertEquals("""{"flag":1,"message":"Ride scheduled","pickup_id":1}""", getStringExtra("response"))
            // The broadcast echoes the raw response and the ride details, with the fare as the
            // region's "~₹120" text.
            assertEquals(listOf("~₹120", "2026-12-20 04:30:00", "Connaught Place", "Unnamed"),
                listOf("fare", "pickup_time", "pickup_location_address", "drop_location_address").map { getStringExtra(it) })
            // A one-way ride carries no return answer and no return time.
            assertFalse(hasExtra("response_return") || hasExtra("return_time"))
        }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun airportRoundTripSendsSwappedReturnAndBroadcastsOnceBothAnswered() {
        server.answer("""{"flag":1,"pickup_id":1}""")
        schedule(airportRoundTrip())

        val going = server.next().form()
        assertEquals(listOf("2026-12-20 04:30:00", "28.6139", "Connaught Place", "Unnamed"),
            listOf(going["pickup_time"], going["latitude"], going["pickup_location_address"], going["drop_location_address"]))
        // The outbound answer alone broadcasts nothing; the return trip is on its way.
        TestSupport.waitUntil { server.requestCount == 2 }
        val back = server.next().form()
        assertEquals(0, broadcasts().size)
        // On the return ride the pickup and drop coordinates swap, the drop address is the
        // outbound pickup's, the pickup address goes empty and no return_time is sent.
        assertEquals(listOf("2026-12-22 12:30:00", "28.5562", "77.1", "", "28.6139", "77.209", "Connaught Place", null),
            listOf("pickup_time", "latitude", "longitude", "pickup_location_address", "op_drop_latitude", "op_drop_longitude",
                "drop_location_address", "return_time").map { back[it] })

        server.answer("""{"flag":1,"pickup_id":2}""")
        // The single broadcast waits for the return answer and carries both answers and both
        // times.
        TestSupport.waitUntil { broadcasts().isNotEmpty() }
        val sent = settle()
        assertEquals(1, sent.size)
        assertEquals(listOf("""{"flag":1,"pickup_id":1}""", """{"flag":1,"pickup_id":2}""", "2026-12-20 04:30:00", "2026-12-22 12:30:00"),
            listOf("response", "response_return", "pickup_time", "return_time").map { sent[0].getStringExtra(it) })
    }

    @Test
    fun aRideScheduledWhileAnotherAwaitsItsReturnKeepsEachRidesAnswers() {
        server.answer("""{"flag":1,"pickup_id":1}""")
        // The service instance is kept so a second start command can reach it while the first
        // ride's return is pending.
        val service = schedule(airportRoundTrip())
        TestSupport.waitUntil { server.requestCount == 2 }
        // A one-way ride reaches the same service while the first ride's return trip is pending.
        service.onStartCommand(started(ride()), 0, 2)
        TestSupport.waitUntil { server.requestCount == 3 }
        // Both pending calls get the same body, so the checks below hold whichever answer goes to
        // which call.
        repeat(2) { server.answer("""{"flag":1,"pickup_id":2}""") }

        TestSupport.waitUntil { broadcasts().size == 2 }
        // Split by return_time: the round trip's broadcast has it and the one-way's does not.
        val (roundTrip, oneWay) = settle().partition { it.hasExtra("return_time") }
        assertEquals(listOf("""{"flag":1,"pickup_id":1}""", """{"flag":1,"pickup_id":2}"""),
            listOf("response", "response_return").map { roundTrip.single().getStringExtra(it) })
        assertEquals("""{"flag":1,"pickup_id":2}""", oneWay.single().getStringExtra("response"))
    }

    @Test
    fun missingExtrasBroadcastTheError() {
        // Without formattedDateTime the service sends nothing and broadcasts only the error text.
        schedule(ride().apply { remove("formattedDateTime") })
        val sent = settle()
        assertEquals(listOf("Some error occurred. Please try again."), sent.map { it.getStringExtra("error") })
        assertFalse(sent[0].hasExtra("response"))
        assertEquals(0, server.requestCount)
    }
}
