/*
 * Holds typed references to the views of the rv_proof_of_delivery_document_element layout, plus
 * one bindable variable, a ResponseRoutePlan row item. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload ends in ViewDataBinding.bind with that
 * layout id, adding the default component where none is given. The row item is written only
 * through the abstract setRowItem, which a subclass supplies, and read back through getRowItem.
 * The view fields are final and assigned once in the constructor.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseRoutePlan;

public abstract class RvProofOfDeliveryDocumentElementBinding extends ViewDataBinding {
  @Bindable
  protected ResponseRoutePlan mRowItem;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageButton rvDocumentHeadElementIbDeleteHead;

  /**
   * Declared as RelativeLayout although its name contains Ll, while the next field is the
   * LinearLayout. Casts that fill these fields must follow the declared types, not the names.
   */
  @NonNull
  public final RelativeLayout rvDocumentHeadElementLlRowcontainer;

  @NonNull
  public final LinearLayout rvDocumentHeadElementLlRowcontainer2;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlDocumentTitleRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFirstRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFourthRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlSecondRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlThirdRow;

  @NonNull
  public final TextView rvDocumentHeadElementTvNumberOfPackages;

  @NonNull
  public final TextView rvDocumentHeadElementTvNumberOfPackagesTitle;

  @NonNull
  public final TextView rvDocumentHeadElementTvRouteDate;

  @NonNull
  public final TextView rvDocumentHeadElementTvRouteDateTitle;

  @NonNull
  public final TextView rvDocumentHeadElementTvRouteName;

  @NonNull
  public final TextView rvDocumentHeadElementTvTruckName;

  @NonNull
  public final TextView rvDocumentHeadElementTvWorker;

  @NonNull
  public final TextView rvDocumentHeadElementTvWorkerTitle;

  /**
   * Parameter order must match the order in which views are passed in. Several RelativeLayouts and
   * TextViews share a type, so swapping two of them would compile and wire the wrong view.
   */
  protected RvProofOfDeliveryDocumentElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, ImageButton rvDocumentHeadElementIbDeleteHead,
      RelativeLayout rvDocumentHeadElementLlRowcontainer,
      LinearLayout rvDocumentHeadElementLlRowcontainer2,
      RelativeLayout rvDocumentHeadElementRlDocumentTitleRow,
      RelativeLayout rvDocumentHeadElementRlFirstRow,
      RelativeLayout rvDocumentHeadElementRlFourthRow,
      RelativeLayout rvDocumentHeadElementRlSecondRow,
      RelativeLayout rvDocumentHeadElementRlThirdRow,
      TextView rvDocumentHeadElementTvNumberOfPackages,
      TextView rvDocumentHeadElementTvNumberOfPackagesTitle,
      TextView rvDocumentHeadElementTvRouteDate,
      TextView rvDocumentHeadElementTvRouteDateTitle,
      TextView rvDocumentHeadElementTvRouteName, TextView rvDocumentHeadElementTvTruckName,
      TextView rvDocumentHeadElementTvWorker, TextView rvDocumentHeadElementTvWorkerTitle) {
    // The local field count sizes ViewDataBinding's tracking of observable fields; it is passed on
    // before any view is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.rvDocumentHeadElementIbDeleteHead = rvDocumentHeadElementIbDeleteHead;
    this.rvDocumentHeadElementLlRowcontainer = rvDocumentHeadElementLlRowcontainer;
    this.rvDocumentHeadElementLlRowcontainer2 = rvDocumentHeadElementLlRowcontainer2;
    this.rvDocumentHeadElementRlDocumentTitleRow = rvDocumentHeadElementRlDocumentTitleRow;
    this.rvDocumentHeadElementRlFirstRow = rvDocumentHeadElementRlFirstRow;
    this.rvDocumentHeadElementRlFourthRow = rvDocumentHeadElementRlFourthRow;
    this.rvDocumentHeadElementRlSecondRow = rvDocumentHeadElementRlSecondRow;
    this.rvDocumentHeadElementRlThirdRow = rvDocumentHeadElementRlThirdRow;
    this.rvDocumentHeadElementTvNumberOfPackages = rvDocumentHeadElementTvNumberOfPackages;
    this.rvDocumentHeadElementTvNumberOfPackagesTitle = rvDocumentHeadElementTvNumberOfPackagesTitle;
    this.rvDocumentHeadElementTvRouteDate = rvDocumentHeadElementTvRouteDate;
    this.rvDocumentHeadElementTvRouteDateTitle = rvDocumentHeadElementTvRouteDateTitle;
    this.rvDocumentHeadElementTvRouteName = rvDocumentHeadElementTvRouteName;
    this.rvDocumentHeadElementTvTruckName = rvDocumentHeadElementTvTruckName;
    this.rvDocumentHeadElementTvWorker = rvDocumentHeadElementTvWorker;
    this.rvDocumentHeadElementTvWorkerTitle = rvDocumentHeadElementTvWorkerTitle;
  }

  public abstract void setRowItem(@Nullable ResponseRoutePlan rowItem);

  @Nullable
  public ResponseRoutePlan getRowItem() {
    // Returns the last plan stored in mRowItem, or null if none has been set.
    return mRowItem;
  }

  @NonNull
  public static RvProofOfDeliveryDocumentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into an optional parent with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvProofOfDeliveryDocumentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the parent only supplies layout parameters; with true,
    // the inflated item is also added to the parent.
    return ViewDataBinding.<RvProofOfDeliveryDocumentElementBinding>inflateInternal(inflater, R.layout.rv_proof_of_delivery_document_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvProofOfDeliveryDocumentElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvProofOfDeliveryDocumentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach set to false, the view carries no parent layout parameters until
    // it is added somewhere.
    return ViewDataBinding.<RvProofOfDeliveryDocumentElementBinding>inflateInternal(inflater, R.layout.rv_proof_of_delivery_document_element, null, false, component);
  }

  public static RvProofOfDeliveryDocumentElementBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RvProofOfDeliveryDocumentElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id, and the cast narrows the
    // result to this class.
    return (RvProofOfDeliveryDocumentElementBinding)bind(component, view, R.layout.rv_proof_of_delivery_document_element);
  }
}
