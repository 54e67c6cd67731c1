/*
 * Binds the offer-and-updates screen's view tree: a root ConstraintLayout, a TabLayout, a
 * ViewPager, a container LinearLayout and one included top-bar layout, all handed to the base
 * class as fields. It observes no data of its own. Its dirty-flag cycle only forwards
 * invalidation, lifecycle owner and binding passes to the included top-bar binding. The
 * constructor must run mapBindings first, then register the child, clear the root tag and call
 * invalidateAll, so the first frame also binds the child.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityOfferAndUpdatesBindingImpl extends ActivityOfferAndUpdatesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the included top bar, and 2 to 4 the views found by id.
        // setIncludes says the view in slot 0 holds layout_top_bar_new, whose binding lands in
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar_new"},
            new int[] {1},
            new int[] {product.clicklabs.jugnoo.R.layout.layout_top_bar_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tabOfferAndUpdate, 2);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.vpOfferUpdate, 3);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.llContainer, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOfferAndUpdatesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOfferAndUpdatesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, here only the included top bar, which
        // onFieldChange receives as local field 0.
        super(bindingComponent, root, 1
            , (product.clicklabs.jugnoo.databinding.LayoutTopBarNewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        setContainedBinding(this.layoutTopBarNew);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1, the invalidate-all bit, replacing the all-ones start value; flag 0
                // is left for changes reported by the child.
                mDirtyFlags = 0x2L;
        }
        layoutTopBarNew.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutTopBarNew.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutTopBarNew.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTopBarNew((product.clicklabs.jugnoo.databinding.LayoutTopBarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTopBarNew(product.clicklabs.jugnoo.databinding.LayoutTopBarNewBinding LayoutTopBarNew, int fieldId) {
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
            // Clearing before executeBindingsOn means a child change that arrives during the pass
            // sets flag 0 again and schedules another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutTopBarNew);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTopBarNew
        flag 1 (0x2L): null
    flag mapping end*/
}
