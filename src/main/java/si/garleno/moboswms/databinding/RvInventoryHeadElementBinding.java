/*
 * Wraps the views of the rv_inventory_head_element layout, whose root is a LinearLayout, in one
 * object with a typed, non-null field per view. The inflate overloads create the layout and pass
 * its root to bind. bind looks up each child by id in a fixed order and hands them all to the
 * private constructor; it can also be called directly on a view inflated elsewhere. Lookup stops
 * at the first absent view and throws a NullPointerException naming its id, so no instance has a
 * null view field. No listeners or data are set here; callers fill the views.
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
 * Implementing ViewBinding lets callers that hold it only as a ViewBinding still reach the outer
 * layout through getRoot.
 */
public final class RvInventoryHeadElementBinding implements ViewBinding {
  /**
   * The root is kept private and is exposed only through getRoot, which returns the concrete
   * LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type must match the view class in the layout. findChildViewById returns a generic
   * type, so a mismatch surfaces in bind as a ClassCastException when the result is assigned to a
   * typed local.
   */
  @NonNull
  public final View rvInventoryHeadElementDivider1;

  /**
   * This is the only button among the bound views, and nothing here attaches a click handler, so
   * the caller must do that.
   */
  @NonNull
  public final ImageButton rvInventoryHeadElementIbDeleteHead;

  @NonNull
  public final LinearLayout rvInventoryHeadElementLlData;

  @NonNull
  public final LinearLayout rvInventoryHeadElementLlRowcontainer;

  @NonNull
  public final LinearLayout rvInventoryHeadElementRlFifthRow;

  @NonNull
  public final RelativeLayout rvInventoryHeadElementRlFirstRow;

  @NonNull
  public final LinearLayout rvInventoryHeadElementRlFourthRow;

  @NonNull
  public final RelativeLayout rvInventoryHeadElementRlSecondRow;

  @NonNull
  public final LinearLayout rvInventoryHeadElementRlSixthRow;

  @NonNull
  public final TextView rvInventoryHeadElementTvCloseDt;

  @NonNull
  public final TextView rvInventoryHeadElementTvCloseWorkerName;

  @NonNull
  public final TextView rvInventoryHeadElementTvErpDocumentNumber;

  @NonNull
  public final TextView rvInventoryHeadElementTvErpDocumentNumberTitle;

  @NonNull
  public final TextView rvInventoryHeadElementTvInsertDt;

  @NonNull
  public final TextView rvInventoryHeadElementTvInsertWorkerName;

  @NonNull
  public final TextView rvInventoryHeadElementTvLocation;

  @NonNull
  public final TextView rvInventoryHeadElementTvLocationName;

  @NonNull
  public final TextView rvInventoryHeadElementTvWmsDocumentNumber;

  @NonNull
  public final TextView rvInventoryHeadElementTvWmsDocumentNumberTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RvInventoryHeadElementBinding(@NonNull LinearLayout rootView,
      @NonNull View rvInventoryHeadElementDivider1,
      @NonNull ImageButton rvInventoryHeadElementIbDeleteHead,
      @NonNull LinearLayout rvInventoryHeadElementLlData,
      @NonNull LinearLayout rvInventoryHeadElementLlRowcontainer,
      @NonNull LinearLayout rvInventoryHeadElementRlFifthRow,
      @NonNull RelativeLayout rvInventoryHeadElementRlFirstRow,
      @NonNull LinearLayout rvInventoryHeadElementRlFourthRow,
      @NonNull RelativeLayout rvInventoryHeadElementRlSecondRow,
      @NonNull LinearLayout rvInventoryHeadElementRlSixthRow,
      @NonNull TextView rvInventoryHeadElementTvCloseDt,
      @NonNull TextView rvInventoryHeadElementTvCloseWorkerName,
      @NonNull TextView rvInventoryHeadElementTvErpDocumentNumber,
      @NonNull TextView rvInventoryHeadElementTvErpDocumentNumberTitle,
      @NonNull TextView rvInventoryHeadElementTvInsertDt,
      @NonNull TextView rvInventoryHeadElementTvInsertWorkerName,
      @NonNull TextView rvInventoryHeadElementTvLocation,
      @NonNull TextView rvInventoryHeadElementTvLocationName,
      @NonNull TextView rvInventoryHeadElementTvWmsDocumentNumber,
      @NonNull TextView rvInventoryHeadElementTvWmsDocumentNumberTitle) {
    // Only stores references; no view is modified.
    this.rootView = rootView;
    this.rvInventoryHeadElementDivider1 = rvInventoryHeadElementDivider1;
    this.rvInventoryHeadElementIbDeleteHead = rvInventoryHeadElementIbDeleteHead;
    this.rvInventoryHeadElementLlData = rvInventoryHeadElementLlData;
    this.rvInventoryHeadElementLlRowcontainer = rvInventoryHeadElementLlRowcontainer;
    this.rvInventoryHeadElementRlFifthRow = rvInventoryHeadElementRlFifthRow;
    this.rvInventoryHeadElementRlFirstRow = rvInventoryHeadElementRlFirstRow;
    this.rvInventoryHeadElementRlFourthRow = rvInventoryHeadElementRlFourthRow;
    this.rvInventoryHeadElementRlSecondRow = rvInventoryHeadElementRlSecondRow;
    this.rvInventoryHeadElementRlSixthRow = rvInventoryHeadElementRlSixthRow;
    this.rvInventoryHeadElementTvCloseDt = rvInventoryHeadElementTvCloseDt;
    this.rvInventoryHeadElementTvCloseWorkerName = rvInventoryHeadElementTvCloseWorkerName;
    this.rvInventoryHeadElementTvErpDocumentNumber = rvInventoryHeadElementTvErpDocumentNumber;
    this.rvInventoryHeadElementTvErpDocumentNumberTitle = rvInventoryHeadElementTvErpDocumentNumberTitle;
    this.rvInventoryHeadElementTvInsertDt = rvInventoryHeadElementTvInsertDt;
    this.rvInventoryHeadElementTvInsertWorkerName = rvInventoryHeadElementTvInsertWorkerName;
    this.rvInventoryHeadElementTvLocation = rvInventoryHeadElementTvLocation;
    this.rvInventoryHeadElementTvLocationName = rvInventoryHeadElementTvLocationName;
    this.rvInventoryHeadElementTvWmsDocumentNumber = rvInventoryHeadElementTvWmsDocumentNumber;
    this.rvInventoryHeadElementTvWmsDocumentNumberTitle = rvInventoryHeadElementTvWmsDocumentNumberTitle;
  }

