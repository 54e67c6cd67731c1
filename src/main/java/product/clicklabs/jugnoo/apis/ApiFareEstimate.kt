/*
 * One request is a chain of at most two posts. get_directions turns the route into ride distance
 * and time fields on the fare params, then get_fare_estimate answers with either a pool fare or a
 * min and max range. Nothing is posted without a pickup, and without a drop the directions step is
 * skipped. Each post treats any answer other than a complete flag, and any parse error, as a
 * failure. No loading dialog is shown or dismissed here.
 */
package product.clicklabs.jugnoo.apis

import android.app.Activity
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import product.clicklabs.jugnoo.AccessTokenGenerator
import product.clicklabs.jugnoo.datastructure.ApiResponseFlags
import product.clicklabs.jugnoo.datastructure.PromoCoupon
import product.clicklabs.jugnoo.datastructure.PromotionInfo
import product.clicklabs.jugnoo.home.HomeUtil
import product.clicklabs.jugnoo.home.models.Region
import product.clicklabs.jugnoo.retrofit.RestClient
import product.clicklabs.jugnoo.retrofit.model.Package

import retrofit.RetrofitError
import retrofit.client.Response
import retrofit.mime.TypedByteArray

/**
 * Asks the server for the route from pickup to drop, then for the fare of that route in a
 * region, with a package and an offer; the outcome goes to the callback.
 */
class ApiFareEstimate(private val activity: Activity, private val callback: Callback) {

    /**
     * Problems with the route reach onDirectionsFailure, and problems with the fare reach
     * onFareEstimateFailure.
     */
    interface Callback {
        fun onFareEstimateSuccess(currency: String, minFare: String, maxFare: String, convenienceCharge: Double, tollCharge: Double)
        fun onPoolSuccess(currency: String, fare: Double, rideDistance: Double, rideDistanceUnit: String, rideTime: Double,
                          rideTimeUnit: String, poolFareId: Int, convenienceCharge: Double, text: String, tollCharge: Double)
        fun onFareEstimateFailure()
        fun onDirectionsFailure()
    }

    /**
     * Without a drop only the fare is asked for, on the package alone. isPooled 1 asks for a
     * pool fare. callFareEstimate and showLoader are not read: the one caller always passes true and false.
     */
    fun getDirectionsAndComputeFare(sourceLatLng: LatLng?, destLatLng: LatLng?, waypoints: List<LatLng>, isPooled: Int,
                                    callFareEstimate: Boolean, region: Region, promoCoupon: PromoCoupon, selectedPackage: Package?,
                                    source: String, isScheduled: Boolean, isReverseBid: Boolean, showLoader: Boolean,
                                    multipleRoutes: Boolean) {
        if (sourceLatLng == null) {
            callback.onDirectionsFailure()
            return
        }
        val fareParams = hashMapOf("region_id" to region.regionId.toString(), "ride_type" to region.rideType.toString(),
            "is_pooled" to isPooled.toString(), "source" to source,
            "access_token" to AccessTokenGenerator.getAccessTokenPair(activity).first)
        selectedPackage?.let { fareParams["package_id"] = it.packageId.toString() }
        // Any id above 0 is applied. A PromotionInfo goes as promo_to_apply and any other coupon
        // as coupon_to_apply, so a PromotionInfo with id 12 sends promo_to_apply=12.
        if (promoCoupon.id > 0) {
            fareParams[if (promoCoupon is PromotionInfo) "promo_to_apply" else "coupon_to_apply"] = promoCoupon.id.toString()
        }
        // Without a drop, the fare is requested without ride_distance and ride_time.
        if (destLatLng == null) {
            getFareEstimate(fareParams)
            return
        }
        // Each point goes as "lat,lng"; waypoints are joined with |, and an empty list sends an
        // empty string.
        val directionParams = hashMapOf("origin" to sourceLatLng.text(), "destination" to destLatLng.text(),
            "waypoints" to waypoints.joinToString("|") { it.text() }, "alternatives" to multipleRoutes.toString())
        // Traced: an answer with distance 12500 and time 1800 puts ride_distance "12.5" and
        // ride_time "30.0" on the fare params.
        post("get_directions", directionParams, { callback.onDirectionsFailure() }) { route ->
            fareParams["ride_distance"] = (route.getDouble("distance") / 1000).toString()
            fareParams["ride_time"] = (route.getDouble("time") / 60).toString()
            getFareEstimate(fareParams)
        }
    }

    private fun getFareEstimate(params: HashMap<String, String>) {
        post("get_fare_estimate", params, { callback.onFareEstimateFailure() }) { fare ->
            val currency = fare.getString("currency")
            // A pool_fare_id in the answer selects the pool reply. A missing required field
            // throws, and post turns that into onFareEstimateFailure.
            if (fare.has("pool_fare_id")) {
                callback.onPoolSuccess(currency, fare.getDouble("fare"), fare.getDouble("distance"), fare.getString("distance_unit"),
                    fare.getDouble("ride_time"), fare.getString("ride_time_unit"), fare.getInt("pool_fare_id"),
                    fare.optDouble("convenience_charge", 0.0), fare.optString("text"), fare.optDouble("toll_charge", 0.0))
            } else {
                callback.onFareEstimateSuccess(currency, fare.getString("min_fare"), fare.getString("max_fare"),
                    fare.optDouble("convenience_charge", 0.0), fare.optDouble("toll_charge", 0.0))
            }
        }
    }

    /**
     * Posts a call; an answer with the success flag goes to onAnswer, anything else to onFailure.
     */
    private fun post(path: String, params: HashMap<String, String>, onFailure: () -> Unit, onAnswer: (JSONObject) -> Unit) {
        HomeUtil.addDefaultParams(params)
        RestClient.getApiService().post(path, params, object : retrofit.Callback<Response> {
            override fun success(ignored: Response?, response: Response) {
                try {
                    val jObj = JSONObject(String((response.body as TypedByteArray).bytes))
                    // optInt gives 0 for a missing flag, whereas ApiCommon defaults a missing flag
                    // to ACTION_COMPLETE.
                    if (jObj.optInt("flag") == ApiResponseFlags.ACTION_COMPLETE.ordinal) {
                        onAnswer(jObj)
                        return
                    }
                } catch (e: Exception) {
                    // This also catches whatever onAnswer or the callback throws, so such a throw
                    // ends in onFailure.
                    e.printStackTrace()
                }
                // Calls this object's own failure below, so every answer that is not complete
                // reaches onFailure.
                failure(null)
            }

            override fun failure(error: RetrofitError?) {
                onFailure()
            }
        })
    }

    /**
     * Latitude 28.5 and longitude 77.1 give "28.5,77.1".
     */
    private fun LatLng.text() = "$latitude,$longitude"
}
