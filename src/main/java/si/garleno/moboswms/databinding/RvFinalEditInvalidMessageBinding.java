/*
 * Entry points for the invalid message row layout, which has no views mapped by id, so this
 * binding exposes no view fields. Each inflate overload reaches inflateInternal with that layout
 * id, and each bind overload goes through the static bind with it. Overloads without a component
 * use DataBindingUtil's default component.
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
 * View of rv_final_edit_invalid_message, the row shown for an element of unknown type.
 */
public abstract class RvFinalEditInvalidMessageBinding extends ViewDataBinding {
  /**
   * Only forwards to the parent, since there are no views to store.
   */
  protected RvFinalEditInvalidMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RvFinalEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root may be null and only supplies layout parameters.
    return ViewDataBinding.<RvFinalEditInvalidMessageBinding>inflateInternal(inflater, R.layout.rv_final_edit_invalid_message, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditInvalidMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row comes back unattached.
    return ViewDataBinding.<RvFinalEditInvalidMessageBinding>inflateInternal(inflater, R.layout.rv_final_edit_invalid_message, null, false, component);
  }

  public static RvFinalEditInvalidMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditInvalidMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the invalid message layout.
    return (RvFinalEditInvalidMessageBinding)bind(component, view, R.layout.rv_final_edit_invalid_message);
  }
}
