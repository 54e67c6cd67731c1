/*
 * Binds the pool-preferences screen: the root LinearLayoutCompat, a FrameLayout container and an
 * included carpool action bar, with no variables or expressions of its own. Its flag and method
 * overrides pass invalidation, the lifecycle owner, pending checks and binding passes to the
 * action-bar binding, so the child stays in step with this one.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityPoolPreferencesBindingImpl extends ActivityPoolPreferencesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 the action bar included directly under the root, and 2 the
        // view with id container; mapBindings fills exactly this many.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"actionbar_carpool"},
            new int[] {1},
            new int[] {product.clicklabs.jugnoo.R.layout.actionbar_carpool});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.container, 2);
    }
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;

    public ActivityPoolPreferencesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityPoolPreferencesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (product.clicklabs.jugnoo.databinding.ActionbarCarpoolBinding) bindings[1]
            );
        // Registers the child so a change it reports reaches onFieldChange as local field 0;
        // without this, flag 0 would never be set.
        setContainedBinding(this.lActionbarCarpool);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        lActionbarCarpool.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the lock, and the child's pending state is asked
        // separately, so either one being dirty makes the answer true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lActionbarCarpool.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every id is answered with true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down after the base class stores it, so LiveData in the action bar
        // follows the same lifecycle.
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
        // Only field id 0 from the action bar marks this binding dirty; any other id returns false
        // and triggers no rebind.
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
