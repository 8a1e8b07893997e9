/*
 * Concrete binding for dialog_signature. It maps the inflated views into the fields declared by
 * DialogSignatureBinding and runs the base class's rebind cycle with nothing to bind. The public
 * constructor calls mapBindings to fill a seven-slot array, and the private one casts each slot
 * into a field. mDirtyFlags tracks whether a rebind is pending: invalidateAll sets it and requests
 * a rebind, and executeBindings clears it.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * This is generated code.
 */
@SuppressWarnings("unchecked")
public class DialogSignatureBindingImpl extends DialogSignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array. Slot 0 is not listed: as the cast
        // in the private constructor shows, it holds the root ConstraintLayout, making seven slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_final_edit_signature_dialog_tv_title, 1);
        sViewsWithIds.put(R.id.rv_final_edit_signature_dialog_pad, 2);
        sViewsWithIds.put(R.id.rv_final_edit_signature_dialog_btn_clear, 3);
        sViewsWithIds.put(R.id.rv_final_edit_signature_dialog_btn_save, 4);
        sViewsWithIds.put(R.id.rv_final_edit_signature_dialog_success_animation, 5);
        sViewsWithIds.put(R.id.rv_final_edit_signature_dialog_fail_animation, 6);
    }

    public DialogSignatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogSignatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (com.github.gcacace.signaturepad.views.SignaturePad) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's tag before setRootTag associates this binding with the root view.
        this.rvFinalEditSignatureDialogClRoot.setTag(null);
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
        // Reads the flags under the same lock that invalidateAll and executeBindings use to write
        // them.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and true is reported for every
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound in this layout, so executing bindings only marks the binding as up to
        // date.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, but field initializers run before the constructor body, where
     * invalidateAll replaces the value with 0x1 before any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
