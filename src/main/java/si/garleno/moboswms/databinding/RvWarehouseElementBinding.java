/*
 * Declares the data-binding view of one warehouse row: a divider, a row container and text views
 * for the warehouse id and name. The static inflate and bind methods all route into
 * ViewDataBinding with the rv_warehouse_element layout id. The overloads without a component fill
 * in DataBindingUtil.getDefaultComponent(). The concrete instance comes back from the library and
 * is cast to this type.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Abstract, so callers work with this type while the library supplies the concrete subclass that
 * fills the fields and runs the bindings.
 */
public abstract class RvWarehouseElementBinding extends ViewDataBinding {
  @NonNull
  public final View rvWarehouseElementDivider1;

  @NonNull
  public final LinearLayoutCompat rvWarehouseElementLlRowcontainer;

  @NonNull
  public final TextView rvWarehouseElementTvWarehouseId;

  @NonNull
  public final TextView rvWarehouseElementTvWarehouseName;

  /**
   * Passes the component, root and count of observed local fields to ViewDataBinding, then stores
   * the four views it was given.
   */
  protected RvWarehouseElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rvWarehouseElementDivider1, LinearLayoutCompat rvWarehouseElementLlRowcontainer,
      TextView rvWarehouseElementTvWarehouseId, TextView rvWarehouseElementTvWarehouseName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvWarehouseElementDivider1 = rvWarehouseElementDivider1;
    this.rvWarehouseElementLlRowcontainer = rvWarehouseElementLlRowcontainer;
    this.rvWarehouseElementTvWarehouseId = rvWarehouseElementTvWarehouseId;
    this.rvWarehouseElementTvWarehouseName = rvWarehouseElementTvWarehouseName;
  }

  @NonNull
  public static RvWarehouseElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers needing no custom component can skip it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RvWarehouseElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding rows, attachToRoot is passed through here, and the library handles
    // attaching to root.
    return ViewDataBinding.<RvWarehouseElementBinding>inflateInternal(inflater, R.layout.rv_warehouse_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvWarehouseElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RvWarehouseElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned view has no layout params from a
    // container.
    return ViewDataBinding.<RvWarehouseElementBinding>inflateInternal(inflater, R.layout.rv_warehouse_element, null, false, component);
  }

  @NonNull
  public static RvWarehouseElementBinding bind(@NonNull View view) {
    // Binds an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RvWarehouseElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that what ViewDataBinding.bind returns for rv_warehouse_element is a
    // RvWarehouseElementBinding.
    return (RvWarehouseElementBinding)bind(component, view, R.layout.rv_warehouse_element);
  }
}
