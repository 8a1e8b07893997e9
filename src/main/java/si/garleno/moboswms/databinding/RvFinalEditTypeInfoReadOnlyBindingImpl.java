/*
 * Concrete binding for the read-only info row. It finds the nine views once through mapBindings,
 * hands them to the parent constructor, and marks the root so later bind calls return this
 * instance. There are no variables or expressions, so the invalidateAll, requestRebind,
 * executeBindings cycle only sets and clears one flag and never touches a view.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Maps the title and the info lines by id; the root fills slot 0. No variables are bound.
 */
public class RvFinalEditTypeInfoReadOnlyBindingImpl extends RvFinalEditTypeInfoReadOnlyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null because the layout pulls in no included layouts.
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
    // eight ids take slots 1 to 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_final_info_read_only_tv_title, 1);
    sViewsWithIds.put(R.id.rv_final_info_read_only_document_name, 2);
    sViewsWithIds.put(R.id.rv_final_info_read_only_document_wms_head, 3);
    sViewsWithIds.put(R.id.rv_final_info_read_only_picking_erp_head, 4);
    sViewsWithIds.put(R.id.rv_final_info_read_only_customer_name, 5);
    sViewsWithIds.put(R.id.rv_final_info_read_only_customer_address, 6);
    sViewsWithIds.put(R.id.rv_final_info_read_only_customer2_name, 7);
    sViewsWithIds.put(R.id.rv_final_info_read_only_customer2_address, 8);
  }

  /**
   * Starts as all ones, so hasPendingBindings reports true before the first executeBindings clears
   * it.
   */
  private long mDirtyFlags = -1L;

  public RvFinalEditTypeInfoReadOnlyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 9 is the root plus the eight id-mapped views; it must grow if an id is added above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private RvFinalEditTypeInfoReadOnlyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read in the parent's field order, not slot order. So bindings[8], the second
    // customer's address, comes right after the root.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[8]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[1]
      );
    // Clears the layout tag that mapBindings used to identify the root. setRootTag then stores
    // this binding on the root, so bind() finds it instead of creating another.
    this.rvFinalInfoReadOnlyClRoot.setTag(null);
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

}
