/*
 * Binds the read-only info row: the constructor finds the root ConstraintLayout and six TextViews
 * in one pass over the view tree, stores them in the parent's fields, and marks the binding dirty.
 * The layout declares no variables and no observable fields, so a rebind only clears the dirty
 * flag and writes nothing into the views. The one piece of shared state is mDirtyFlags, which
 * every method reads or writes while synchronized on this.
 */
package si.garleno.moboswms.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public class RvProductEditTypeInfoReadOnlyBindingImpl extends RvProductEditTypeInfoReadOnlyBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each view id maps to its slot in the array that mapBindings fills. Slot 0 is kept for the
    // tagged root, so ids start at 1 and the array size passed below is 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_product_info_read_only_customer_address, 1);
    sViewsWithIds.put(R.id.rv_product_info_read_only_customer_name, 2);
    sViewsWithIds.put(R.id.rv_product_info_read_only_document_name, 3);
    sViewsWithIds.put(R.id.rv_product_info_read_only_document_wms_head, 4);
    sViewsWithIds.put(R.id.rv_product_info_read_only_picking_erp_head, 5);
    sViewsWithIds.put(R.id.rv_product_info_read_only_tv_title, 6);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports pending work even before the
   * constructor's invalidateAll runs; 0x1 is the only bit set later.
   */
  private long mDirtyFlags = -1L;

  public RvProductEditTypeInfoReadOnlyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RvProductEditTypeInfoReadOnlyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      );
    // Clears the tag the layout put on the root; setRootTag then stores this binding on the root
    // view instead.
    this.rvProductInfoReadOnlyClRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Runs after the lock is released and schedules executeBindings instead of running it at once.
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
      // Accepts any variableId and stores nothing, because this layout has no variables to bind.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Resetting the flags is the whole rebind. With no expressions there is nothing to write,
        // so the TextViews keep whatever text callers set.
        mDirtyFlags = 0;
    }
  }
}
