/*
 * Exposes the row container and the two scale texts of rv_scale_device_element as public final
 * fields, and provides static factories that create the binding. The factories without a component
 * argument pass DataBindingUtil's default component to their deprecated twins. Those twins hand
 * the layout id to ViewDataBinding.inflateInternal or bind, so every path returns the binding the
 * library builds for this layout.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the three views of layout rv_scale_device_element. It declares no bound variables, so
 * content has to be set on the views directly.
 */
public abstract class RvScaleDeviceElementBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rvScaleDeviceElementLlRowcontainer;

  @NonNull
  public final TextView rvScaleDeviceElementTvScaleId;

  @NonNull
  public final TextView rvScaleDeviceElementTvScaleName;

  /**
   * Called only by subclasses with the views already found, in the order container, scale id text,
   * scale name text.
   */
  protected RvScaleDeviceElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rvScaleDeviceElementLlRowcontainer, TextView rvScaleDeviceElementTvScaleId,
      TextView rvScaleDeviceElementTvScaleName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvScaleDeviceElementLlRowcontainer = rvScaleDeviceElementLlRowcontainer;
    this.rvScaleDeviceElementTvScaleId = rvScaleDeviceElementTvScaleId;
    this.rvScaleDeviceElementTvScaleName = rvScaleDeviceElementTvScaleName;
  }

  @NonNull
  public static RvScaleDeviceElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root supplies the layout params, and attachToRoot decides whether the new view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvScaleDeviceElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvScaleDeviceElementBinding>inflateInternal(inflater, si.garleno.moboswms.R.layout.rv_scale_device_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvScaleDeviceElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvScaleDeviceElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root's layout params from XML are ignored and the view is not
    // attached.
    return ViewDataBinding.<RvScaleDeviceElementBinding>inflateInternal(inflater, si.garleno.moboswms.R.layout.rv_scale_device_element, null, false, component);
  }

  public static RvScaleDeviceElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding the library finds for the view, so the view must come from
   * rv_scale_device_element.
   */
  @Deprecated
  public static RvScaleDeviceElementBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvScaleDeviceElementBinding)bind(component, view, si.garleno.moboswms.R.layout.rv_scale_device_element);
  }
}
