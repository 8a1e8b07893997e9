/*
 * Declares typed handles for the views of one production-document row layout and for its single
 * bindable variable, a ResponseDocumentHead that fills them. Instances come from the static
 * inflate and bind helpers, which name the layout resource and hand off to ViewDataBinding. A
 * concrete subclass supplies setRowItem and the code that copies the item's values into the text
 * views. Callers inflate or bind once per row view, then call setRowItem whenever the row shows
 * another document; the view fields stay fixed for the life of the binding.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.domain.response.ResponseDocumentHead;

public abstract class RvSimpleProductionDocumentPositionsElementBinding extends ViewDataBinding {
  @NonNull
  public final Button imageViewLogout;

  @NonNull
  public final View rvDocumentHeadElementDivider1;

  @NonNull
  public final View rvDocumentHeadElementDivider2;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementLlRowcontainer;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlDocumentTitleRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFirstRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlSecondRow;

  @NonNull
  public final LinearLayout rvDocumentHeadElementRlThirdRow;

  @NonNull
  public final TextView rvDocumentHeadElementTvInsertDt;

  @NonNull
  public final TextView rvDocumentHeadElementTvInsertWorkerName;

  @NonNull
  public final TextView rvDocumentHeadElementTvWarehouse;

  @NonNull
  public final TextView rvDocumentHeadElementTvWmsDocumentName;

  @NonNull
  public final TextView rvDocumentHeadElementTvWmsDocumentNumber;

  @NonNull
  public final TextView rvDocumentHeadElementTvWmsDocumentNumberTitle;

  /**
   * Read by the subclass each time bindings execute; while it is null every bound text view is
   * given null.
   */
  @Bindable
  protected ResponseDocumentHead mRowItem;

  /**
   * Stores the view references the subclass resolved from the inflated layout; _localFieldCount
   * goes straight to ViewDataBinding as the number of observable fields the binding watches.
   */
  protected RvSimpleProductionDocumentPositionsElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button imageViewLogout, View rvDocumentHeadElementDivider1,
      View rvDocumentHeadElementDivider2, RelativeLayout rvDocumentHeadElementLlRowcontainer,
      RelativeLayout rvDocumentHeadElementRlDocumentTitleRow,
      RelativeLayout rvDocumentHeadElementRlFirstRow,
      RelativeLayout rvDocumentHeadElementRlSecondRow,
      LinearLayout rvDocumentHeadElementRlThirdRow, TextView rvDocumentHeadElementTvInsertDt,
      TextView rvDocumentHeadElementTvInsertWorkerName, TextView rvDocumentHeadElementTvWarehouse,
      TextView rvDocumentHeadElementTvWmsDocumentName,
      TextView rvDocumentHeadElementTvWmsDocumentNumber,
      TextView rvDocumentHeadElementTvWmsDocumentNumberTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewLogout = imageViewLogout;
    this.rvDocumentHeadElementDivider1 = rvDocumentHeadElementDivider1;
    this.rvDocumentHeadElementDivider2 = rvDocumentHeadElementDivider2;
    this.rvDocumentHeadElementLlRowcontainer = rvDocumentHeadElementLlRowcontainer;
    this.rvDocumentHeadElementRlDocumentTitleRow = rvDocumentHeadElementRlDocumentTitleRow;
    this.rvDocumentHeadElementRlFirstRow = rvDocumentHeadElementRlFirstRow;
    this.rvDocumentHeadElementRlSecondRow = rvDocumentHeadElementRlSecondRow;
    this.rvDocumentHeadElementRlThirdRow = rvDocumentHeadElementRlThirdRow;
    this.rvDocumentHeadElementTvInsertDt = rvDocumentHeadElementTvInsertDt;
    this.rvDocumentHeadElementTvInsertWorkerName = rvDocumentHeadElementTvInsertWorkerName;
    this.rvDocumentHeadElementTvWarehouse = rvDocumentHeadElementTvWarehouse;
    this.rvDocumentHeadElementTvWmsDocumentName = rvDocumentHeadElementTvWmsDocumentName;
    this.rvDocumentHeadElementTvWmsDocumentNumber = rvDocumentHeadElementTvWmsDocumentNumber;
    this.rvDocumentHeadElementTvWmsDocumentNumberTitle = rvDocumentHeadElementTvWmsDocumentNumberTitle;
  }

  /**
   * Implementations store the item, mark the binding dirty and schedule a rebind, so the views
   * change later rather than inside this call unless executePendingBindings is called.
   */
  public abstract void setRowItem(@Nullable ResponseDocumentHead rowItem);

  @Nullable
  public ResponseDocumentHead getRowItem() {
    // Returns the stored item even when its values have not yet reached the views.
    return mRowItem;
  }

  @NonNull
  public static RvSimpleProductionDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSimpleProductionDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root supplies layout params for the new row view even when attachToRoot is false, which is
    // what an adapter needs when the list adds the view itself.
    return ViewDataBinding.<RvSimpleProductionDocumentPositionsElementBinding>inflateInternal(inflater, si.garleno.moboswms.R.layout.rv_simple_production_document_positions_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvSimpleProductionDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the layout params on the row's root in the XML are not applied until
    // the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSimpleProductionDocumentPositionsElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvSimpleProductionDocumentPositionsElementBinding>inflateInternal(inflater, si.garleno.moboswms.R.layout.rv_simple_production_document_positions_element, null, false, component);
  }

  public static RvSimpleProductionDocumentPositionsElementBinding bind(@NonNull View view) {
    // Binds to a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvSimpleProductionDocumentPositionsElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view being the root of this same layout.
    return (RvSimpleProductionDocumentPositionsElementBinding)bind(component, view, si.garleno.moboswms.R.layout.rv_simple_production_document_positions_element);
  }
}
