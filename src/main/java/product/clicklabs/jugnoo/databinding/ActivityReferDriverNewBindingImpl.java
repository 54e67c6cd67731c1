/*
 * Binds the refer-a-driver form: a root ConstraintLayout holding a scroll view, header and
 * description text, an image, name and phone inputs, a refer button, two guidelines and an
 * included top bar. Nothing here reads data or sets text. The binding only exposes these views as
 * fields and keeps the included top-bar binding invalidated, rebound and lifecycle-aware together
 * with itself.
 */
package product.clicklabs.jugnoo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityReferDriverNewBindingImpl extends ActivityReferDriverNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root at 0, the included top bar at 1 and nine id-matched views at 2
        // through 10, so the array passed to the private constructor has exactly these indexes.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"layout_top_bar_new"},
            new int[] {1},
            new int[] {product.clicklabs.jugnoo.R.layout.layout_top_bar_new});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.scrollView, 2);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvHeader, 3);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.ivDriverReferral, 4);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.tvDescription, 5);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.etDriverName, 6);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.etPhone, 7);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.btnRefer, 8);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.glStart, 9);
        sViewsWithIds.put(product.clicklabs.jugnoo.R.id.glEnd, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityReferDriverNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityReferDriverNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base-class field order, not slot order: the button is slot 8, and
        // the two guidelines are passed end before start, slot 10 then 9. A cast that does not
        // match the view in the layout throws ClassCastException at inflation.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (product.clicklabs.jugnoo.databinding.LayoutTopBarNewBinding) bindings[1]
            , (android.widget.ScrollView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        setContainedBinding(this.lTopBarNew);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes the layout tag mapBindings used to locate it; setRootTag
        // then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with flags set so the first pass also binds the top bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        lTopBarNew.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lTopBarNew.hasPendingBindings()) {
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
        lTopBarNew.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, the top bar registered by setContainedBinding;
        // any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeLTopBarNew((product.clicklabs.jugnoo.databinding.LayoutTopBarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLTopBarNew(product.clicklabs.jugnoo.databinding.LayoutTopBarNewBinding LTopBarNew, int fieldId) {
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
        // Runs the child's pending bindings inside this pass, so both finish together.
        executeBindingsOn(lTopBarNew);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): lTopBarNew
        flag 1 (0x2L): null
    flag mapping end*/
}
