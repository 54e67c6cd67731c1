/*
 * Binds the anywhere-delivery home fragment. A root RelativeLayout holds a nested scroll view with
 * category, description, weight, image upload, pickup and delivery address, time slot, delivery
 * charge, promo and payment sections, plus a CardView holding an included referral layout and a
 * vehicle list. mapBindings walks the inflated tree once and fills a 47-slot array, and the
 * private constructor casts each slot to a base-class field. With no expressions, the dirty flags
 * only drive the included referral binding through invalidation, lifecycle and binding passes.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentAnywhereHomeBindingImpl extends FragmentAnywhereHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 47 slots are: slot 0 the root, slot 1 the tagged CardView, slot 2 the included
        // referral layout, and 44 id-matched views in slots 3 to 46. setIncludes uses 1, not 0,
        // because the include sits inside the CardView in slot 1 rather than directly under the
        // root.
        sIncludes = new ViewDataBinding.IncludedLayouts(47);
        sIncludes.setIncludes(1, 
            new String[] {"order_place_referal"},
            new int[] {2},
            new int[] {product.clicklabs.jugnoo.R.layout.order_place_referal});
        // Each entry maps a view id to its slot. For example, R.id.nsv_anywhere maps to 3, so
        // bindings[3] is the view cast to NestedScrollView below, and rvVehicles maps to 46.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.nsv_anywhere, 3);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.llRoot, 4);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.llSelectCategory, 5);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvPackageType, 6);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvSelectCategory, 7);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.llDescription, 8);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tv_label_edt, 9);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.edt_task_description, 10);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.llEstimatedWeight, 11);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvEstimatedWeight, 12);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.etEstimatedWeight, 13);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.ivWeightInfo, 14);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cvUploadImages, 15);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cvImages, 16);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.svImages, 17);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.ivUploadImage, 18);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rvImages, 19);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cv_pickup, 20);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.etPickupName, 21);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.etPickupPhone, 22);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cv_pickup_address, 23);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.ivPickUpAddressType, 24);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tv_pickup_address, 25);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rvDeliveries, 26);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cv_delivery_address, 27);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.ivDelAddressType, 28);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tv_delivery_address, 29);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rb_asap, 30);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.switchDeliveryTime, 31);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rb_st, 32);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rg_time_slot, 33);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tv_heading_delivery_charges, 34);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cv_delivery_charges, 35);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rlDeliveryCharge, 36);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.label_delivery_info, 37);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.label_delivery_value, 38);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tv_promo_label, 39);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cv_promo, 40);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvOffer, 41);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvPaymentBy, 42);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.cvPaymentOption, 43);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.ivPaymentOption, 44);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvPaymentOption, 45);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.rvVehicles, 46);
    }
    /**
     * Root view from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentAnywhereHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings allocates an array of this size, matching the slot count declared for
        // sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds));
    }
    private FragmentAnywhereHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are passed in base-class field order, not slot order: the first argument is slot
        // 27, the delivery-address card, and the ninth is slot 1, the card holding the referral
        // include. A layout view whose type differs from its cast fails here with
        // ClassCastException when the fragment inflates.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[35]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[43]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[23]
            , (androidx.cardview.widget.CardView) bindings[40]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[22]
            , (product.clicklabs.jugnoo.databinding.OrderPlaceReferalBinding) bindings[2]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.RadioGroup) bindings[33]
            , (android.widget.RelativeLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[46]
            , (android.widget.HorizontalScrollView) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[7]
            );
        // Slot 1 carries a binding tag rather than an id, so its tag is cleared just like the
        // root's. The included layout found under it is then registered as the only observed
        // child.
        this.cvVehicles.setTag(null);
        setContainedBinding(this.includedReferralLayout);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 so the next pass runs even though no child change arrived, then
                // invalidates the referral binding so it rebinds too.
                mDirtyFlags = 0x2L;
        }
        includedReferralLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pending pass either here or in the referral binding counts; the child is checked
            // after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedReferralLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Sets nothing and answers true for any variable id; no field of this class depends on a
        // variable.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so observers in the referral layout start and stop with the same
        // lifecycle as this one.
        includedReferralLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, the referral binding; any other id yields false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedReferralLayout((product.clicklabs.jugnoo.databinding.OrderPlaceReferalBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedReferralLayout(product.clicklabs.jugnoo.databinding.OrderPlaceReferalBinding IncludedReferralLayout, int fieldId) {
        // A report with field id 0 sets flag 0 and returns true so a rebind is requested; other
        // field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the child pass, so a referral change during
            // executeBindingsOn sets flag 0 anew and a later pass picks it up.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includedReferralLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedReferralLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
