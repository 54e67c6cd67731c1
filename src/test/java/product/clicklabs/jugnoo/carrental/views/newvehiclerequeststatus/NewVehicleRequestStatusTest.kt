/*
 * Starts CarRentalActivity with a rental configuration extra and checks the vehicle request status
 * screen it lands on. The activity's NavHostFragment is its primary navigation fragment, and the
 * host's child manager holds the destination fragment the same way. The test reads the vehicle
 * name and changes it through the fragment's view model. It then waits for the status image,
 * clicks the listing button and checks the nav controller's new destination.
 */
package product.clicklabs.jugnoo.carrental.views.newvehiclerequeststatus

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.TestSupport.waitUntil
import product.clicklabs.jugnoo.carrental.CarRentalActivity

@RunWith(RobolectricTestRunner::class)
class NewVehicleRequestStatusTest {

    @Test
    fun showsVehicleFromArgumentAndViewListingOpensMyVehicles() {
        // The make and model in the configuration are joined with one space to form the name shown
        // on screen.
        val config = """{"data":{"operator_configuration":{"vehicle_make":"Toyota","vehicle_model":"Corolla"}}}"""
        val activity = Robolectric.buildActivity(CarRentalActivity::class.java, Intent().putExtra("rentalConfiguration", config)).setup().get()
        ShadowLooper.idleMainLooper()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

        val fragment = host.childFragmentManager.primaryNavigationFragment as NewVehicleRequestStatus
        val view = fragment.requireView()
        val name = view.findViewById<TextView>(R.id.tvVehicleName)
        assertEquals("Toyota Corolla", name.text.toString())
        // The text follows the view model's field through the fragment's binding.
        ViewModelProvider(fragment)[NewVehicleRequestStatusVM::class.java].vehicleName.set("Honda City")
        assertEquals("Honda City", name.text.toString())

        // The status image is set after the screen appears, so it is polled for before the click.
        waitUntil { view.findViewById<ImageView>(R.id.ivRequestStatus).drawable != null }

        view.findViewById<Button>(R.id.btnViewListing).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.myVehicles, host.navController.currentDestination!!.id)
    }
}
