/*
 * Declares the typed view fields of a row layout with a code, a count, a divider and a table
 * container, and obtains instances from the data-binding library. Every inflate and bind overload
 * comes down to a library call keyed by this layout's resource id. When no component is given,
 * DataBindingUtil's default component is filled in. The class is abstract, and the instance the
 * library returns fills the fields through the protected constructor.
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
 * Extends ViewDataBinding rather than a plain ViewBinding, so rebinding and dirty tracking come
 * from the library base class.
 */
public abstract class RvContentPositionDetailsSsccElementBinding extends ViewDataBinding {
  @NonNull
  public final TextView rvContentPositionDetailsSsccElementCode;

  @NonNull
  public final TextView rvContentPositionDetailsSsccElementCount;

  @NonNull
  public final View rvContentPositionDetailsSsccElementDivider;

  @NonNull
  public final LinearLayout rvContentPositionDetailsSsccElementLayout;

  @NonNull
  public final LinearLayout rvContentPositionDetailsSsccElementLlCount;

  @NonNull
  public final TableLayout rvSsccColapsedElementTlContainer;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views arrive already located and are stored once.
   */
  protected RvContentPositionDetailsSsccElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rvContentPositionDetailsSsccElementCode,
      TextView rvContentPositionDetailsSsccElementCount, View rvContentPositionDetailsSsccElementDivider,
      LinearLayout rvContentPositionDetailsSsccElementLayout,
      LinearLayout rvContentPositionDetailsSsccElementLlCount,
      TableLayout rvSsccColapsedElementTlContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContentPositionDetailsSsccElementCode = rvContentPositionDetailsSsccElementCode;
    this.rvContentPositionDetailsSsccElementCount = rvContentPositionDetailsSsccElementCount;
    this.rvContentPositionDetailsSsccElementDivider = rvContentPositionDetailsSsccElementDivider;
    this.rvContentPositionDetailsSsccElementLayout = rvContentPositionDetailsSsccElementLayout;
    this.rvContentPositionDetailsSsccElementLlCount = rvContentPositionDetailsSsccElementLlCount;
    this.rvSsccColapsedElementTlContainer = rvSsccColapsedElementTlContainer;
  }

  @NonNull
  public static RvContentPositionDetailsSsccElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvContentPositionDetailsSsccElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Returns the library's binding for this layout id, typed to this class. With attachToRoot
    // true and a non-null root, the row is added to root during inflation.
    return ViewDataBinding.<RvContentPositionDetailsSsccElementBinding>inflateInternal(inflater, R.layout.rv_content_position_details_sscc_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvContentPositionDetailsSsccElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvContentPositionDetailsSsccElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with false inflates the row detached, as the one-argument inflate does.
    return ViewDataBinding.<RvContentPositionDetailsSsccElementBinding>inflateInternal(inflater, R.layout.rv_content_position_details_sscc_element, null, false, component);
  }

  public static RvContentPositionDetailsSsccElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvContentPositionDetailsSsccElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this type. The
    // cast holds only for a view inflated from this layout.
    return (RvContentPositionDetailsSsccElementBinding)bind(component, view, R.layout.rv_content_position_details_sscc_element);
  }
}
