/*
 * Moves the nearest NavController on from a view; findNavController throws when the view sits in
 * no navigation host.
 */
package product.clicklabs.jugnoo.carrental.utils

import android.view.View
import androidx.navigation.Navigation

object NavigationUtils {
    /**
     * Follows the action or destination id from the navigation graph that holds the view.
     */
    fun navigateWithId(view: View, id: Int) {
        Navigation.findNavController(view).navigate(id)
    }
}
