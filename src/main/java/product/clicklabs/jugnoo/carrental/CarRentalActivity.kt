/*
 * Starts the car rental flow by placing a navigation host over the whole content area. The host is
 * made the primary navigation fragment, so Back is routed through its graph.
 */
package product.clicklabs.jugnoo.carrental

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import product.clicklabs.jugnoo.BaseAppCompatActivity
import product.clicklabs.jugnoo.R

/**
 * Hosts the car rental screens (nav_car_rental); the intent's extras, such as rentalConfiguration,
 * are the start screen's arguments.
 */
class CarRentalActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after a recreation the FragmentManager restores the host, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.nav_car_rental, intent.extras)
            supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commit()
        }
    }
}
