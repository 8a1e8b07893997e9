/*
 * Exposes the views of rv_content_picking_position_details_lot_element as seventeen final fields,
 * so callers reach them directly. A subclass locates the views, casts them and passes them to the
 * protected constructor in one fixed order; the constructor only stores them. Callers get
 * instances only through the static methods. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.rv_content_picking_position_details_lot_element,
 * every bind overload ends in the library's bind with the same id, and those without a component
 * fill in DataBindingUtil.getDefaultComponent().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Base type for rv_content_picking_position_details_lot_element, the lot row of the picking
 * position details; PickingPositionDetailsLOTHeaderDecoration inflates it as the list header.
 */
public abstract class RvContentPickingPositionDetailsLotElementBinding extends ViewDataBinding {
  /**
   * This is the only ConstraintLayout field; the others are LinearLayout groups, one CheckBox and
   * TextViews, so a whole group can be shown or hidden by setting visibility on its container
   * rather than on each view.
   */
  @NonNull
  public final ConstraintLayout contentPickingPositionDetailsRvPositionLotsClContainer;

  @NonNull
  public final LinearLayout contentPickingPositionDetailsRvPositionLotsElementLl13;

  @NonNull
  public final LinearLayout contentPickingPositionDetailsRvPositionLotsElementLl14;

  @NonNull
  public final LinearLayout contentPickingPositionDetailsRvPositionLotsElementLl15;

  @NonNull
  public final LinearLayout contentPickingPositionDetailsRvPositionLotsElementLlContainer;

  /**
   * This LinearLayout is separate from the TextView contentPickingPositionLotsTvLocked; the two
   * share a name ending but are different views.
   */
  @NonNull
  public final LinearLayout contentPickingPositionDetailsRvPositionLotsElementLocked;

  @NonNull
  public final LinearLayout contentPickingPositionDetailsRvSsccTrContainer;

  /**
   * A CheckBox, so its checked state is read and set on this field; the binding itself keeps no
   * copy of that state.
   */
  @NonNull
  public final CheckBox contentPickingPositionLotsCbLot;

  @NonNull
  public final TextView contentPickingPositionLotsTvAvailableStock;

  @NonNull
  public final TextView contentPickingPositionLotsTvElementAmount;

  @NonNull
  public final TextView contentPickingPositionLotsTvElementDescription;

  @NonNull
  public final TextView contentPickingPositionLotsTvElementDueDate;

  @NonNull
  public final TextView contentPickingPositionLotsTvElementFifoDate;

  @NonNull
  public final TextView contentPickingPositionLotsTvElementNote;

  @NonNull
  public final TextView contentPickingPositionLotsTvElementTitle;

  @NonNull
  public final TextView contentPickingPositionLotsTvLocked;

  @NonNull
  public final TextView contentPickingPositionSsccTvCode;

  protected RvContentPickingPositionDetailsLotElementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentPickingPositionDetailsRvPositionLotsClContainer,
      LinearLayout contentPickingPositionDetailsRvPositionLotsElementLl13,
      LinearLayout contentPickingPositionDetailsRvPositionLotsElementLl14,
      LinearLayout contentPickingPositionDetailsRvPositionLotsElementLl15,
      LinearLayout contentPickingPositionDetailsRvPositionLotsElementLlContainer,
      LinearLayout contentPickingPositionDetailsRvPositionLotsElementLocked,
      LinearLayout contentPickingPositionDetailsRvSsccTrContainer,
      CheckBox contentPickingPositionLotsCbLot,
      TextView contentPickingPositionLotsTvAvailableStock,
      TextView contentPickingPositionLotsTvElementAmount,
      TextView contentPickingPositionLotsTvElementDescription,
      TextView contentPickingPositionLotsTvElementDueDate,
      TextView contentPickingPositionLotsTvElementFifoDate,
      TextView contentPickingPositionLotsTvElementNote,
      TextView contentPickingPositionLotsTvElementTitle,
      TextView contentPickingPositionLotsTvLocked,
      TextView contentPickingPositionSsccTvCode) {
    // _localFieldCount tells the base class how many observable fields a subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentPickingPositionDetailsRvPositionLotsClContainer = contentPickingPositionDetailsRvPositionLotsClContainer;
    this.contentPickingPositionDetailsRvPositionLotsElementLl13 = contentPickingPositionDetailsRvPositionLotsElementLl13;
    this.contentPickingPositionDetailsRvPositionLotsElementLl14 = contentPickingPositionDetailsRvPositionLotsElementLl14;
    this.contentPickingPositionDetailsRvPositionLotsElementLl15 = contentPickingPositionDetailsRvPositionLotsElementLl15;
    this.contentPickingPositionDetailsRvPositionLotsElementLlContainer = contentPickingPositionDetailsRvPositionLotsElementLlContainer;
    this.contentPickingPositionDetailsRvPositionLotsElementLocked = contentPickingPositionDetailsRvPositionLotsElementLocked;
    this.contentPickingPositionDetailsRvSsccTrContainer = contentPickingPositionDetailsRvSsccTrContainer;
    this.contentPickingPositionLotsCbLot = contentPickingPositionLotsCbLot;
    this.contentPickingPositionLotsTvAvailableStock = contentPickingPositionLotsTvAvailableStock;
    this.contentPickingPositionLotsTvElementAmount = contentPickingPositionLotsTvElementAmount;
    this.contentPickingPositionLotsTvElementDescription = contentPickingPositionLotsTvElementDescription;
    this.contentPickingPositionLotsTvElementDueDate = contentPickingPositionLotsTvElementDueDate;
    this.contentPickingPositionLotsTvElementFifoDate = contentPickingPositionLotsTvElementFifoDate;
    this.contentPickingPositionLotsTvElementNote = contentPickingPositionLotsTvElementNote;
    this.contentPickingPositionLotsTvElementTitle = contentPickingPositionLotsTvElementTitle;
    this.contentPickingPositionLotsTvLocked = contentPickingPositionLotsTvLocked;
    this.contentPickingPositionSsccTvCode = contentPickingPositionSsccTvCode;
  }

  @NonNull
  public static RvContentPickingPositionDetailsLotElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // For a RecyclerView row, attachToRoot must be false because the list attaches its item views
    // itself; passing true adds the view to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvContentPickingPositionDetailsLotElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<RvContentPickingPositionDetailsLotElementBinding>inflateInternal(inflater, R.layout.rv_content_picking_position_details_lot_element, root, attachToRoot, component);
  }

  @NonNull
  public static RvContentPickingPositionDetailsLotElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvContentPickingPositionDetailsLotElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the view is returned detached, and the width and
    // height attributes on the layout's root are dropped because no parent generates layout params
    // from them.
    return ViewDataBinding.<RvContentPickingPositionDetailsLotElementBinding>inflateInternal(inflater, R.layout.rv_content_picking_position_details_lot_element, null, false, component);
  }

  public static RvContentPickingPositionDetailsLotElementBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component; the view must come from this
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvContentPickingPositionDetailsLotElementBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library built a binding for this same layout id.
    return (RvContentPickingPositionDetailsLotElementBinding)bind(component, view, R.layout.rv_content_picking_position_details_lot_element);
  }
}
