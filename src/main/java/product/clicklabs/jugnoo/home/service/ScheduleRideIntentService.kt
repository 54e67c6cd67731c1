/*
 * Turns the extras of a start intent into a scheduled-ride request and reports the outcome by an
 * in-package broadcast. startScheduleService packs a Bundle into the intent. onHandleIntent
 * rebuilds a ScheduleRideModel from it, fills a string parameter map, and sends that map through
 * hitScheduleRideLongTimeout on an IO coroutine. The reply is stored on the same model, and
 * checkIfResponsesReceived broadcasts once every awaited reply is in: one for a normal ride, two
 * for an airport round trip. hitReturnTripScheduleRide sends that return leg by swapping pickup
 * and drop in the shared map.
 */
package product.clicklabs.jugnoo.home.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import java.io.Serializable
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import product.clicklabs.jugnoo.AccessTokenGenerator
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.datastructure.CouponInfo
import product.clicklabs.jugnoo.datastructure.PromoCoupon
import product.clicklabs.jugnoo.home.HomeActivity
import product.clicklabs.jugnoo.home.HomeUtil
import product.clicklabs.jugnoo.home.models.ScheduleRideModel
import product.clicklabs.jugnoo.utils.DateOperations

class ScheduleRideIntentService : IntentService(ScheduleRideIntentService::class.java.simpleName) {

