/*
 * Wraps one lot row of a stock transfer list and gives typed access to its checkbox, its title,
 * amount and due-date text views, and the containers around them. Both inflate overloads end in
 * bind, as does a caller that already holds the row view. bind looks up each child by id and
 * either returns a complete binding or throws, naming the first id it could not find. After
 * construction the binding keeps only final view references and changes no state.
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
 * Holds the row's views. Every public field is non-null once an instance exists, because only bind
 * constructs it and bind stops at the first missing view.
 */
public final class RvStockTransferLotElementBinding implements ViewBinding {
  /**
   * Root of the row layout. The same object is also exposed as
   * contentStockTransferRvPositionLotsLlContainer.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentPositionDetailsRvPositionLotsClContainer;

  @NonNull
  public final TextView contentStockTransferLotsTvElementAmount;

  @NonNull
  public final TextView contentStockTransferLotsTvElementDueDate;

  @NonNull
  public final TextView contentStockTransferLotsTvElementTitle;

  @NonNull
  public final MaterialCheckBox contentStockTransferPositionLotsCbLot;

  @NonNull
  public final View contentStockTransferRvLotsElementDivider1;

  @NonNull
  public final LinearLayout contentStockTransferRvPositionLotsElementLlContainer;

  @NonNull
  public final TableRow contentStockTransferRvPositionLotsElementTrContainer;

  @NonNull
  public final LinearLayout contentStockTransferRvPositionLotsLlContainer;

  /**
   * Private, so that bind is the only entry point and every argument has already been found.
   */
  private RvStockTransferLotElementBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentPositionDetailsRvPositionLotsClContainer,
      @NonNull TextView contentStockTransferLotsTvElementAmount,
      @NonNull TextView contentStockTransferLotsTvElementDueDate,
      @NonNull TextView contentStockTransferLotsTvElementTitle,
      @NonNull MaterialCheckBox contentStockTransferPositionLotsCbLot,
      @NonNull View contentStockTransferRvLotsElementDivider1,
      @NonNull LinearLayout contentStockTransferRvPositionLotsElementLlContainer,
      @NonNull TableRow contentStockTransferRvPositionLotsElementTrContainer,
      @NonNull LinearLayout contentStockTransferRvPositionLotsLlContainer) {
    this.rootView = rootView;
    this.contentPositionDetailsRvPositionLotsClContainer = contentPositionDetailsRvPositionLotsClContainer;
    this.contentStockTransferLotsTvElementAmount = contentStockTransferLotsTvElementAmount;
    this.contentStockTransferLotsTvElementDueDate = contentStockTransferLotsTvElementDueDate;
    this.contentStockTransferLotsTvElementTitle = contentStockTransferLotsTvElementTitle;
    this.contentStockTransferPositionLotsCbLot = contentStockTransferPositionLotsCbLot;
    this.contentStockTransferRvLotsElementDivider1 = contentStockTransferRvLotsElementDivider1;
    this.contentStockTransferRvPositionLotsElementLlContainer = contentStockTransferRvPositionLotsElementLlContainer;
    this.contentStockTransferRvPositionLotsElementTrContainer = contentStockTransferRvPositionLotsElementTrContainer;
    this.contentStockTransferRvPositionLotsLlContainer = contentStockTransferRvPositionLotsLlContainer;
  }

  /**
   * Returns the root LinearLayout, which is the view to add to a parent or hand to a list.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvStockTransferLotElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvStockTransferLotElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params here. The view
    // is added below, and bind runs after that.
    View root = inflater.inflate(R.layout.rv_stock_transfer_lot_element, parent, false);
    // Attaching needs a non-null parent: with attachToParent true and parent null, addView is
    // called on null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvStockTransferLotElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block to the code after it, which reports
    // whatever id holds at that moment. Leaving the block normally only happens through the return
    // inside it.
    missingId: {
      id = R.id.content_position_details_rv_position_lots_cl_container;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      ConstraintLayout contentPositionDetailsRvPositionLotsClContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsClContainer == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_lots_tv_element_amount;
      TextView contentStockTransferLotsTvElementAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferLotsTvElementAmount == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_lots_tv_element_due_date;
      TextView contentStockTransferLotsTvElementDueDate = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferLotsTvElementDueDate == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_lots_tv_element_title;
      TextView contentStockTransferLotsTvElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferLotsTvElementTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_position_lots_cb_lot;
      MaterialCheckBox contentStockTransferPositionLotsCbLot = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferPositionLotsCbLot == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_lots_element_divider1;
      View contentStockTransferRvLotsElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvLotsElementDivider1 == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_lots_element_ll_container;
      LinearLayout contentStockTransferRvPositionLotsElementLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionLotsElementLlContainer == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_rv_position_lots_element_tr_container;
      TableRow contentStockTransferRvPositionLotsElementTrContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferRvPositionLotsElementTrContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it doubles as this container. A root that is
      // not a LinearLayout throws ClassCastException here instead of the missing-view error.
      LinearLayout contentStockTransferRvPositionLotsLlContainer = (LinearLayout) rootView;

      return new RvStockTransferLotElementBinding((LinearLayout) rootView,
          contentPositionDetailsRvPositionLotsClContainer, contentStockTransferLotsTvElementAmount,
          contentStockTransferLotsTvElementDueDate, contentStockTransferLotsTvElementTitle,
          contentStockTransferPositionLotsCbLot, contentStockTransferRvLotsElementDivider1,
          contentStockTransferRvPositionLotsElementLlContainer,
          contentStockTransferRvPositionLotsElementTrContainer,
          contentStockTransferRvPositionLotsLlContainer);
    }
    // Reached only through a break, so id still holds the last id tried. For example, if the title
    // lookup fails, the message ends with
    // si.garleno.moboswms:id/content_stock_transfer_lots_tv_element_title, because getResourceName
    // returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
