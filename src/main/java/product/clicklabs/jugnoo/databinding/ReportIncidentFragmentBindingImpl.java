/*
 * Binds the report-incident fragment layout: a root LinearLayout that holds an included carpool
 * action bar and a report-incident sublayout. The public constructor maps the views into a
 * three-slot array and hands the typed entries to the base class. After that, the dirty-flag
 * methods track invalidation and changes coming from the included action bar, and executeBindings
 * only forwards work to that child binding.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import product.clicklabs.jugnoo.R;

public class ReportIncidentFragmentBindingImpl extends ReportIncidentFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one include: layout actionbar_carpool, whose binding is
        // stored at index 2. The array size of 3 matches the slot count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_carpool"},
            new int[] {2},
            new int[] { R.layout.actionbar_carpool});
        // Views located by id rather than by include; lSublayoutReportIncident is stored at index
        // 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lSublayoutReportIncident, 1);
    }

    public ReportIncidentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ReportIncidentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 is the action bar binding. Index 1 becomes a SublayoutReportIncidentBinding only
        // when that view was found, and is null otherwise. Index 0 is the root. The value 1 is the
        // number of observed local fields, which matches the single case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (product.clicklabs.jugnoo.databinding.ActionbarCarpoolBinding) bindings[2]
            , (bindings[1] != null) ? product.clicklabs.jugnoo.databinding.SublayoutReportIncidentBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[0]
            );
        // Registers the included action bar binding as a child of this binding.
        setContainedBinding(this.lActionbarCarpool);
        this.reportincident.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks a full rebind. The child is invalidated separately because it
                // keeps its own flags.
                mDirtyFlags = 0x2L;
        }
        lActionbarCarpool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included action bar counts as pending work here too.
        if (lActionbarCarpool.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lActionbarCarpool.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLActionbarCarpool((product.clicklabs.jugnoo.databinding.ActionbarCarpoolBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLActionbarCarpool(product.clicklabs.jugnoo.databinding.ActionbarCarpoolBinding LActionbarCarpool, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // A change to field 0 of the action bar sets flag 0 (0x1). Any other field id
                    // returns false and leaves the flags untouched.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so any change raised while it executes sets
            // them again. This layout has no expressions of its own, so only the child is
            // executed.
            mDirtyFlags = 0;
        }
        executeBindingsOn(lActionbarCarpool);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lActionbarCarpool
        flag 1 (0x2L): null
    flag mapping end*/
}
