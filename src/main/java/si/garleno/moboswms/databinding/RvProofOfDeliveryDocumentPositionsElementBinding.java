/*
 * Holds direct references to the views of the rv_proof_of_delivery_document_positions_element
 * layout, together with a bindable ResponseDocumentHead row item. It offers static inflate and
 * bind factories that go through ViewDataBinding. Because this class is abstract, the object they
 * return and cast is a concrete subclass. The views it found are handed to the protected
 * constructor, which stores each one in a final field. The row is set through the subclass's
 * setRowItem and read back with getRowItem.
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
import si.garleno.moboswms.domain.response.ResponseDocumentHead;

@SuppressWarnings("all")
public abstract class RvProofOfDeliveryDocumentPositionsElementBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageButton rvDocumentHeadElementIbDeleteHead;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementLlRowcontainer;

  @NonNull
  public final LinearLayout rvDocumentHeadElementLlRowcontainer2;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlDocumentErpHeadRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlDocumentTitleRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFifthRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFirstRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFourthRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlLocationFrom;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlLocationTo;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlSecondRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlThirdRow;

  /**
   * The courier package number, both locations and the package count each pair a value view with a
   * Title view. The customer and ERP text views have no Title partner among these fields.
   */
  @NonNull
  public final TextView rvDocumentHeadElementTvCourierPackageNumber;

  @NonNull
  public final TextView rvDocumentHeadElementTvCourierPackageNumberTitle;

  @NonNull
  public final TextView rvDocumentHeadElementTvCustomerAddress;

  @NonNull
  public final TextView rvDocumentHeadElementTvCustomerCity;

  @NonNull
  public final TextView rvDocumentHeadElementTvCustomerName;

  @NonNull
  public final TextView rvDocumentHeadElementTvErpDocumentName;

  @NonNull
  public final TextView rvDocumentHeadElementTvErpHeadNumberName;

  @NonNull
  public final TextView rvDocumentHeadElementTvLocationFromName;

  @NonNull
  public final TextView rvDocumentHeadElementTvLocationFromTitle;

  @NonNull
  public final TextView rvDocumentHeadElementTvLocationToName;

  @NonNull
  public final TextView rvDocumentHeadElementTvLocationToTitle;

  @NonNull
  public final TextView rvDocumentHeadElementTvNumberOfPackages;

  @NonNull
  public final TextView rvDocumentHeadElementTvNumberOfPackagesTitle;

  @Bindable
  protected ResponseDocumentHead mRowItem;

  /**
   * The parameter order must match the order in which the subclass passes its mapped views.
   * Swapping two views of the same type here would still compile but would put data in the wrong
   * view. _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
   */
  protected RvProofOfDeliveryDocumentPositionsElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, ImageButton rvDocumentHeadElementIbDeleteHead,
      RelativeLayout rvDocumentHeadElementLlRowcontainer,
      LinearLayout rvDocumentHeadElementLlRowcontainer2,
      RelativeLayout rvDocumentHeadElementRlDocumentErpHeadRow,
      RelativeLayout rvDocumentHeadElementRlDocumentTitleRow,
      RelativeLayout rvDocumentHeadElementRlFifthRow, RelativeLayout rvDocumentHeadElementRlFirstRow,
      RelativeLayout rvDocumentHeadElementRlFourthRow,
      RelativeLayout rvDocumentHeadElementRlLocationFrom,
      RelativeLayout rvDocumentHeadElementRlLocationTo,
      RelativeLayout rvDocumentHeadElementRlSecondRow,
      RelativeLayout rvDocumentHeadElementRlThirdRow,
      TextView rvDocumentHeadElementTvCourierPackageNumber,
      TextView rvDocumentHeadElementTvCourierPackageNumberTitle,
      TextView rvDocumentHeadElementTvCustomerAddress,
      TextView rvDocumentHeadElementTvCustomerCity, TextView rvDocumentHeadElementTvCustomerName,
      TextView rvDocumentHeadElementTvErpDocumentName,
      TextView rvDocumentHeadElementTvErpHeadNumberName,
      TextView rvDocumentHeadElementTvLocationFromName,
      TextView rvDocumentHeadElementTvLocationFromTitle,
      TextView rvDocumentHeadElementTvLocationToName,
      TextView rvDocumentHeadElementTvLocationToTitle,
      TextView rvDocumentHeadElementTvNumberOfPackages,
      TextView rvDocumentHeadElementTvNumberOfPackagesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.rvDocumentHeadElementIbDeleteHead = rvDocumentHeadElementIbDeleteHead;
    this.rvDocumentHeadElementLlRowcontainer = rvDocumentHeadElementLlRowcontainer;
    this.rvDocumentHeadElementLlRowcontainer2 = rvDocumentHeadElementLlRowcontainer2;
    this.rvDocumentHeadElementRlDocumentErpHeadRow = rvDocumentHeadElementRlDocumentErpHeadRow;
    this.rvDocumentHeadElementRlDocumentTitleRow = rvDocumentHeadElementRlDocumentTitleRow;
    this.rvDocumentHeadElementRlFifthRow = rvDocumentHeadElementRlFifthRow;
    this.rvDocumentHeadElementRlFirstRow = rvDocumentHeadElementRlFirstRow;
    this.rvDocumentHeadElementRlFourthRow = rvDocumentHeadElementRlFourthRow;
    this.rvDocumentHeadElementRlLocationFrom = rvDocumentHeadElementRlLocationFrom;
    this.rvDocumentHeadElementRlLocationTo = rvDocumentHeadElementRlLocationTo;
    this.rvDocumentHeadElementRlSecondRow = rvDocumentHeadElementRlSecondRow;
    this.rvDocumentHeadElementRlThirdRow = rvDocumentHeadElementRlThirdRow;
    this.rvDocumentHeadElementTvCourierPackageNumber = rvDocumentHeadElementTvCourierPackageNumber;
    this.rvDocumentHeadElementTvCourierPackageNumberTitle = rvDocumentHeadElementTvCourierPackageNumberTitle;
    this.rvDocumentHeadElementTvCustomerAddress = rvDocumentHeadElementTvCustomerAddress;
    this.rvDocumentHeadElementTvCustomerCity = rvDocumentHeadElementTvCustomerCity;
    this.rvDocumentHeadElementTvCustomerName = rvDocumentHeadElementTvCustomerName;
    this.rvDocumentHeadElementTvErpDocumentName = rvDocumentHeadElementTvErpDocumentName;
    this.rvDocumentHeadElementTvErpHeadNumberName = rvDocumentHeadElementTvErpHeadNumberName;
    this.rvDocumentHeadElementTvLocationFromName = rvDocumentHeadElementTvLocationFromName;
    this.rvDocumentHeadElementTvLocationFromTitle = rvDocumentHeadElementTvLocationFromTitle;
    this.rvDocumentHeadElementTvLocationToName = rvDocumentHeadElementTvLocationToName;
    this.rvDocumentHeadElementTvLocationToTitle = rvDocumentHeadElementTvLocationToTitle;
    this.rvDocumentHeadElementTvNumberOfPackages = rvDocumentHeadElementTvNumberOfPackages;
    this.rvDocumentHeadElementTvNumberOfPackagesTitle = rvDocumentHeadElementTvNumberOfPackagesTitle;
  }

  /**
   * Implemented by the concrete binding, which decides how a new row is stored and when the views
   * are refreshed.
   */
  public abstract void setRowItem(@Nullable ResponseDocumentHead RowItem);

  @Nullable
  public ResponseDocumentHead getRowItem() {
    return mRowItem;
  }

  @NonNull
  public static RvProofOfDeliveryDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with the default DataBindingComponent that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProofOfDeliveryDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied and the caller must add the view to a container.
    return (RvProofOfDeliveryDocumentPositionsElementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_proof_of_delivery_document_positions_element, null, false, component);
  }

  @NonNull
  public static RvProofOfDeliveryDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent given, LayoutInflater builds the root's layout parameters from it, and
    // attachToRoot true also adds the view to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProofOfDeliveryDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return (RvProofOfDeliveryDocumentPositionsElementBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_proof_of_delivery_document_positions_element, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static RvProofOfDeliveryDocumentPositionsElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProofOfDeliveryDocumentPositionsElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to create for the view.
    return (RvProofOfDeliveryDocumentPositionsElementBinding)bind(component, view, R.layout.rv_proof_of_delivery_document_positions_element);
  }
}
