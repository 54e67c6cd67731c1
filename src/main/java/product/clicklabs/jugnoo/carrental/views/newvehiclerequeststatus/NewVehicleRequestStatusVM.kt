/*
 * Holds the state of the request status screen: the rental set-up handed in and the vehicle name
 * the layout shows.
 */
package product.clicklabs.jugnoo.carrental.views.newvehiclerequeststatus

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import product.clicklabs.jugnoo.carrental.models.addnewvehicle.RentalConfigurationResponse

class NewVehicleRequestStatusVM : ViewModel() {
    var rentalConfiguration: RentalConfigurationResponse? = null
    /**
     * NewVehicleRequestStatusBinding listens to this field, so setting it rewrites the name text
     * at once.
     */
    val vehicleName = ObservableField<String>()
}
