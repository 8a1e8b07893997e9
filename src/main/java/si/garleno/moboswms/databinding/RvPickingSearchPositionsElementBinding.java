/*
 * Connects the views of the layout rv_picking_search_positions_element to a single
 * ResponsePickingDocument row item, so one list row can show one picking document. Callers obtain
 * an instance through an inflate overload, which creates the view tree, or a bind overload, which
 * wraps an existing view. Every overload ends in a ViewDataBinding call that receives the layout
 * id R.layout.rv_picking_search_positions_element. The constructor stores each view in a final
 * field, and a concrete subclass implements setRowItem to put the document into mRowItem, which
 * getRowItem returns. A caller therefore inflates or binds first, then sets the row item.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponsePickingDocument;

/**
 * Abstract because setRowItem has no body here; the instance callers receive is a subclass created
 * by the data binding runtime from the layout id.
 */
public abstract class RvPickingSearchPositionsElementBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, so each is assigned exactly once in the
   * constructor and stays fixed for the life of the binding.
   */
  @NonNull
  public final View rvPickingDocumentElementDivider1;

  @NonNull
  public final LinearLayout rvPickingDocumentElementLlData;

  @NonNull
  public final LinearLayout rvPickingDocumentElementLlRowcontainer;

  /**
   * The row containers do not all share one type: the first, second and third rows are
   * RelativeLayout, while the others are LinearLayout. Code that casts a row or sets its layout
   * params must match the declared type.
   */
  @NonNull
  public final LinearLayout rvPickingDocumentElementRlEighthRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlEleventhRow;

  @NonNull
  public final RelativeLayout rvPickingDocumentElementRlFirstRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlFourteenthRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlFourthRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlNinthRow;

  @NonNull
  public final RelativeLayout rvPickingDocumentElementRlSecondRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlSeventhRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlSixthRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlTenthRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlThirdAndHalfRow;

  @NonNull
  public final RelativeLayout rvPickingDocumentElementRlThirdRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlThirteenthRow;

  @NonNull
  public final LinearLayout rvPickingDocumentElementRlTwelfthRow;

  /**
   * The TextView fields can be written directly, for example to set text or visibility. This works
   * in addition to any values set through the row item.
   */
  @NonNull
  public final TextView rvPickingDocumentElementTvCustomField1Name;

  @NonNull
  public final TextView rvPickingDocumentElementTvCustomField2Name;

  @NonNull
  public final TextView rvPickingDocumentElementTvDeliveryMethodCodeName;

  @NonNull
  public final TextView rvPickingDocumentElementTvDeliveryMethodTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvErpDocumentNumber;

  @NonNull
  public final TextView rvPickingDocumentElementTvErpDocumentNumberTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvExpectedDeliveryDateName;

  @NonNull
  public final TextView rvPickingDocumentElementTvExpectedDeliveryTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvFirmAddress;

  @NonNull
  public final TextView rvPickingDocumentElementTvFirmAddress2;

  @NonNull
  public final TextView rvPickingDocumentElementTvFirmAddress2Title;

  @NonNull
  public final TextView rvPickingDocumentElementTvInsertDate;

  @NonNull
  public final TextView rvPickingDocumentElementTvIntenralNoteTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvInternalNoteName;

  @NonNull
  public final TextView rvPickingDocumentElementTvLocationFromName;

  @NonNull
  public final TextView rvPickingDocumentElementTvLocationFromTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvLocationToName;

  @NonNull
  public final TextView rvPickingDocumentElementTvLocationToTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvNoteName;

  @NonNull
  public final TextView rvPickingDocumentElementTvNoteTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvPaymentMethodName;

  @NonNull
  public final TextView rvPickingDocumentElementTvPaymentMethodTitle;

  @NonNull
  public final TextView rvPickingDocumentElementTvWmsDocumentNumber;

  @NonNull
  public final TextView rvPickingDocumentElementTvWmsDocumentNumberTitle;

  @Bindable
  protected ResponsePickingDocument mRowItem;

  /**
   * Takes every view already resolved from the layout, plus the values the base class needs. Many
   * parameters share the type TextView or LinearLayout, so swapping two arguments would still
   * compile but would store the wrong view in a field. The order must match the field list.
   */
  protected RvPickingSearchPositionsElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View rvPickingDocumentElementDivider1,
      LinearLayout rvPickingDocumentElementLlData, LinearLayout rvPickingDocumentElementLlRowcontainer,
      LinearLayout rvPickingDocumentElementRlEighthRow,
      LinearLayout rvPickingDocumentElementRlEleventhRow,
      RelativeLayout rvPickingDocumentElementRlFirstRow,
      LinearLayout rvPickingDocumentElementRlFourteenthRow,
      LinearLayout rvPickingDocumentElementRlFourthRow,
      LinearLayout rvPickingDocumentElementRlNinthRow,
      RelativeLayout rvPickingDocumentElementRlSecondRow,
      LinearLayout rvPickingDocumentElementRlSeventhRow,
      LinearLayout rvPickingDocumentElementRlSixthRow,
      LinearLayout rvPickingDocumentElementRlTenthRow,
      LinearLayout rvPickingDocumentElementRlThirdAndHalfRow,
      RelativeLayout rvPickingDocumentElementRlThirdRow,
      LinearLayout rvPickingDocumentElementRlThirteenthRow,
      LinearLayout rvPickingDocumentElementRlTwelfthRow,
      TextView rvPickingDocumentElementTvCustomField1Name,
      TextView rvPickingDocumentElementTvCustomField2Name,
      TextView rvPickingDocumentElementTvDeliveryMethodCodeName,
      TextView rvPickingDocumentElementTvDeliveryMethodTitle,
      TextView rvPickingDocumentElementTvErpDocumentNumber,
      TextView rvPickingDocumentElementTvErpDocumentNumberTitle,
      TextView rvPickingDocumentElementTvExpectedDeliveryDateName,
      TextView rvPickingDocumentElementTvExpectedDeliveryTitle,
      TextView rvPickingDocumentElementTvFirmAddress,
      TextView rvPickingDocumentElementTvFirmAddress2,
      TextView rvPickingDocumentElementTvFirmAddress2Title,
      TextView rvPickingDocumentElementTvInsertDate,
      TextView rvPickingDocumentElementTvIntenralNoteTitle,
      TextView rvPickingDocumentElementTvInternalNoteName,
      TextView rvPickingDocumentElementTvLocationFromName,
      TextView rvPickingDocumentElementTvLocationFromTitle,
      TextView rvPickingDocumentElementTvLocationToName,
      TextView rvPickingDocumentElementTvLocationToTitle,
      TextView rvPickingDocumentElementTvNoteName, TextView rvPickingDocumentElementTvNoteTitle,
      TextView rvPickingDocumentElementTvPaymentMethodName,
      TextView rvPickingDocumentElementTvPaymentMethodTitle,
      TextView rvPickingDocumentElementTvWmsDocumentNumber,
      TextView rvPickingDocumentElementTvWmsDocumentNumberTitle) {
    // Passes the binding component, the root view and the local field count to ViewDataBinding
    // before any field is assigned, because Java requires the super call first.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPickingDocumentElementDivider1 = rvPickingDocumentElementDivider1;
    this.rvPickingDocumentElementLlData = rvPickingDocumentElementLlData;
    this.rvPickingDocumentElementLlRowcontainer = rvPickingDocumentElementLlRowcontainer;
    this.rvPickingDocumentElementRlEighthRow = rvPickingDocumentElementRlEighthRow;
    this.rvPickingDocumentElementRlEleventhRow = rvPickingDocumentElementRlEleventhRow;
    this.rvPickingDocumentElementRlFirstRow = rvPickingDocumentElementRlFirstRow;
    this.rvPickingDocumentElementRlFourteenthRow = rvPickingDocumentElementRlFourteenthRow;
    this.rvPickingDocumentElementRlFourthRow = rvPickingDocumentElementRlFourthRow;
    this.rvPickingDocumentElementRlNinthRow = rvPickingDocumentElementRlNinthRow;
    this.rvPickingDocumentElementRlSecondRow = rvPickingDocumentElementRlSecondRow;
    this.rvPickingDocumentElementRlSeventhRow = rvPickingDocumentElementRlSeventhRow;
    this.rvPickingDocumentElementRlSixthRow = rvPickingDocumentElementRlSixthRow;
    this.rvPickingDocumentElementRlTenthRow = rvPickingDocumentElementRlTenthRow;
    this.rvPickingDocumentElementRlThirdAndHalfRow = rvPickingDocumentElementRlThirdAndHalfRow;
    this.rvPickingDocumentElementRlThirdRow = rvPickingDocumentElementRlThirdRow;
    this.rvPickingDocumentElementRlThirteenthRow = rvPickingDocumentElementRlThirteenthRow;
    this.rvPickingDocumentElementRlTwelfthRow = rvPickingDocumentElementRlTwelfthRow;
    this.rvPickingDocumentElementTvCustomField1Name = rvPickingDocumentElementTvCustomField1Name;
    this.rvPickingDocumentElementTvCustomField2Name = rvPickingDocumentElementTvCustomField2Name;
    this.rvPickingDocumentElementTvDeliveryMethodCodeName = rvPickingDocumentElementTvDeliveryMethodCodeName;
    this.rvPickingDocumentElementTvDeliveryMethodTitle = rvPickingDocumentElementTvDeliveryMethodTitle;
    this.rvPickingDocumentElementTvErpDocumentNumber = rvPickingDocumentElementTvErpDocumentNumber;
    this.rvPickingDocumentElementTvErpDocumentNumberTitle = rvPickingDocumentElementTvErpDocumentNumberTitle;
    this.rvPickingDocumentElementTvExpectedDeliveryDateName = rvPickingDocumentElementTvExpectedDeliveryDateName;
    this.rvPickingDocumentElementTvExpectedDeliveryTitle = rvPickingDocumentElementTvExpectedDeliveryTitle;
    this.rvPickingDocumentElementTvFirmAddress = rvPickingDocumentElementTvFirmAddress;
    this.rvPickingDocumentElementTvFirmAddress2 = rvPickingDocumentElementTvFirmAddress2;
    this.rvPickingDocumentElementTvFirmAddress2Title = rvPickingDocumentElementTvFirmAddress2Title;
    this.rvPickingDocumentElementTvInsertDate = rvPickingDocumentElementTvInsertDate;
    this.rvPickingDocumentElementTvIntenralNoteTitle = rvPickingDocumentElementTvIntenralNoteTitle;
    this.rvPickingDocumentElementTvInternalNoteName = rvPickingDocumentElementTvInternalNoteName;
    this.rvPickingDocumentElementTvLocationFromName = rvPickingDocumentElementTvLocationFromName;
    this.rvPickingDocumentElementTvLocationFromTitle = rvPickingDocumentElementTvLocationFromTitle;
    this.rvPickingDocumentElementTvLocationToName = rvPickingDocumentElementTvLocationToName;
    this.rvPickingDocumentElementTvLocationToTitle = rvPickingDocumentElementTvLocationToTitle;
    this.rvPickingDocumentElementTvNoteName = rvPickingDocumentElementTvNoteName;
    this.rvPickingDocumentElementTvNoteTitle = rvPickingDocumentElementTvNoteTitle;
    this.rvPickingDocumentElementTvPaymentMethodName = rvPickingDocumentElementTvPaymentMethodName;
    this.rvPickingDocumentElementTvPaymentMethodTitle = rvPickingDocumentElementTvPaymentMethodTitle;
    this.rvPickingDocumentElementTvWmsDocumentNumber = rvPickingDocumentElementTvWmsDocumentNumber;
    this.rvPickingDocumentElementTvWmsDocumentNumberTitle = rvPickingDocumentElementTvWmsDocumentNumberTitle;
  }

  /**
   * Abstract, so the subclass decides how the document reaches the views. getRowItem returns only
   * what ends up in mRowItem, so a value passed here is visible through the getter only if the
   * implementation assigns that field. Null is an allowed argument.
   */
  public abstract void setRowItem(@Nullable ResponsePickingDocument rowItem);

  @Nullable
  public ResponsePickingDocument getRowItem() {
    // Returns null before any row item has been stored, or after null was set, so callers must
    // check before reading document data.
    return mRowItem;
  }

  @NonNull
  public static RvPickingSearchPositionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the application has installed
    // one. It then delegates to the four-argument overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvPickingSearchPositionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root follows LayoutInflater rules: the inflated view gets layout params from root, and
    // is added to root only when attachToRoot is true. For example, a list adapter that calls
    // inflate(inflater, parent, false) gets a view sized for parent but not yet attached, which
    // leaves attaching to the list.
    return ViewDataBinding.<RvPickingSearchPositionsElementBinding>inflateInternal(inflater, R.layout.rv_picking_search_positions_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvPickingSearchPositionsElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, delegating through the default component to the
    // two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RvPickingSearchPositionsElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the new view has no parent. It also gets no layout
    // params from a container, so any sizing must come from wherever the caller later adds it.
    return ViewDataBinding.<RvPickingSearchPositionsElementBinding>inflateInternal(inflater, R.layout.rv_picking_search_positions_element, null, false, component);
  }

  /**
   * Wraps a view that already exists instead of inflating a new one. The view is expected to come
   * from the same layout, and the default component is used.
   */
  public static RvPickingSearchPositionsElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RvPickingSearchPositionsElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls the base class's static bind with this layout id and casts the result. The cast
    // assumes the returned binding was created for rv_picking_search_positions_element, which is
    // why the view passed in must come from that layout.
    return (RvPickingSearchPositionsElementBinding)bind(component, view, R.layout.rv_picking_search_positions_element);
  }
}