    /**
     * Any exception while building the map lands in the catch and becomes an error broadcast, for
     * example missing extras or a null formattedDateTime hitting !!. The catch does not cover the
     * callback, which runs later on another coroutine.
     */
    override fun onHandleIntent(intent: Intent?) {
        try {

            val scheduleRideModel = ScheduleRideModel.newInstance(intent!!.extras!!)
            var obj:Serializable? = null


            val scheduleRideParams = hashMapOf<String,String>()
            // Only the first element of the token pair is sent.
            val accessToken = AccessTokenGenerator.getAccessTokenPair(this).first
            scheduleRideParams.put("access_token", accessToken)
            scheduleRideParams.put("region_id", scheduleRideModel.regionId.toString())
            // The stored local time string is converted to UTC before sending.
            // sendResponseAsBroadcast repeats the same conversion for its pickup_time extra.
            scheduleRideParams.put("pickup_time",DateOperations.localToUTC(scheduleRideModel.formattedDateTime!!))

            if (!TextUtils.isEmpty(scheduleRideModel.encodedPolyline)) {
                scheduleRideParams.put("encoded_polyline", scheduleRideModel.encodedPolyline.toString())
            }

            if (!scheduleRideModel.encodedPolyline.isNullOrEmpty()) {
                scheduleRideParams.put("path_lat_longs", scheduleRideModel.pathLatLngs.toString())
            }

            // A return time is sent only when one was formatted; otherwise the key is absent.
            if(scheduleRideModel.formattedDateTimeReturn != null){
                scheduleRideParams.put("return_time", DateOperations.localToUTC(scheduleRideModel.formattedDateTimeReturn!!))
            }

            // Coordinates and address go in as a unit. A point set without its address throws on
            // !! and ends in the error broadcast.
            scheduleRideModel.pickupLatLng?.let {
                scheduleRideParams.put("latitude", it.latitude.toString())
                scheduleRideParams.put("longitude", it.longitude.toString())
                scheduleRideParams.put("pickup_location_address", scheduleRideModel.pickupLocationAddress!!)
            }
            scheduleRideModel.dropLatLng?.let {
                scheduleRideParams.put("op_drop_latitude", it.latitude.toString())
                scheduleRideParams.put("op_drop_longitude", it.longitude.toString())
                scheduleRideParams.put("drop_location_address", scheduleRideModel.dropLocationAddress!!)
            }

            scheduleRideParams.put("vehicle_type", scheduleRideModel.vehicleType.toString())

            // Null and non-positive ids are left out, so packageId 0 sends nothing while 12 sends
            // "12". service_id and pool_fare_id follow the same rule.
            if (scheduleRideModel.packageId != null && scheduleRideModel.packageId!! > 0) {
                scheduleRideParams.put("package_id", scheduleRideModel.packageId.toString())
            }
            scheduleRideParams.put("preferred_payment_mode",scheduleRideModel.preferredPaymentMode.toString())
            scheduleRideParams.put("customer_note",scheduleRideModel.customerNotes.toString())

            if(scheduleRideModel.customerName.toString().length > 0){
                scheduleRideParams.put("customer_name",scheduleRideModel.customerName.toString())
            }

            if (scheduleRideModel.serviceId != null && scheduleRideModel.serviceId!! > 0) {
                scheduleRideParams.put("service_id", scheduleRideModel.serviceId.toString())
            }
            if (!TextUtils.isEmpty(scheduleRideModel.flightNumber)) {
                scheduleRideParams.put("flight_number", scheduleRideModel.flightNumber.toString())
            }
            if (!TextUtils.isEmpty(scheduleRideModel.multipleDestinations)) {
                scheduleRideParams.put("multiple_destinations",
                    scheduleRideModel.multipleDestinations.toString()
                )
            }
            if (!TextUtils.isEmpty(scheduleRideModel.vehicleServices)) {
                scheduleRideParams.put("vehicle_services",
                    scheduleRideModel.vehicleServices.toString()
                )
            }
            if (!TextUtils.isEmpty(scheduleRideModel.manualRideRequest)) {
                scheduleRideParams.put("manual_ride_request",
                    scheduleRideModel.manualRideRequest.toString()
                )
            }

            (intent.extras?.getSerializable("coupon_info"))?.let {
                // The coupon extra is read straight from the intent rather than from the model.
                // obj stays null when it is absent, so neither branch below matches.
                obj = it
            }

            // The runtime type picks the key: a PromoCoupon goes as promo_to_apply and a
            // CouponInfo as coupon_to_apply. An id of -1 sends neither.
            if(obj is PromoCoupon){
                if(obj.id != -1){
                    scheduleRideParams.put("promo_to_apply",obj.id.toString())
                }
            }else if(obj is CouponInfo){
                if(obj.id != -1){
                    scheduleRideParams.put("coupon_to_apply",obj.id.toString())
                }
            }

            if (scheduleRideModel.poolFareId != null && scheduleRideModel.poolFareId!! > 0) {
                scheduleRideParams.put("pool_fare_id", scheduleRideModel.poolFareId.toString())
            }
            // Default parameters are added into the same map after all ride fields.
            HomeUtil.addDefaultParams(scheduleRideParams)
            // The callback records the reply on the model before checking completeness, so
            // checkIfResponsesReceived sees responseReceived as true. onHandleIntentLaunch is then
            // posted to the main thread with the same model and map.
            hitScheduleRideLongTimeout(scheduleRideModel, scheduleRideParams) { srModel, response ->
                srModel.responseStr = response
                srModel.responseReceived = true
                checkIfResponsesReceived(srModel)

                GlobalScope.launch(Dispatchers.Main) {
                    onHandleIntentLaunch(
                        this@ScheduleRideIntentService,
                        scheduleRideModel,
                        scheduleRideParams
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // setPackage keeps the error broadcast inside this app. It uses the same action as the
            // success broadcast and is told apart by its error extra.
            val intentBroadcast = Intent("product.clicklabs.jugnoo.INTENT_ACTION_SCHEDULE_RIDE_RESPONSE")
            intentBroadcast.setPackage(packageName)
            intentBroadcast.putExtra("error", getString(R.string.alert_some_error_occured_try_again))
            sendBroadcast(intentBroadcast)
        }
    }


    /**
     * Broadcasts only when the awaited replies are in. An airport round trip with a return date
     * waits for both responseReceived and responseReturnReceived and sends both strings. Any other
     * ride broadcasts as soon as responseReceived is true, with no return response.
     */
    internal fun checkIfResponsesReceived(scheduleRideModel: ScheduleRideModel) {
        if(scheduleRideModel.isSelectedServiceAirport == true && scheduleRideModel.isRoundTripSelected == true && scheduleRideModel.dateSelectedForScheduleReturn != null){

            if (scheduleRideModel.responseReceived && scheduleRideModel.responseReturnReceived) {
                sendResponseAsBroadcast(scheduleRideModel, scheduleRideModel.responseStr, scheduleRideModel.responseStrReturn)
            }
        } else{
            if (scheduleRideModel.responseReceived) {
                sendResponseAsBroadcast(scheduleRideModel, scheduleRideModel.responseStr, null)
            }
        }
    }

    private fun sendResponseAsBroadcast(
        scheduleRideModel: ScheduleRideModel,
        responseStr: String?,
        responseStrReturn: String?
    ) {
        val intentBroadcast = Intent("product.clicklabs.jugnoo.INTENT_ACTION_SCHEDULE_RIDE_RESPONSE")
        intentBroadcast.setPackage(packageName)

        intentBroadcast.putExtra("response", responseStr)
        if(responseStrReturn != null) {
            intentBroadcast.putExtra("response_return", responseStrReturn)
        }

        // A fare text is added only when both the region and its regionFare exist.
        scheduleRideModel.region?.let { region ->
            region.regionFare?.let { fare ->
                intentBroadcast.putExtra("fare", fare.getFareText(region.fareMandatory, region, true).toString())
            }
        }
        intentBroadcast.putExtra("pickup_time", DateOperations.localToUTC(scheduleRideModel.formattedDateTime!!))
        // pickupLocationAddress must be non-null here or !! throws. This runs from the callback,
        // outside the try in onHandleIntent.
        intentBroadcast.putExtra("pickup_location_address", scheduleRideModel .pickupLocationAddress!!)

        scheduleRideModel.dropLocationAddress?.let {
            intentBroadcast.putExtra("drop_location_address", it)
        }
        // return_time prefers the formatted return time. Failing that, an airport round trip
        // formats dateSelectedForScheduleReturn with the server schedule format and converts it to
        // UTC, matching the pickup time that hitReturnTripScheduleRide sends.
        if (scheduleRideModel.formattedDateTimeReturn != null) {
            intentBroadcast.putExtra("return_time", DateOperations.localToUTC(scheduleRideModel.formattedDateTimeReturn!!))
        }else{
            if(scheduleRideModel.isSelectedServiceAirport == true && scheduleRideModel.isRoundTripSelected == true && scheduleRideModel.dateSelectedForScheduleReturn != null){
                intentBroadcast.putExtra("return_time", DateOperations.localToUTC(HomeActivity.getScheduleDateFormatForServer().format(scheduleRideModel.dateSelectedForScheduleReturn!!)))
            }
        }
        sendBroadcast(intentBroadcast)
    }

    /**
     * Sends the return leg by rewriting the same map in place, so the forward trip's values are
     * overwritten once this runs. Outside the airport round-trip case it calls back at once with a
     * null response and sends nothing.
     */
    internal fun hitReturnTripScheduleRide(scheduleRideModel: ScheduleRideModel,
                                           scheduleRideParams: HashMap<String, String>,
                                           callback: (scheduleRideModel: ScheduleRideModel, response: String?) -> Unit){
        if(scheduleRideModel.isSelectedServiceAirport == true && scheduleRideModel.isRoundTripSelected == true && scheduleRideModel.dateSelectedForScheduleReturn != null){
            val pickupTimeForReturn =
                DateOperations.localToUTC(HomeActivity.getScheduleDateFormatForServer().format(scheduleRideModel.dateSelectedForScheduleReturn!!))

            // The return pickup time replaces the forward one, and return_time is dropped because
            // this request is itself the return.
            scheduleRideParams.put("pickup_time", pickupTimeForReturn)
            scheduleRideParams.remove("return_time")

            // All six keys must exist, which means both pickupLatLng and dropLatLng were set in
            // onHandleIntent. A missing key throws on !!.
            val pickupLatitude = scheduleRideParams.get("latitude")!!
            val pickupLongitude = scheduleRideParams.get("longitude")!!
            val pickupAddress = scheduleRideParams.get("pickup_location_address")!!

            val dropLatitude = scheduleRideParams.get("op_drop_latitude")!!
            val dropLongitude = scheduleRideParams.get("op_drop_longitude")!!
            val dropAddress = scheduleRideParams.get("drop_location_address")!!
            // Pickup and drop are swapped. For example, pickup (1.0, 2.0) and drop (3.0, 4.0)
            // become latitude 3.0, longitude 4.0 and op_drop 1.0, 2.0.
            scheduleRideParams.put("latitude" , dropLatitude)
            scheduleRideParams.put("longitude" , dropLongitude)
            // An address equal to Unnamed, ignoring case, is sent as an empty string instead.
            if(!dropAddress.equals("Unnamed",true)) {
                scheduleRideParams.put("pickup_location_address", dropAddress)
            }else{
                scheduleRideParams.put("pickup_location_address", "")
            }

            scheduleRideParams.put("op_drop_latitude" , pickupLatitude)
            scheduleRideParams.put("op_drop_longitude" , pickupLongitude)
            if(!pickupAddress.equals("Unnamed",true)) {
                scheduleRideParams.put("drop_location_address", pickupAddress)
            }else{
                scheduleRideParams.put("drop_location_address", "")
            }

            hitScheduleRideLongTimeout(scheduleRideModel, scheduleRideParams) { scheduleRideModel, response ->
                callback(scheduleRideModel, response)
            }
        }else{
            callback(scheduleRideModel, null)
        }
    }

    /* Hit schedule ride service with a very long timeout */
    private fun hitScheduleRideLongTimeout(
        scheduleRideModel: ScheduleRideModel,
        scheduleRideParams: HashMap<String, String>,
        callback: (scheduleRideModel: ScheduleRideModel, response: String?) -> Unit
    ) {
        // GlobalScope ties the request to no lifecycle, so it keeps running after onHandleIntent
        // returns and the IntentService stops itself. The callback then runs on that IO coroutine.
        GlobalScope.launch(Dispatchers.IO) {
            hitScheduleRideLongTimeoutBlock(scheduleRideParams, callback, scheduleRideModel)
        }
    }
    companion object {

        /**
         * Copies the caller's bundle into the intent's extras, which onHandleIntent reads back
         * through ScheduleRideModel.newInstance. Without extras that read throws, and the error
         * broadcast is sent.
         */
        @JvmStatic
        fun startScheduleService(context: Context, bundle: Bundle) {
            val intent = Intent(context, ScheduleRideIntentService::class.java)
            intent.putExtras(bundle)
            context.startService(intent)
        }
    }
}
