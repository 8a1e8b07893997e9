/*
 * Declares the views of the rv_simple_production_document_element layout as final fields and holds
 * the ResponseDocumentHead row item that a concrete subclass binds into them. The static inflate
 * overloads create the layout through the data binding library. The bind overloads attach to a
 * view that was already inflated from that layout. Overloads without a component use
 * DataBindingUtil's default component. setRowItem is abstract, so the subclass decides how a new
 * item is stored and when the views refresh, while getRowItem simply returns the stored field.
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

/**
 * The subclass locates the layout's views and passes them to the protected constructor in
 * parameter order. Every field is then fixed for the binding's lifetime.
 */
public abstract class RvSimpleProductionDocumentElementBinding extends ViewDataBinding {
  @NonNull
  public final View rvDocumentHeadElementDivider1;

  @NonNull
  public final ImageButton rvDocumentHeadElementIbDeleteHead;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementLlRowcontainer;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlDocumentTitleRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFirstRow;

  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlSecondRow;

  /**
   * This field is typed as LinearLayout, unlike the other row fields, which are RelativeLayout;
   * the subclass's cast must match.
   */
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

  @NonNull
  public final TextView rvDocumentHeadElementTvWmsDocumentTitle;

  /**
   * Nothing in this class assigns the field; only the subclass's setRowItem does. It may be null.
   */
  @Bindable
  protected ResponseDocumentHead mRowItem;

  /**
   * The view arguments are stored exactly as given, and none are checked for null here.
   */
  protected RvSimpleProductionDocumentElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View rvDocumentHeadElementDivider1,
      ImageButton rvDocumentHeadElementIbDeleteHead,
      RelativeLayout rvDocumentHeadElementLlRowcontainer,
      RelativeLayout rvDocumentHeadElementRlDocumentTitleRow,
      RelativeLayout rvDocumentHeadElementRlFirstRow,
      RelativeLayout rvDocumentHeadElementRlSecondRow,
      LinearLayout rvDocumentHeadElementRlThirdRow, TextView rvDocumentHeadElementTvInsertDt,
      TextView rvDocumentHeadElementTvInsertWorkerName,
      TextView rvDocumentHeadElementTvWarehouse, TextView rvDocumentHeadElementTvWmsDocumentName,
      TextView rvDocumentHeadElementTvWmsDocumentNumber,
      TextView rvDocumentHeadElementTvWmsDocumentNumberTitle,
      TextView rvDocumentHeadElementTvWmsDocumentTitle) {
    // _localFieldCount tells the base class how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDocumentHeadElementDivider1 = rvDocumentHeadElementDivider1;
    this.rvDocumentHeadElementIbDeleteHead = rvDocumentHeadElementIbDeleteHead;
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
    this.rvDocumentHeadElementTvWmsDocumentTitle = rvDocumentHeadElementTvWmsDocumentTitle;
  }

  /**
   * The implementation in this document stores the item, raises a dirty bit, notifies property 17
   * and schedules a rebind.
   */
  public abstract void setRowItem(@Nullable ResponseDocumentHead rowItem);

  @Nullable
  public ResponseDocumentHead getRowItem() {
    return mRowItem;
  }

  /**
   * With attachToRoot true, the inflated row is added to root. With false, root only supplies
   * layout parameters. root may be null.
   */
  @NonNull
  public static RvSimpleProductionDocumentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSimpleProductionDocumentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvSimpleProductionDocumentElementBinding>inflateInternal(inflater, R.layout.rv_simple_production_document_element, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the row is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static RvSimpleProductionDocumentElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvSimpleProductionDocumentElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false to the library's inflateInternal for this
    // layout.
    return ViewDataBinding.<RvSimpleProductionDocumentElementBinding>inflateInternal(inflater, R.layout.rv_simple_production_document_element, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; uses the default component.
   */
  public static RvSimpleProductionDocumentElementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvSimpleProductionDocumentElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for the given layout id, and its result is cast to this
    // type.
    return (RvSimpleProductionDocumentElementBinding)bind(component, view, R.layout.rv_simple_production_document_element);
  }
}
