/*
 * Turns the shared ride state in Data.autoData into route points for the map.
 */
package product.clicklabs.jugnoo.utils

import com.google.android.gms.maps.model.LatLng
import product.clicklabs.jugnoo.Data

object MapUtils {
    /**
     * The ride's stops between pickup and drop; with includeDrop the drop follows them.
     */
    fun getWaypointsMultiStops(includeDrop: Boolean): ArrayList<LatLng> {
        // Missing ride data or stops give an empty list, which then holds only the drop if
        // requested and known.
        val stops = Data.autoData?.stops?.mapTo(ArrayList()) { LatLng(it.location.latitude, it.location.longitude) } ?: ArrayList()
        if (includeDrop) Data.autoData?.dropLatLng?.let { stops.add(it) }
        return stops
    }
}
