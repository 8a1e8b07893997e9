/*
 * Tracks work with a single dirty bit that only gates one pass: the constructor's invalidateAll
 * sets it and schedules a rebind, and executeBindings only clears it. Views are found once by
 * mapBindings and passed to the parent constructor in the parent's parameter order.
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
 * Maps the toolbar, the two fragment frames, the divider and the FAB menu by id; the CoordinatorLayout root fills slot 0. No variables are bound.
 */
public class ActivitySignatureDocumentsBindingImpl extends ActivitySignatureDocumentsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The layout has no include tags, so mapBindings resolves plain ids only.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.activity_appbar_layout, 1);
    sViewsWithIds.put(R.id.activity_signature_toolbar, 2);
    sViewsWithIds.put(R.id.signature_document_list_fragment, 3);
    sViewsWithIds.put(R.id.divider1, 4);
    sViewsWithIds.put(R.id.signature_list_fragment, 5);
    sViewsWithIds.put(R.id.fab_documents_signature, 6);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivitySignatureDocumentsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root at 0 plus the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivitySignatureDocumentsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed fields, so onFieldChange never has a field to handle. The casts follow the
    // parent constructor's parameter order, not slot order, so both frames (slots 3 and 5) come
    // last.
    super(bindingComponent, root, 0
      , (com.google.android.material.appbar.AppBarLayout) bindings[1]
      , (androidx.appcompat.widget.Toolbar) bindings[2]
      , (android.view.View) bindings[4]
      , (com.github.clans.fab.FloatingActionMenu) bindings[6]
      , (android.widget.FrameLayout) bindings[3]
      , (android.widget.FrameLayout) bindings[5]
      );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    // Every id is accepted and nothing is stored.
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
        // Clearing is all a pass does, as there are no expressions to evaluate.
        mDirtyFlags = 0;
    }
  }

}
