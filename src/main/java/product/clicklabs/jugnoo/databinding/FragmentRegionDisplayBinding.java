/*
 * Looks up every view of the region card once and keeps typed references, so the fragment reads
 * fields instead of searching the tree. inflate builds the layout detached and hands it to bind.
 * bind searches the root for each id in a fixed order and either builds the object from all of
 * them or throws, naming the first id it could not find. The root is stored as both rootView and
 * clRoot, so those two fields always hold the same layout.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import product.clicklabs.jugnoo.R;
import product.clicklabs.jugnoo.utils.ProgressWheel;

/**
 * Holds one typed reference per view of the region display layout; bind fails on the first
 * view the layout lacks.
 */
public final class FragmentRegionDisplayBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's top view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Same object as rootView, because the constructor assigns both from one argument.
   */
  @NonNull
  public final ConstraintLayout clRoot;
  /**
   * A constraint Group pushes its visibility to every view it references, so a single call shows
   * or hides a whole set of views.
   */
  @NonNull
  public final Group groupOneWayRoundTrip;
  @NonNull
  public final Group groupPackages;
  @NonNull
  public final ImageView imageViewOffersSelection;
  @NonNull
  public final ImageView imageViewTab;
  @NonNull
  public final ImageView ivOffersSelectionTick;
  /**
   * A ProgressWheel from the app's utils, not a framework widget. If the layout puts another class
   * under this id, the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressWheel progressBarFare;
  @NonNull
  public final RecyclerView rvPackages;
  @NonNull
  public final TextView textViewVehicleName;
  @NonNull
  public final TextView tvETA;
  @NonNull
  public final TextView tvOneWay;
  @NonNull
  public final TextView tvOneWayOrRoundTrip;
  @NonNull
  public final TextView tvPackagesHeader;
  @NonNull
  public final TextView tvRoundTrip;
  @NonNull
  public final TextView tvVehicleFare;
  @NonNull
  public final TextView tvVehicleFareStrike;
  /**
   * Plain View fields accept any view class, so the layout may change these views' types without
   * breaking bind.
   */
  @NonNull
  public final View vBottomEmpty;
  @NonNull
  public final View viewSwitchBg;
  @NonNull
  public final View viewSwitchPointer;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentRegionDisplayBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupOneWayRoundTrip,
      @NonNull Group groupPackages, @NonNull ImageView imageViewOffersSelection, @NonNull ImageView imageViewTab,
      @NonNull ImageView ivOffersSelectionTick, @NonNull ProgressWheel progressBarFare, @NonNull RecyclerView rvPackages,
      @NonNull TextView textViewVehicleName, @NonNull TextView tvETA, @NonNull TextView tvOneWay,
      @NonNull TextView tvOneWayOrRoundTrip, @NonNull TextView tvPackagesHeader, @NonNull TextView tvRoundTrip,
      @NonNull TextView tvVehicleFare, @NonNull TextView tvVehicleFareStrike, @NonNull View vBottomEmpty,
      @NonNull View viewSwitchBg, @NonNull View viewSwitchPointer) {
    this.rootView = rootView;
    this.clRoot = rootView;
    this.groupOneWayRoundTrip = groupOneWayRoundTrip;
    this.groupPackages = groupPackages;
    this.imageViewOffersSelection = imageViewOffersSelection;
    this.imageViewTab = imageViewTab;
    this.ivOffersSelectionTick = ivOffersSelectionTick;
    this.progressBarFare = progressBarFare;
    this.rvPackages = rvPackages;
    this.textViewVehicleName = textViewVehicleName;
    this.tvETA = tvETA;
    this.tvOneWay = tvOneWay;
    this.tvOneWayOrRoundTrip = tvOneWayOrRoundTrip;
    this.tvPackagesHeader = tvPackagesHeader;
    this.tvRoundTrip = tvRoundTrip;
    this.tvVehicleFare = tvVehicleFare;
    this.tvVehicleFareStrike = tvVehicleFareStrike;
    this.vBottomEmpty = vBottomEmpty;
    this.viewSwitchBg = viewSwitchBg;
    this.viewSwitchPointer = viewSwitchPointer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives the ViewBinding root, which is the same view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentRegionDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attachToParent false, so the returned view is the layout itself rather
    // than the parent. Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_region_display, parent, false);
    // When this is true, parent must be non-null; the root is added as the parent's last child
    // before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegionDisplayBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names exactly the view that was missing.
    int id;
    // Labeled block: a failed lookup breaks out past the return to the throw below. Reaching the
    // return means all eighteen child views were found.
    missingId: {
      id = R.id.groupOneWayRoundTrip;
      // findChildViewById searches each child's subtree, skipping the root itself, and yields null
      // when no view has the id.
      Group groupOneWayRoundTrip = ViewBindings.findChildViewById(rootView, id);
      if (groupOneWayRoundTrip == null) {
        break missingId;
      }

      id = R.id.groupPackages;
      Group groupPackages = ViewBindings.findChildViewById(rootView, id);
      if (groupPackages == null) {
        break missingId;
      }

      id = R.id.imageViewOffersSelection;
      ImageView imageViewOffersSelection = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOffersSelection == null) {
        break missingId;
      }

      id = R.id.imageViewTab;
      ImageView imageViewTab = ViewBindings.findChildViewById(rootView, id);
      if (imageViewTab == null) {
        break missingId;
      }

      id = R.id.ivOffersSelectionTick;
      ImageView ivOffersSelectionTick = ViewBindings.findChildViewById(rootView, id);
      if (ivOffersSelectionTick == null) {
        break missingId;
      }

      id = R.id.progressBarFare;
      ProgressWheel progressBarFare = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFare == null) {
        break missingId;
      }

      id = R.id.rvPackages;
      RecyclerView rvPackages = ViewBindings.findChildViewById(rootView, id);
      if (rvPackages == null) {
        break missingId;
      }

      id = R.id.textViewVehicleName;
      TextView textViewVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleName == null) {
        break missingId;
      }

      id = R.id.tvETA;
      TextView tvETA = ViewBindings.findChildViewById(rootView, id);
      if (tvETA == null) {
        break missingId;
      }

      id = R.id.tvOneWay;
      TextView tvOneWay = ViewBindings.findChildViewById(rootView, id);
      if (tvOneWay == null) {
        break missingId;
      }

      id = R.id.tvOneWayOrRoundTrip;
      TextView tvOneWayOrRoundTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvOneWayOrRoundTrip == null) {
        break missingId;
      }

      id = R.id.tvPackagesHeader;
      TextView tvPackagesHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagesHeader == null) {
        break missingId;
      }

      id = R.id.tvRoundTrip;
      TextView tvRoundTrip = ViewBindings.findChildViewById(rootView, id);
      if (tvRoundTrip == null) {
        break missingId;
      }

      id = R.id.tvVehicleFare;
      TextView tvVehicleFare = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleFare == null) {
        break missingId;
      }

      id = R.id.tvVehicleFareStrike;
      TextView tvVehicleFareStrike = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleFareStrike == null) {
        break missingId;
      }

      id = R.id.vBottomEmpty;
      View vBottomEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vBottomEmpty == null) {
        break missingId;
      }

      id = R.id.viewSwitchBg;
      View viewSwitchBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchBg == null) {
        break missingId;
      }

      id = R.id.viewSwitchPointer;
      View viewSwitchPointer = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchPointer == null) {
        break missingId;
      }

      // If the layout's top view changes type, this cast fails with ClassCastException rather than
      // this method's NullPointerException.
      return new FragmentRegionDisplayBinding((ConstraintLayout) rootView, groupOneWayRoundTrip, groupPackages,
          imageViewOffersSelection, imageViewTab, ivOffersSelectionTick, progressBarFare, rvPackages,
          textViewVehicleName, tvETA, tvOneWay, tvOneWayOrRoundTrip, tvPackagesHeader, tvRoundTrip, tvVehicleFare,
          tvVehicleFareStrike, vBottomEmpty, viewSwitchBg, viewSwitchPointer);
    }
    // Example: if tvETA is absent, the lookups before it succeed and id still holds R.id.tvETA.
    // The message then ends with its full resource name in package:id/tvETA form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, because later views are never looked up; fixing one
    // may reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
