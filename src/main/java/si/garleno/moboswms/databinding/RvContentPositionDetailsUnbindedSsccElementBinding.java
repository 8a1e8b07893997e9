/*
 * Declares the typed view fields of a row layout with a title, a count, a divider and a table
 * container, and obtains instances from the data-binding library. Each inflate and bind overload
 * comes down to a library call keyed by this layout's resource id. When no component is given,
 * DataBindingUtil's default component is supplied. The class is abstract, and the instance the
 * library returns fills the fields once through the protected constructor.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Extends ViewDataBinding, so rebinding, pending-binding checks and root tagging come from the
 * library base class.
 */
public abstract class RvContentPositionDetailsUnbindedSsccElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView rvContentPositionDetailsUnbindedSsccElementCount;

  @NonNull
  public final View rvContentPositionDetailsUnbindedSsccElementDivider;

  @NonNull
  public final LinearLayout rvContentPositionDetailsUnbindedSsccElementLayout;

  @NonNull
  public final TextView rvContentPositionDetailsUnbindedSsccElementTitle;

  @NonNull
  public final TableLayout rvSsccColapsedElementTlContainer;

  /**
   * The views arrive already located. _localFieldCount is passed to the base class as the number
   * of observable fields the subclass tracks.
   */
  protected RvContentPositionDetailsUnbindedSsccElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rvContentPositionDetailsUnbindedSsccElementCount,
      View rvContentPositionDetailsUnbindedSsccElementDivider,
      LinearLayout rvContentPositionDetailsUnbindedSsccElementLayout,
      TextView rvContentPositionDetailsUnbindedSsccElementTitle,
      TableLayout rvSsccColapsedElementTlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContentPositionDetailsUnbindedSsccElementCount = rvContentPositionDetailsUnbindedSsccElementCount;
    this.rvContentPositionDetailsUnbindedSsccElementDivider = rvContentPositionDetailsUnbindedSsccElementDivider;
    this.rvContentPositionDetailsUnbindedSsccElementLayout = rvContentPositionDetailsUnbindedSsccElementLayout;
    this.rvContentPositionDetailsUnbindedSsccElementTitle = rvContentPositionDetailsUnbindedSsccElementTitle;
    this.rvSsccColapsedElementTlContainer = rvSsccColapsedElementTlContainer;
  }

  @NonNull
  public static RvContentPositionDetailsUnbindedSsccElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvContentPositionDetailsUnbindedSsccElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Returns the library's binding for this layout id, typed to this class. With attachToRoot
    // true and a non-null root, the row is added to root during inflation.
    return ViewDataBinding.<RvContentPositionDetailsUnbindedSsccElementBinding>inflateInternal(inflater, R.layout.rv_content_position_details_unbinded_sscc_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvContentPositionDetailsUnbindedSsccElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvContentPositionDetailsUnbindedSsccElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false inflates the row detached, matching the one-argument inflate above.
    return ViewDataBinding.<RvContentPositionDetailsUnbindedSsccElementBinding>inflateInternal(inflater, R.layout.rv_content_position_details_unbinded_sscc_element, null, false, component);
  }

  public static RvContentPositionDetailsUnbindedSsccElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvContentPositionDetailsUnbindedSsccElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type. The
    // cast holds only for a view inflated from this layout.
    return (RvContentPositionDetailsUnbindedSsccElementBinding)bind(component, view, R.layout.rv_content_position_details_unbinded_sscc_element);
  }
}
