/*
 * Turns the four-slot array that mapBindings reads from a row's root into the acquire-value
 * binding's public views, then keeps only a rebind-pending flag. Slot 0 holds the ConstraintLayout
 * root, and the result EditText, action button and title take slots 1 to 3. invalidateAll sets the
 * flag, hasPendingBindings reports it and executeBindings clears it without setting any view.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvProductEditTypeAcquireValueBindingImpl extends RvProductEditTypeAcquireValueBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_product_edit_acquire_et_result_values, 1);
    sViewsWithIds.put(R.id.rv_product_edit_acquire_ib_action_get_values, 2);
    // This slot order matches the base constructor's argument order, so bindings[0] to bindings[3]
    // are passed in sequence.
    sViewsWithIds.put(R.id.rv_product_edit_acquire_tv_title, 3);
  }

  private long mDirtyFlags = -1L;

  public RvProductEditTypeAcquireValueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RvProductEditTypeAcquireValueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.EditText) bindings[1]
      , (android.widget.ImageButton) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    // Removes the tag the root held for mapBindings.
    this.rvProductEditAcquireClRoot.setTag(null);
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
      // Returns true for any id, and nothing is stored.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole rebind.
        mDirtyFlags = 0;
    }
  }
}
