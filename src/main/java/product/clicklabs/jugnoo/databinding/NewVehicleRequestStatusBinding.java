/*
 * Wraps three views of the request status layout and keeps the name text in step with a view
 * model. setViewModel moves one shared change listener from the old model's vehicleName to the new
 * one and then redraws. Each later change to vehicleName redraws again through showVehicleName.
 * Instances come only from bind, which takes a root the caller has already inflated.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import product.clicklabs.jugnoo.R;
import product.clicklabs.jugnoo.carrental.views.newvehiclerequeststatus.NewVehicleRequestStatusVM;

/**
 * Binds the request status layout to its view model: the vehicle name text follows the view
 * model's vehicleName.
 */
public final class NewVehicleRequestStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button btnViewListing;
  @NonNull
  public final ImageView ivRequestStatus;
  @NonNull
  public final TextView tvVehicleName;
  @Nullable
  private NewVehicleRequestStatusVM viewModel;

  /**
   * One callback instance for the binding's whole life, so the same object can be removed from an
   * old model exactly as it was added.
   */
  private final Observable.OnPropertyChangedCallback vehicleNameChanged = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      showVehicleName();
    }
  };

  private NewVehicleRequestStatusBinding(@NonNull LinearLayout rootView, @NonNull Button btnViewListing,
      @NonNull ImageView ivRequestStatus, @NonNull TextView tvVehicleName) {
    this.rootView = rootView;
    this.btnViewListing = btnViewListing;
    this.ivRequestStatus = ivRequestStatus;
    this.tvVehicleName = tvVehicleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public NewVehicleRequestStatusVM getViewModel() {
    return viewModel;
  }

  public void setViewModel(@Nullable NewVehicleRequestStatusVM viewModel) {
    // Detach first; otherwise the old model would keep rewriting this binding's text and keep the
    // binding reachable.
    if (this.viewModel != null) {
      this.viewModel.getVehicleName().removeOnPropertyChangedCallback(vehicleNameChanged);
    }
    this.viewModel = viewModel;
    if (viewModel != null) {
      viewModel.getVehicleName().addOnPropertyChangedCallback(vehicleNameChanged);
    }
    // Runs even without a change event, so the new model's current name shows at once, or nothing
    // when the model is null.
    showVehicleName();
  }

  private void showVehicleName() {
    // A null model clears the text, and so does a model whose vehicleName was never set.
    tvVehicleName.setText(viewModel == null ? null : viewModel.getVehicleName().get());
  }

  @NonNull
  public static NewVehicleRequestStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnViewListing;
      Button btnViewListing = ViewBindings.findChildViewById(rootView, id);
      if (btnViewListing == null) {
        break missingId;
      }

      id = R.id.ivRequestStatus;
      ImageView ivRequestStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestStatus == null) {
        break missingId;
      }

      id = R.id.tvVehicleName;
      TextView tvVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new NewVehicleRequestStatusBinding((LinearLayout) rootView, btnViewListing, ivRequestStatus, tvVehicleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
