/*
 * Holds typed references to the views of one row in the documents-to-sign list, together with the
 * ResponseDocumentHead that row shows. The static inflate overloads build the row from
 * rv_signature_document_positions_element through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a row view that already exists. Overloads without a component argument pass
 * DataBindingUtil's default component. setRowItem is abstract, so a subclass decides how an item
 * reaches the views, while getRowItem reads the shared mRowItem field directly.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseDocumentHead;

/**
 * Binding for the rv_signature_document_positions_element layout, which shows one ResponseDocumentHead row of the documents to sign. The views are fixed at construction; only the row item can change afterwards.
 */
public abstract class RvSignatureDocumentPositionsElementBinding extends ViewDataBinding {
  @Bindable
  protected ResponseDocumentHead mRowItem;

  @NonNull
  public final View divider1;

  @NonNull
  public final ImageButton rvDocumentHeadElementIbDeleteHead;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementLlRowcontainer;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlDocumentErpHeadRow;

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
  public final TextView rvDocumentHeadElementTvNumberOfPackages;

  @NonNull
  public final TextView rvDocumentHeadElementTvNumberOfPackagesTitle;

  /**
   * Each view is stored exactly as passed; _bindingComponent, _root and _localFieldCount go to
   * ViewDataBinding, which uses the count to size its list of watched fields.
   */
  protected RvSignatureDocumentPositionsElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1, ImageButton rvDocumentHeadElementIbDeleteHead, RelativeLayout rvDocumentHeadElementLlRowcontainer, RelativeLayout rvDocumentHeadElementRlDocumentErpHeadRow, RelativeLayout rvDocumentHeadElementRlDocumentTitleRow, RelativeLayout rvDocumentHeadElementRlFirstRow, RelativeLayout rvDocumentHeadElementRlFourthRow, RelativeLayout rvDocumentHeadElementRlSecondRow, RelativeLayout rvDocumentHeadElementRlThirdRow, TextView rvDocumentHeadElementTvCustomerAddress, TextView rvDocumentHeadElementTvCustomerCity, TextView rvDocumentHeadElementTvCustomerName, TextView rvDocumentHeadElementTvErpDocumentName, TextView rvDocumentHeadElementTvErpHeadNumberName, TextView rvDocumentHeadElementTvNumberOfPackages, TextView rvDocumentHeadElementTvNumberOfPackagesTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.rvDocumentHeadElementIbDeleteHead = rvDocumentHeadElementIbDeleteHead;
    this.rvDocumentHeadElementLlRowcontainer = rvDocumentHeadElementLlRowcontainer;
    this.rvDocumentHeadElementRlDocumentErpHeadRow = rvDocumentHeadElementRlDocumentErpHeadRow;
    this.rvDocumentHeadElementRlDocumentTitleRow = rvDocumentHeadElementRlDocumentTitleRow;
    this.rvDocumentHeadElementRlFirstRow = rvDocumentHeadElementRlFirstRow;
    this.rvDocumentHeadElementRlFourthRow = rvDocumentHeadElementRlFourthRow;
    this.rvDocumentHeadElementRlSecondRow = rvDocumentHeadElementRlSecondRow;
    this.rvDocumentHeadElementRlThirdRow = rvDocumentHeadElementRlThirdRow;
    this.rvDocumentHeadElementTvCustomerAddress = rvDocumentHeadElementTvCustomerAddress;
    this.rvDocumentHeadElementTvCustomerCity = rvDocumentHeadElementTvCustomerCity;
    this.rvDocumentHeadElementTvCustomerName = rvDocumentHeadElementTvCustomerName;
    this.rvDocumentHeadElementTvErpDocumentName = rvDocumentHeadElementTvErpDocumentName;
    this.rvDocumentHeadElementTvErpHeadNumberName = rvDocumentHeadElementTvErpHeadNumberName;
    this.rvDocumentHeadElementTvNumberOfPackages = rvDocumentHeadElementTvNumberOfPackages;
    this.rvDocumentHeadElementTvNumberOfPackagesTitle = rvDocumentHeadElementTvNumberOfPackagesTitle;
  }

  /**
   * Takes null as well, so a row can be cleared; what the views show then is up to the
   * implementing subclass.
   */
  public abstract void setRowItem(@Nullable ResponseDocumentHead rowItem);

  @Nullable
  public ResponseDocumentHead getRowItem() {
    return mRowItem;
  }

  /**
   * Inflates a new row with the default binding component; passing the RecyclerView as root with
   * attachToRoot false gives the row the parent's layout parameters without adding it to the
   * parent.
   */
  @NonNull
  public static RvSignatureDocumentPositionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSignatureDocumentPositionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is chosen by its resource id; with attachToRoot true the row is added to root at
    // once, with false root only supplies layout parameters.
    return ViewDataBinding.<RvSignatureDocumentPositionsElementBinding>inflateInternal(inflater, R.layout.rv_signature_document_positions_element, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters on the row's root element are not resolved
   * against any container.
   */
  @NonNull
  public static RvSignatureDocumentPositionsElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component; it also inflates detached, with a null root and
   * no attachment.
   */
  @NonNull
  @Deprecated
  public static RvSignatureDocumentPositionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvSignatureDocumentPositionsElementBinding>inflateInternal(inflater, R.layout.rv_signature_document_positions_element, null, false, component);
  }

  /**
   * Wraps a view that was inflated from this layout elsewhere, using the default component.
   */
  public static RvSignatureDocumentPositionsElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvSignatureDocumentPositionsElementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of rv_signature_document_positions_element, because
    // the binding is looked up by that layout id.
    return (RvSignatureDocumentPositionsElementBinding)bind(component, view, R.layout.rv_signature_document_positions_element);
  }
}
