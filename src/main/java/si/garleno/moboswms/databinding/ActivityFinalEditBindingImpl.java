/*
 * Concrete data binding for the final edit screen with no variables. The constructor maps views
 * into six slots, passes five of them to the base class, keeps the root and tags it, then
 * schedules a first rebind that only clears mDirtyFlags.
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
 * Maps the five views by id; the CoordinatorLayout root fills slot 0. No variables are bound.
 */
public class ActivityFinalEditBindingImpl extends ActivityFinalEditBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers are indexes into the array from mapBindings; slot 0 is left for the root.
    sViewsWithIds.put(R.id.activity_menu_toolbar, 1);
    sViewsWithIds.put(R.id.activity_final_edit_tv_erp_head_color, 2);
    sViewsWithIds.put(R.id.activity_final_edit_rv_items, 3);
    sViewsWithIds.put(R.id.activity_final_edit_loading_screen, 4);
    sViewsWithIds.put(R.id.activity_final_edit_save_delay_progress_bar, 5);
  }

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  /**
   * All bits set, so a rebind reads as pending from construction on.
   */
  private long mDirtyFlags = -1L;

  public ActivityFinalEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityFinalEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are cast in the base constructor's parameter order, with 0 observed fields.
    super(bindingComponent, root, 0
      , (android.widget.FrameLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (androidx.appcompat.widget.Toolbar) bindings[1]
      );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clearing the tag and then calling setRootTag lets the root's tag point to this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings, which clears the flag.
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
    // With no observables, nothing ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

}
