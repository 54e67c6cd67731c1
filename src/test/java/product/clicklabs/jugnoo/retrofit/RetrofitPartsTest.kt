/*
 * Checks two networking pieces: RestClient's shared OkHttpClient retrying a call that throws
 * IOException, and Gson reading several response and request models. The retry check adds an
 * interceptor after the app's own, so it runs inside the retry loop and counts each attempt. The
 * model check parses small JSON samples, including ones with a missing object, to show those
 * fields come back null or empty.
 */
package product.clicklabs.jugnoo.retrofit

import com.google.gson.Gson
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import product.clicklabs.jugnoo.TestSupport
import product.clicklabs.jugnoo.TestSupport.answer
import product.clicklabs.jugnoo.home.models.ScheduleRideRequest
import product.clicklabs.jugnoo.retrofit.model.NewWaypoint
import product.clicklabs.jugnoo.retrofit.model.PlaceDetailsResponseGoogle
import product.clicklabs.jugnoo.yelo.models.YeloLoginResponse
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class RetrofitPartsTest {

    @Test
    fun appClientRetriesIOExceptionsUpToThreeAttemptsAndRethrowsTheLast() {
        val server = TestSupport.mockServer()
        server.answer("ok")
        // attempts counts every pass through the added interceptor; failures is how many of the
        // next passes throw before one is let through to the server.
        var attempts = 0
        var failures = 2
        // Runs inside the app's retry interceptor, failing the first attempts of each call.
        val client = RestClient.okHttpClient.newBuilder().addInterceptor { chain ->
            attempts++
            if (failures-- > 0) throw IOException("attempt $attempts") else chain.proceed(chain.request())
        }.build()
        val request = Request.Builder().url(server.url("/")).build()

        // With two failures, attempts 1 and 2 throw and attempt 3 proceeds, so the call returns
        // "ok" after three attempts.
        assertEquals("ok", client.newCall(request).execute().body!!.string())
        assertEquals(3, attempts)

        // With three failures every attempt throws, so retrying stops at three and the third
        // attempt's exception reaches the caller, hence "attempt 3".
        attempts = 0
        failures = 3
        try {
            client.newCall(request).execute()
            fail()
        } catch (e: IOException) {
            assertEquals("attempt 3", e.message)
        }
        assertEquals(3, attempts)
        // Failing attempts throw before proceed, so only the one successful attempt of the first
        // call reached the server.
        assertEquals(1, server.requestCount)
        server.shutdown()
    }

    @Test
    fun gsonModelsReadFromJson() {
        val gson = Gson()
        val yelo = gson.fromJson("""{"flag":143,"message":"ok","data":{"yelo_access_token":"tok","yelo_vendor_id":12,
            "yelo_marketplace_reference_Id":"ref"}}""", YeloLoginResponse::class.java)
        assertEquals(143, yelo.flag)
        assertEquals("ok", yelo.message)
        // The vendor id is expected as the Long 12L, and the JSON key
        // yelo_marketplace_reference_Id lands in yeloMarketplaceReferanceId.
        assertEquals(listOf<Any?>("tok", 12L, "ref"), yelo.data!!.run { listOf(yeloAccessToken, yeloVendorId, yeloMarketplaceReferanceId) })
        // A response without a data object leaves data null rather than failing the parse.
        assertNull(gson.fromJson("""{"flag":143}""", YeloLoginResponse::class.java).data)

        val place = gson.fromJson("""{"result":{"name":"Gate","formatted_address":"1 Main St",
            "geometry":{"location":{"lat":30.7,"lng":76.8}}}}""", PlaceDetailsResponseGoogle::class.java).googleResult!!
        assertEquals("1 Main St", place.formattedAddress)
        assertEquals(76.8, place.geometry!!.location!!.lng, 0.0)
        // An empty object gives a null googleResult, so callers must handle a missing result.
        assertNull(gson.fromJson("{}", PlaceDetailsResponseGoogle::class.java).googleResult)

        val stop = gson.fromJson("""{"location":{"latitude":30.7,"longitude":76.8,"address":"Stop 1"}}""", NewWaypoint::class.java)
        assertEquals(30.7, stop.location.latitude, 0.0)
        assertEquals("Stop 1", stop.location.address)

        val ride = gson.fromJson("""{"pickupTime":"2026-12-20 10:00"}""", ScheduleRideRequest::class.java)
        // The absent second field is expected to read as an empty string, and the two requests are
        // compared by their field values.
        assertEquals(ScheduleRideRequest("2026-12-20 10:00", ""), ride)
    }
}