  /**
   * The covariant return type lets callers use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static RvInventoryHeadElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static RvInventoryHeadElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // parent's type but leaves attaching to the next step. The call then returns the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.rv_inventory_head_element, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs; bind only searches the inflated tree, so the result
      // is the same either way.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout; any other type fails the cast when the
   * binding is built.
   */
  @NonNull
  public static RvInventoryHeadElementBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that the id of the failed lookup is still
    // available after the break.
    int id;
    // Each step sets id first and breaks on null, so the lookup order decides which id is reported
    // when several are missing. Example: if the divider and the location view are both absent, the
    // divider's id is reported.
    missingId: {
      id = R.id.rv_inventory_head_element_divider1;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself; for a non-ViewGroup it returns null.
      View rvInventoryHeadElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementDivider1 == null) {
        // break leaves the whole labeled block, which skips the remaining lookups and the return.
        break missingId;
      }

      id = R.id.rv_inventory_head_element_ib_delete_head;
      ImageButton rvInventoryHeadElementIbDeleteHead = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementIbDeleteHead == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_ll_data;
      LinearLayout rvInventoryHeadElementLlData = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementLlData == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_ll_rowcontainer;
      LinearLayout rvInventoryHeadElementLlRowcontainer = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementLlRowcontainer == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_rl_fifth_row;
      LinearLayout rvInventoryHeadElementRlFifthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementRlFifthRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_rl_first_row;
      RelativeLayout rvInventoryHeadElementRlFirstRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementRlFirstRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_rl_fourth_row;
      LinearLayout rvInventoryHeadElementRlFourthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementRlFourthRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_rl_second_row;
      RelativeLayout rvInventoryHeadElementRlSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementRlSecondRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_rl_sixth_row;
      LinearLayout rvInventoryHeadElementRlSixthRow = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementRlSixthRow == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_close_dt;
      TextView rvInventoryHeadElementTvCloseDt = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvCloseDt == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_close_worker_name;
      TextView rvInventoryHeadElementTvCloseWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvCloseWorkerName == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_erp_document_number;
      TextView rvInventoryHeadElementTvErpDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvErpDocumentNumber == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_erp_document_number_title;
      TextView rvInventoryHeadElementTvErpDocumentNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvErpDocumentNumberTitle == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_insert_dt;
      TextView rvInventoryHeadElementTvInsertDt = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvInsertDt == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_insert_worker_name;
      TextView rvInventoryHeadElementTvInsertWorkerName = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvInsertWorkerName == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_location;
      TextView rvInventoryHeadElementTvLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvLocation == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_location_name;
      TextView rvInventoryHeadElementTvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvLocationName == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_tv_wms_document_number;
      TextView rvInventoryHeadElementTvWmsDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvWmsDocumentNumber == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every view was found.
      id = R.id.rv_inventory_head_element_tv_wms_document_number_title;
      TextView rvInventoryHeadElementTvWmsDocumentNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementTvWmsDocumentNumberTitle == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a missing id is reported before a
      // wrong root type.
      return new RvInventoryHeadElementBinding((LinearLayout) rootView, rvInventoryHeadElementDivider1,
          rvInventoryHeadElementIbDeleteHead, rvInventoryHeadElementLlData,
          rvInventoryHeadElementLlRowcontainer, rvInventoryHeadElementRlFifthRow,
          rvInventoryHeadElementRlFirstRow, rvInventoryHeadElementRlFourthRow,
          rvInventoryHeadElementRlSecondRow, rvInventoryHeadElementRlSixthRow,
          rvInventoryHeadElementTvCloseDt, rvInventoryHeadElementTvCloseWorkerName,
          rvInventoryHeadElementTvErpDocumentNumber, rvInventoryHeadElementTvErpDocumentNumberTitle,
          rvInventoryHeadElementTvInsertDt, rvInventoryHeadElementTvInsertWorkerName,
          rvInventoryHeadElementTvLocation, rvInventoryHeadElementTvLocationName,
          rvInventoryHeadElementTvWmsDocumentNumber, rvInventoryHeadElementTvWmsDocumentNumberTitle);
    }
    // getResourceName yields "package:type/entry", for example
    // "si.garleno.moboswms:id/rv_inventory_head_element_tv_location".
    String missingId = rootView.getResources().getResourceName(id);
    // Reachable only through a break, since the block otherwise returns, so the message always
    // names the first missing id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
