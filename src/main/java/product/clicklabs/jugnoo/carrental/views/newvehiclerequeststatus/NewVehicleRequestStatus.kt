/*
 * Shows the confirmation screen after a new vehicle request is sent. It reads the rental
 * configuration, passed as a JSON string argument, into the view model and shows the vehicle's
 * make and model. It also plays a success animation and goes to the vehicles list when the listing
 * button is tapped. The binding must be set first, because the animation and click helpers both
 * use it.
 */
package product.clicklabs.jugnoo.carrental.views.newvehiclerequeststatus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.gson.Gson
import product.clicklabs.jugnoo.R
import product.clicklabs.jugnoo.carrental.models.addnewvehicle.RentalConfigurationResponse
import product.clicklabs.jugnoo.carrental.utils.NavigationUtils
import product.clicklabs.jugnoo.databinding.NewVehicleRequestStatusBinding

class NewVehicleRequestStatus :
    Fragment(R.layout.new_vehicle_request_status) {

    private lateinit var binding: NewVehicleRequestStatusBinding
    private val viewModel: NewVehicleRequestStatusVM by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = NewVehicleRequestStatusBinding.bind(view)
        binding.viewModel = viewModel

        getArgs()
        loadSuccessGif()
        clickHandler()
    }

    private fun getArgs() {
        // Gson returns null for a missing argument string, so rentalConfiguration can be null
        // here.
        viewModel.rentalConfiguration = Gson().fromJson(
            arguments?.getString("rentalConfiguration"),
            RentalConfigurationResponse::class.java
        )
        // A missing make or model prints as "null" inside the template; for example, make Honda
        // without a model shows "Honda null".
        viewModel.vehicleName.set(
            "${viewModel.rentalConfiguration?.data?.operator_configuration?.vehicleMake} ${viewModel.rentalConfiguration?.data?.operator_configuration?.vehicleModel}"
        )
    }

    private fun loadSuccessGif() {
        // Glide decodes the raw animated resource and plays it in the status image view.
        Glide.with(requireContext())
            .load(R.raw.ic_request_successful_carrental)
            .into(binding.ivRequestStatus)
    }

    private fun clickHandler() {
        binding.btnViewListing.setOnClickListener {
            // The clicked view locates the navigation controller that runs this action.
            NavigationUtils.navigateWithId(
                it,
                R.id.newVehicleRequestStatus_to_myVehicles
            )
        }
    }
}
