/*
 * Wraps one serial-number row of a stock transfer list, exposing its checkbox, serial text, lot
 * text and lot title, and the surrounding containers. inflate creates the row from its layout and
 * passes it to bind, and bind can also be called directly on an existing row view. bind checks the
 * ids in a fixed order and throws on the first one absent. A successful call returns an object
 * that only holds final references.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import si.garleno.moboswms.R;

/**
 * Every public field is non-null on a constructed instance, because bind is the sole caller of the
 * private constructor.
 */
public final class RvStockTransferSerialElementBinding implements ViewBinding {
  /**
   * Root of the row. It is the same object as contentStockTransferRvPositionSerialsLlContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id as the lot row's container. Lookups are scoped to this row's own root, so the
   * shared id does not clash between the two layouts.
   */
  @NonNull
  public final ConstraintLayout contentPositionDetailsRvPositionLotsClContainer;

  @NonNull
  public final MaterialCheckBox contentStockTransferLotsCbSerial;

  @NonNull
  public final LinearLayout contentStockTransferRvPositionLotsElementLlContainer;

  @NonNull
  public final View contentStockTransferRvPositionSerialsElementDivider1;

  @NonNull
  public final TableRow contentStockTransferRvPositionSerialsElementTrContainer;

  @NonNull
  public final TextView contentStockTransferRvPositionSerialsElementTvElementLot;

  @NonNull
  public final TextView contentStockTransferRvPositionSerialsElementTvElementLotTitle;

  @NonNull
  public final LinearLayout contentStockTransferRvPositionSerialsLlContainer;

  @NonNull
  public final TextView contentStockTransferSerialsTvElementSerial;

  /**
   * Private, so that only bind, after all lookups succeed, can create an instance.
   */
  private RvStockTransferSerialElementBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentPositionDetailsRvPositionLotsClContainer,
      @NonNull MaterialCheckBox contentStockTransferLotsCbSerial,
      @NonNull LinearLayout contentStockTransferRvPositionLotsElementLlContainer,
      @NonNull View contentStockTransferRvPositionSerialsElementDivider1,
      @NonNull TableRow contentStockTransferRvPositionSerialsElementTrContainer,
      @NonNull TextView contentStockTransferRvPositionSerialsElementTvElementLot,
      @NonNull TextView contentStockTransferRvPositionSerialsElementTvElementLotTitle,
      @NonNull LinearLayout contentStockTransferRvPositionSerialsLlContainer,
      @NonNull TextView contentStockTransferSerialsTvElementSerial) {
    this.rootView = rootView;
    this.contentPositionDetailsRvPositionLotsClContainer = contentPositionDetailsRvPositionLotsClContainer;
    this.contentStockTransferLotsCbSerial = contentStockTransferLotsCbSerial;
    this.contentStockTransferRvPositionLotsElementLlContainer = contentStockTransferRvPositionLotsElementLlContainer;
    this.contentStockTransferRvPositionSerialsElementDivider1 = contentStockTransferRvPositionSerialsElementDivider1;
    this.contentStockTransferRvPositionSerialsElementTrContainer = contentStockTransferRvPositionSerialsElementTrContainer;
    this.contentStockTransferRvPositionSerialsElementTvElementLot = contentStockTransferRvPositionSerialsElementTvElementLot;
    this.contentStockTransferRvPositionSerialsElementTvElementLotTitle = contentStockTransferRvPositionSerialsElementTvElementLotTitle;
    this.contentStockTransferRvPositionSerialsLlContainer = contentStockTransferRvPositionSerialsLlContainer;
    this.contentStockTransferSerialsTvElementSerial = contentStockTransferSerialsTvElementSerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvStockTransferSerialElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvStockTransferSerialElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params at this step. Attaching is done
    // separately below, before bind runs.
    View root = inflater.inflate(R.layout.rv_stock_transfer_serial_element, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvStockTransferSerialElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this block through a break and falls to the throw after it. The id
    // variable tells the throw which view was missing.
    missingId: {
      // If several views are missing, only the first in this order is reported. For example, with
      // both the checkbox and the serial text gone, the message names the checkbox id.
      id = R.id.content_position_details_rv_position_lots_cl_container;
      ConstraintLayout contentPositionDetailsRvPositionLotsClContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsClContainer == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_lots_cb_serial;
      MaterialCheckBox contentStockTransferLotsCbSerial = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferLotsCbSerial == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_lots_element_ll_container;
      LinearLayout contentStockTransferRvPositionLotsElementLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionLotsElementLlContainer == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_serials_element_divider1;
      View contentStockTransferRvPositionSerialsElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionSerialsElementDivider1 == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_serials_element_tr_container;
      TableRow contentStockTransferRvPositionSerialsElementTrContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionSerialsElementTrContainer == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_serials_element_tv_element_lot;
      TextView contentStockTransferRvPositionSerialsElementTvElementLot = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionSerialsElementTvElementLot == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_serials_element_tv_element_lot_title;
      TextView contentStockTransferRvPositionSerialsElementTvElementLotTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionSerialsElementTvElementLotTitle == null) {
        break missingId;
      }

      // The root is taken by cast between two lookups rather than searched for, because
      // findChildViewById does not match the root itself. A non-LinearLayout root fails here with
      // ClassCastException.
      LinearLayout contentStockTransferRvPositionSerialsLlContainer = (LinearLayout) rootView;

      // Still checked after the cast. A row missing only this view gets past every earlier step
      // and then throws naming this id.
      id = R.id.content_stock_transfer_serials_tv_element_serial;
      TextView contentStockTransferSerialsTvElementSerial = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferSerialsTvElementSerial == null) {
        break missingId;
      }

      return new RvStockTransferSerialElementBinding((LinearLayout) rootView,
          contentPositionDetailsRvPositionLotsClContainer, contentStockTransferLotsCbSerial,
          contentStockTransferRvPositionLotsElementLlContainer,
          contentStockTransferRvPositionSerialsElementDivider1,
          contentStockTransferRvPositionSerialsElementTrContainer,
          contentStockTransferRvPositionSerialsElementTvElementLot,
          contentStockTransferRvPositionSerialsElementTvElementLotTitle,
          contentStockTransferRvPositionSerialsLlContainer, contentStockTransferSerialsTvElementSerial);
    }
    // Turns the numeric id into its package:id/entry resource name so the message shows the layout
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
