/*
 * Builds the fragment_login_warehouse binding from an inflated tree. mapBindings fills a five-slot
 * array using the ids in sViewsWithIds, and the constructor hands slots 1 to 4 to the base class
 * in slot order, clears the ScrollView root's tag and records the binding on the root. With no
 * variables and no observable fields, the only state is mDirtyFlags, changed under the instance
 * lock: -1 at creation, 0x1 after invalidateAll and 0 once executeBindings runs.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class FragmentLoginWarehouseBindingImpl extends FragmentLoginWarehouseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; the views with ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_login_btn_confirm, 1);
        sViewsWithIds.put(R.id.content_login_et_pin, 2);
        sViewsWithIds.put(R.id.content_login_tv_app_version, 3);
        sViewsWithIds.put(R.id.content_login_tv_connection, 4);
    }

    public FragmentLoginWarehouseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 is the root plus four id views; it has to grow along with sViewsWithIds so that
        // each new id has a slot in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLoginWarehouseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (EditText) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // The root carries the layout tag only until it has been mapped.
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding on that view
        // finds this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every id is accepted and nothing is stored, since no field here holds a variable.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
