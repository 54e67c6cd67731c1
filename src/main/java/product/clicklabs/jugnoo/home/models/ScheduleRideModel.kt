/*
 * Carries one ride to be scheduled from the bundle that starts the scheduling service to the code
 * that posts it and gathers its answers. newInstance reads every property from the bundle under
 * the key of the same name, and a key that is absent leaves its property null. The fields under
 * responseReceived are filled in after posting: onHandleIntentLaunch stores the return trip's
 * answer and flag, and the service reads the flags to decide when both answers are in.
 */
package product.clicklabs.jugnoo.home.models

import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import java.util.Date

/**
 * A ride to schedule, as the caller of ScheduleRideIntentService describes it in a bundle whose
 * keys are the property names.
 */
class ScheduleRideModel {
    var regionId: Int? = null
    var region: Region? = null
    var vehicleType: Int? = null
    var formattedDateTime: String? = null
    var formattedDateTimeReturn: String? = null
    var dateSelectedForScheduleReturn: Date? = null
    var isSelectedServiceAirport: Boolean? = null
    var isRoundTripSelected: Boolean? = null
    var pickupLatLng: LatLng? = null
    var pickupLocationAddress: String? = null
    var dropLatLng: LatLng? = null
    var dropLocationAddress: String? = null
    var encodedPolyline: String? = null
    var pathLatLngs: String? = null
    var packageId: Int? = null
    var serviceId: Int? = null
    var poolFareId: Int? = null
    var preferredPaymentMode: Int? = null
    var customerNotes: String? = null
    var customerName: String? = null
    var flightNumber: String? = null
    var multipleDestinations: String? = null
    var vehicleServices: String? = null
    var manualRideRequest: String? = null

    /**
     * This ride's state for the outbound and return responses; the service's
     * checkIfResponsesReceived reads these to decide when to broadcast.
     */
    var responseReceived: Boolean = false
    /**
     * Set to true by onHandleIntentLaunch's callback for every answer, including a null one.
     */
    var responseReturnReceived: Boolean = false
    var responseStr: String? = null
    var responseStrReturn: String? = null

    companion object {
        /**
         * The single-argument getSerializable and getParcelable are deprecated on newer Android
         * releases, and they are used here because they work on every API level.
         */
        @Suppress("DEPRECATION")
        fun newInstance(bundle: Bundle) = ScheduleRideModel().apply {
            // getInt returns 0 for a missing key, so the key is checked first. A bundle without
            // packageId gives null, and one holding packageId 0 gives 0, so the two cases stay
            // distinct.
            fun int(key: String) = if (bundle.containsKey(key)) bundle.getInt(key) else null
            // getBoolean returns false for a missing key, so an absent flag gives null rather than
            // false.
            fun bool(key: String) = if (bundle.containsKey(key)) bundle.getBoolean(key) else null
            regionId = int("regionId")
            // The cast is to a nullable type, so a missing region gives null, while a value of
            // another type throws ClassCastException.
            region = bundle.getSerializable("region") as Region?
            vehicleType = int("vehicleType")
            formattedDateTime = bundle.getString("formattedDateTime")
            formattedDateTimeReturn = bundle.getString("formattedDateTimeReturn")
            dateSelectedForScheduleReturn = bundle.getSerializable("dateSelectedForScheduleReturn") as Date?
            isSelectedServiceAirport = bool("isSelectedServiceAirport")
            isRoundTripSelected = bool("isRoundTripSelected")
            // The Parcelable type comes from the LatLng? property, and a missing key gives null.
            pickupLatLng = bundle.getParcelable("pickupLatLng")
            pickupLocationAddress = bundle.getString("pickupLocationAddress")
            dropLatLng = bundle.getParcelable("dropLatLng")
            dropLocationAddress = bundle.getString("dropLocationAddress")
            encodedPolyline = bundle.getString("encodedPolyline")
            pathLatLngs = bundle.getString("pathLatLngs")
            packageId = int("packageId")
            serviceId = int("serviceId")
            poolFareId = int("poolFareId")
            preferredPaymentMode = int("preferredPaymentMode")
            customerNotes = bundle.getString("customerNotes")
            customerName = bundle.getString("customerName")
            flightNumber = bundle.getString("flightNumber")
            multipleDestinations = bundle.getString("multipleDestinations")
            vehicleServices = bundle.getString("vehicleServices")
            manualRideRequest = bundle.getString("manualRideRequest")
        }
    }
}
