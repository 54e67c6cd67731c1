/*
 * Gives every fragment a lazily built reader of the device's last known coordinates. Each read of
 * latitude or longitude asks the location service again, so the two values can come from different
 * fixes.
 */
package product.clicklabs.jugnoo.base

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    /**
     * Built on first use, so touch it only while the fragment is attached, because requireContext
     * throws before that.
     */
    val locationFetcher: LocationFetcher by lazy { LocationFetcher(requireContext()) }

    /**
     * The device's last known position, or 0, 0 when there is none or no permission for it.
     */
    class LocationFetcher(private val context: Context) {
        val latitude: Double get() = lastLocation()?.latitude ?: 0.0
        val longitude: Double get() = lastLocation()?.longitude ?: 0.0

        @SuppressLint("MissingPermission")
        private fun lastLocation(): Location? = try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // GPS comes first; the network provider is asked only when GPS has no cached fix.
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            null
        }
    }
}
