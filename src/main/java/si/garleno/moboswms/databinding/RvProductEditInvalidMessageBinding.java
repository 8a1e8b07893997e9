/*
 * Base binding for a row that declares no view fields and offers only the ways to create or attach
 * its binding. The inflate overloads lead to inflateInternal with rv_product_edit_invalid_message,
 * and the bind overloads lead to ViewDataBinding.bind with the same id. Overloads that lack a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_invalid_message, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditInvalidMessageBinding extends ViewDataBinding {
  /**
   * Takes no views; a subclass holds the root itself.
   */
  protected RvProductEditInvalidMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RvProductEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the parent for layout parameters and, if attachToRoot is true, adds the row to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditInvalidMessageBinding>inflateInternal(inflater, R.layout.rv_product_edit_invalid_message, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attachment, the layout parameters the XML sets on the root are
    // dropped.
    return ViewDataBinding.<RvProductEditInvalidMessageBinding>inflateInternal(inflater, R.layout.rv_product_edit_invalid_message, null, false, component);
  }

  public static RvProductEditInvalidMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProductEditInvalidMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated in the binding for this layout id.
    return (RvProductEditInvalidMessageBinding)bind(component, view, R.layout.rv_product_edit_invalid_message);
  }
}
