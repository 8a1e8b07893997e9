/*
 * Concrete binding for the text-edit row layout. It collects the layout's views into an array by
 * index, hands them to the abstract parent in constructor order, and keeps one dirty flag. No
 * variables or expressions are bound, so invalidating only sets the flag and a rebind only clears
 * it.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvFinalEditTypeTextEditBindingImpl extends RvFinalEditTypeTextEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Index 0 of the bindings array is the root; these three ids fill indexes 1 to 3, which the
    // private constructor casts back to their view types.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_final_edit_btn_text_edit_btn_info, 1);
    sViewsWithIds.put(R.id.rv_final_edit_text_edit_tv_title, 2);
    sViewsWithIds.put(R.id.rv_final_edit_text_edit_et_value, 3);
  }

  private long mDirtyFlags = -1L;

  public RvFinalEditTypeTextEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks mapBindings for 4 slots: one for the root and one for each id in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RvFinalEditTypeTextEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.EditText) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    // The root's tag is cleared before setRootTag stores this binding on the root view, so the
    // view can later be matched back to this binding.
    this.rvFinalEditTextEditClRoot.setTag(null);
    setRootTag(root);
    // Starts dirty, so hasPendingBindings reports true until the first executeBindings clears the
    // flag.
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
    // Reports any variable id as set, and stores nothing.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // The local field count is 0, so no observed field exists and no change can mark this binding
    // dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to evaluate, executing bindings only clears the pending flag.
        mDirtyFlags = 0;
    }
  }

}
