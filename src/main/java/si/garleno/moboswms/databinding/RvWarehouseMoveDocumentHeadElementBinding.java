/*
 * Wraps one inflated copy of the rv_warehouse_move_document_head_element layout in an object that
 * holds typed references to its root LinearLayout and to each named child view, so callers reach
 * the rows, text views and delete button without repeating lookups. Both inflate overloads inflate
 * the layout detached, optionally add it to a parent, and pass the root to bind. bind is also the
 * entry point for a view inflated elsewhere. It resolves every child by ID in a fixed order and
 * builds the object only once all are found; the first absent view aborts with a
 * NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * The constructor is private and inflate routes through bind, so every instance comes out of bind
 * with all views already checked.
 */
public final class RvWarehouseMoveDocumentHeadElementBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so a view of any widget class at this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View rvDocumentHeadElementDivider1;

  @NonNull
  public final LinearLayout rvDocumentHeadElementLlData;

  /**
   * Each field typed RelativeLayout needs a RelativeLayout at its ID, or the assignment in bind
   * fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final RelativeLayout rvDocumentHeadElementRlFirstRow;

  /**
   * The only button bound here; this class attaches no listener to it, so click handling belongs
   * to whoever holds the binding.
   */
  @NonNull
  public final ImageButton rvWarehouseMoveDocumentHeadElementIbDeleteHead;

  /**
   * Like every other field, the row views below are found by searching from the root, not from
   * inside this container, so moving a row between containers in the layout does not change how it
   * is bound.
   */
  @NonNull
  public final LinearLayout rvWarehouseMoveDocumentHeadElementLlRowcontainer;

  /**
   * Typed LinearLayout, so the view at this ID must be a LinearLayout or bind throws
   * ClassCastException when assigning it.
   */
  @NonNull
  public final LinearLayout rvWarehouseMoveDocumentHeadElementRlFifthRow;

  @NonNull
  public final RelativeLayout rvWarehouseMoveDocumentHeadElementRlFourthRow;

  @NonNull
  public final RelativeLayout rvWarehouseMoveDocumentHeadElementRlSecondRow;

  /**
   * Same LinearLayout requirement as the field above.
   */
  @NonNull
  public final LinearLayout rvWarehouseMoveDocumentHeadElementRlSixthRow;

  @NonNull
  public final RelativeLayout rvWarehouseMoveDocumentHeadElementRlThirdRow;

  /**
   * The insert and close groups each have a date view and a worker-name view; this class fills
   * none of them and only holds the references.
   */
  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvCloseDt;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvCloseWorkerName;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvInsertDt;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvInsertWorkerName;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber;

  @NonNull
  public final TextView rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle;

  /**
   * Stores the views bind already resolved and does no checks of its own, relying on bind to have
   * rejected nulls before calling it.
   */
  private RvWarehouseMoveDocumentHeadElementBinding(@NonNull LinearLayout rootView,
      @NonNull View rvDocumentHeadElementDivider1, @NonNull LinearLayout rvDocumentHeadElementLlData,
      @NonNull RelativeLayout rvDocumentHeadElementRlFirstRow,
      @NonNull ImageButton rvWarehouseMoveDocumentHeadElementIbDeleteHead,
      @NonNull LinearLayout rvWarehouseMoveDocumentHeadElementLlRowcontainer,
      @NonNull LinearLayout rvWarehouseMoveDocumentHeadElementRlFifthRow,
      @NonNull RelativeLayout rvWarehouseMoveDocumentHeadElementRlFourthRow,
      @NonNull RelativeLayout rvWarehouseMoveDocumentHeadElementRlSecondRow,
      @NonNull LinearLayout rvWarehouseMoveDocumentHeadElementRlSixthRow,
      @NonNull RelativeLayout rvWarehouseMoveDocumentHeadElementRlThirdRow,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvCloseDt,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvCloseWorkerName,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvInsertDt,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvInsertWorkerName,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber,
      @NonNull TextView rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle) {
    // All fields are final, so this is the single point where the binding's views are fixed for
    // its lifetime.
    this.rootView = rootView;
    this.rvDocumentHeadElementDivider1 = rvDocumentHeadElementDivider1;
    this.rvDocumentHeadElementLlData = rvDocumentHeadElementLlData;
    this.rvDocumentHeadElementRlFirstRow = rvDocumentHeadElementRlFirstRow;
    this.rvWarehouseMoveDocumentHeadElementIbDeleteHead = rvWarehouseMoveDocumentHeadElementIbDeleteHead;
    this.rvWarehouseMoveDocumentHeadElementLlRowcontainer = rvWarehouseMoveDocumentHeadElementLlRowcontainer;
    this.rvWarehouseMoveDocumentHeadElementRlFifthRow = rvWarehouseMoveDocumentHeadElementRlFifthRow;
    this.rvWarehouseMoveDocumentHeadElementRlFourthRow = rvWarehouseMoveDocumentHeadElementRlFourthRow;
    this.rvWarehouseMoveDocumentHeadElementRlSecondRow = rvWarehouseMoveDocumentHeadElementRlSecondRow;
    this.rvWarehouseMoveDocumentHeadElementRlSixthRow = rvWarehouseMoveDocumentHeadElementRlSixthRow;
    this.rvWarehouseMoveDocumentHeadElementRlThirdRow = rvWarehouseMoveDocumentHeadElementRlThirdRow;
    this.rvWarehouseMoveDocumentHeadElementTvCloseDt = rvWarehouseMoveDocumentHeadElementTvCloseDt;
    this.rvWarehouseMoveDocumentHeadElementTvCloseWorkerName = rvWarehouseMoveDocumentHeadElementTvCloseWorkerName;
    this.rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint = rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint;
    this.rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName = rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName;
    this.rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber = rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber;
    this.rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle = rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle;
    this.rvWarehouseMoveDocumentHeadElementTvInsertDt = rvWarehouseMoveDocumentHeadElementTvInsertDt;
    this.rvWarehouseMoveDocumentHeadElementTvInsertWorkerName = rvWarehouseMoveDocumentHeadElementTvInsertWorkerName;
    this.rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint = rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint;
    this.rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName = rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName;
    this.rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber = rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber;
    this.rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle = rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle;
  }

  /**
   * Returns the LinearLayout that was passed to bind, which is the view to attach when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout params from the XML are not applied and nothing is
   * attached.
   */
  @NonNull
  public static RvWarehouseMoveDocumentHeadElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because addView is
   * called on it directly.
   */
  @NonNull
  public static RvWarehouseMoveDocumentHeadElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater build layout params for the root from the
    // parent's type without attaching it, and makes inflate return the layout's own root rather
    // than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.rv_warehouse_move_document_head_element, parent, false);
    // When true, the row is appended after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before bind, so if a child is missing the exception arrives after the
    // view has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout inflated from this layout; each child is looked up among its
   * descendants, and the root is cast only after all lookups succeed.
   */
  @NonNull
  public static RvWarehouseMoveDocumentHeadElementBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return, with id still
    // holding the ID that failed.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this sequence is named in the exception.
      id = R.id.rv_document_head_element_divider1;
      View rvDocumentHeadElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentHeadElementDivider1 == null) {
        break missingId;
      }

      id = R.id.rv_document_head_element_ll_data;
      LinearLayout rvDocumentHeadElementLlData = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentHeadElementLlData == null) {
        break missingId;
      }

      id = R.id.rv_document_head_element_rl_first_row;
      RelativeLayout rvDocumentHeadElementRlFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (rvDocumentHeadElementRlFirstRow == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_ib_delete_head;
      ImageButton rvWarehouseMoveDocumentHeadElementIbDeleteHead = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementIbDeleteHead == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_ll_rowcontainer;
      LinearLayout rvWarehouseMoveDocumentHeadElementLlRowcontainer = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementLlRowcontainer == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_rl_fifth_row;
      // A view of another type at this ID passes the null check but throws ClassCastException at
      // this assignment.
      LinearLayout rvWarehouseMoveDocumentHeadElementRlFifthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementRlFifthRow == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_rl_fourth_row;
      RelativeLayout rvWarehouseMoveDocumentHeadElementRlFourthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementRlFourthRow == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_rl_second_row;
      RelativeLayout rvWarehouseMoveDocumentHeadElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementRlSecondRow == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_rl_sixth_row;
      LinearLayout rvWarehouseMoveDocumentHeadElementRlSixthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementRlSixthRow == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_rl_third_row;
      RelativeLayout rvWarehouseMoveDocumentHeadElementRlThirdRow = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementRlThirdRow == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_close_dt;
      TextView rvWarehouseMoveDocumentHeadElementTvCloseDt = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvCloseDt == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_close_worker_name;
      TextView rvWarehouseMoveDocumentHeadElementTvCloseWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvCloseWorkerName == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_destination_warehouse_hint;
      TextView rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_destination_warehouse_name;
      TextView rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_erp_document_number;
      TextView rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_erp_document_number_title;
      TextView rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_insert_dt;
      TextView rvWarehouseMoveDocumentHeadElementTvInsertDt = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvInsertDt == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_insert_worker_name;
      TextView rvWarehouseMoveDocumentHeadElementTvInsertWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvInsertWorkerName == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_source_warehouse_hint;
      TextView rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_source_warehouse_name;
      TextView rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_wms_document_number;
      TextView rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber == null) {
        break missingId;
      }

      id = R.id.rv_warehouse_move_document_head_element_tv_wms_document_number_title;
      // Last lookup; getting past it means every local handed to the constructor is non-null.
      TextView rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. Several arguments share a type, so their order
      // must match the constructor's parameters exactly or views are silently swapped.
      return new RvWarehouseMoveDocumentHeadElementBinding((LinearLayout) rootView,
          rvDocumentHeadElementDivider1, rvDocumentHeadElementLlData,
          rvDocumentHeadElementRlFirstRow, rvWarehouseMoveDocumentHeadElementIbDeleteHead,
          rvWarehouseMoveDocumentHeadElementLlRowcontainer,
          rvWarehouseMoveDocumentHeadElementRlFifthRow,
          rvWarehouseMoveDocumentHeadElementRlFourthRow,
          rvWarehouseMoveDocumentHeadElementRlSecondRow,
          rvWarehouseMoveDocumentHeadElementRlSixthRow,
          rvWarehouseMoveDocumentHeadElementRlThirdRow, rvWarehouseMoveDocumentHeadElementTvCloseDt,
          rvWarehouseMoveDocumentHeadElementTvCloseWorkerName,
          rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseHint,
          rvWarehouseMoveDocumentHeadElementTvDestinationWarehouseName,
          rvWarehouseMoveDocumentHeadElementTvErpDocumentNumber,
          rvWarehouseMoveDocumentHeadElementTvErpDocumentNumberTitle,
          rvWarehouseMoveDocumentHeadElementTvInsertDt,
          rvWarehouseMoveDocumentHeadElementTvInsertWorkerName,
          rvWarehouseMoveDocumentHeadElementTvSourceWarehouseHint,
          rvWarehouseMoveDocumentHeadElementTvSourceWarehouseName,
          rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumber,
          rvWarehouseMoveDocumentHeadElementTvWmsDocumentNumberTitle);
    }
    // Converts the numeric ID into its full resource name in package:type/entry form for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
