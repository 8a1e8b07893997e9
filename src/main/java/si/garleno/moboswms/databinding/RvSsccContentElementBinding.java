/*
 * Gives typed access to the five views of an SSCC content row layout: a divider, two text views
 * and two linear layouts. It declares no bindable variables, so data reaches these views only
 * through the fields. The static helpers name the layout resource and delegate to ViewDataBinding,
 * which builds the concrete binding instance.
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

public abstract class RvSsccContentElementBinding extends ViewDataBinding {
  @NonNull
  public final View rvSsccContentElementDivider;

  @NonNull
  public final TextView rvSsccContentElementElementCode;

  @NonNull
  public final TextView rvSsccContentElementElementCount;

  @NonNull
  public final LinearLayout rvSsccContentElementElementLayout;

  @NonNull
  public final LinearLayout rvSsccContentElementElementLlCount;

  /**
   * Called by the subclass after it resolves the views from the inflated layout; the references
   * never change afterwards.
   */
  protected RvSsccContentElementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rvSsccContentElementDivider, TextView rvSsccContentElementElementCode,
      TextView rvSsccContentElementElementCount, LinearLayout rvSsccContentElementElementLayout,
      LinearLayout rvSsccContentElementElementLlCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvSsccContentElementDivider = rvSsccContentElementDivider;
    this.rvSsccContentElementElementCode = rvSsccContentElementElementCode;
    this.rvSsccContentElementElementCount = rvSsccContentElementElementCount;
    this.rvSsccContentElementElementLayout = rvSsccContentElementElementLayout;
    this.rvSsccContentElementElementLlCount = rvSsccContentElementElementLlCount;
  }

  @NonNull
  public static RvSsccContentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSsccContentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to root at once; passing the parent with false still applies
    // its layout params while letting a list add the view itself.
    return ViewDataBinding.<RvSsccContentElementBinding>inflateInternal(inflater, si.garleno.moboswms.R.layout.rv_sscc_content_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvSsccContentElementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params on the row's root in the XML are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSsccContentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvSsccContentElementBinding>inflateInternal(inflater, si.garleno.moboswms.R.layout.rv_sscc_content_element, null, false, component);
  }

  public static RvSsccContentElementBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvSsccContentElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of this same layout.
    return (RvSsccContentElementBinding)bind(component, view, si.garleno.moboswms.R.layout.rv_sscc_content_element);
  }
}
