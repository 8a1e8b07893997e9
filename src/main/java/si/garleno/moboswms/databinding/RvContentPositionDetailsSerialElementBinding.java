/*
 * Gives typed, non-null access to the views of one row layout: serial, lot, amount, date,
 * description and note text, a checkbox, a divider and nested linear layouts. Both inflate
 * overloads inflate that layout and end in bind. bind looks up each child id below the root in a
 * fixed order and builds the object only when every lookup succeeds. If a view is absent, bind
 * stops at the first gap and throws a NullPointerException naming that id's resource, so no
 * instance ever holds a null field.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import si.garleno.moboswms.R;

/**
 * The constructor is private, so instances come only from the static inflate and bind methods.
 * Callers then read the public view fields directly instead of searching the row each time.
 */
public final class RvContentPositionDetailsSerialElementBinding implements ViewBinding {
  /**
   * This is the layout's root view, returned by getRoot. bind casts its argument to LinearLayout,
   * so a root of another class fails with a ClassCastException once all child lookups have
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentPickingPositionDetailsRvPositionSerialsClContainer;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl1;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl11;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl12;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl13;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl14;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl2;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl21;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl22;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLlContainer;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLlSerial;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementDescription;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementDueDate;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementNote;

  /**
   * Typed as plain View, so the layout may use any view class for this id without breaking the
   * lookup.
   */
  @NonNull
  public final View contentPositionDetailsRvPositionSerialsElementDivider1;

  /**
   * The row's one checkbox. The binding attaches no listener to it, so any check handling must be
   * set up by the code that uses the binding.
   */
  @NonNull
  public final MaterialCheckBox contentPositionLotsCbSerial;

  @NonNull
  public final TextView contentPositionSerialsTvElementAmount;

  @NonNull
  public final TextView contentPositionSerialsTvElementExpectedAmount;

  @NonNull
  public final TextView contentPositionSerialsTvElementLot;

  @NonNull
  public final TextView contentPositionSerialsTvElementLotTitle;

  @NonNull
  public final TextView contentPositionSerialsTvElementTitle;

  private RvContentPositionDetailsSerialElementBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentPickingPositionDetailsRvPositionSerialsClContainer,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl1,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl11,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl12,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl13,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl14,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl2,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl21,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl22,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLlContainer,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLlSerial,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementDescription,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementDueDate,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementNote,
      @NonNull View contentPositionDetailsRvPositionSerialsElementDivider1,
      @NonNull MaterialCheckBox contentPositionLotsCbSerial,
      @NonNull TextView contentPositionSerialsTvElementAmount,
      @NonNull TextView contentPositionSerialsTvElementExpectedAmount,
      @NonNull TextView contentPositionSerialsTvElementLot,
      @NonNull TextView contentPositionSerialsTvElementLotTitle,
      @NonNull TextView contentPositionSerialsTvElementTitle) {
    // Only references are stored here; the views stay in the hierarchy under rootView.
    this.rootView = rootView;
    this.contentPickingPositionDetailsRvPositionSerialsClContainer = contentPickingPositionDetailsRvPositionSerialsClContainer;
    this.contentPositionDetailsRvPositionLotsElementLl1 = contentPositionDetailsRvPositionLotsElementLl1;
    this.contentPositionDetailsRvPositionLotsElementLl11 = contentPositionDetailsRvPositionLotsElementLl11;
    this.contentPositionDetailsRvPositionLotsElementLl12 = contentPositionDetailsRvPositionLotsElementLl12;
    this.contentPositionDetailsRvPositionLotsElementLl13 = contentPositionDetailsRvPositionLotsElementLl13;
    this.contentPositionDetailsRvPositionLotsElementLl14 = contentPositionDetailsRvPositionLotsElementLl14;
    this.contentPositionDetailsRvPositionLotsElementLl2 = contentPositionDetailsRvPositionLotsElementLl2;
    this.contentPositionDetailsRvPositionLotsElementLl21 = contentPositionDetailsRvPositionLotsElementLl21;
    this.contentPositionDetailsRvPositionLotsElementLl22 = contentPositionDetailsRvPositionLotsElementLl22;
    this.contentPositionDetailsRvPositionLotsElementLlContainer = contentPositionDetailsRvPositionLotsElementLlContainer;
    this.contentPositionDetailsRvPositionLotsElementLlSerial = contentPositionDetailsRvPositionLotsElementLlSerial;
    this.contentPositionDetailsRvPositionLotsTvElementDescription = contentPositionDetailsRvPositionLotsTvElementDescription;
    this.contentPositionDetailsRvPositionLotsTvElementDueDate = contentPositionDetailsRvPositionLotsTvElementDueDate;
    this.contentPositionDetailsRvPositionLotsTvElementNote = contentPositionDetailsRvPositionLotsTvElementNote;
    this.contentPositionDetailsRvPositionSerialsElementDivider1 = contentPositionDetailsRvPositionSerialsElementDivider1;
    this.contentPositionLotsCbSerial = contentPositionLotsCbSerial;
    this.contentPositionSerialsTvElementAmount = contentPositionSerialsTvElementAmount;
    this.contentPositionSerialsTvElementExpectedAmount = contentPositionSerialsTvElementExpectedAmount;
    this.contentPositionSerialsTvElementLot = contentPositionSerialsTvElementLot;
    this.contentPositionSerialsTvElementLotTitle = contentPositionSerialsTvElementLotTitle;
    this.contentPositionSerialsTvElementTitle = contentPositionSerialsTvElementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvContentPositionDetailsSerialElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to resolve against. A caller
    // placing the row in a container should prefer the three-argument overload with the real
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvContentPositionDetailsSerialElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the inflater can build layout params that fit it. attachToRoot
    // is always false here, so the returned view is the row itself rather than the parent, and
    // attaching is done explicitly below.
    View root = inflater.inflate(R.layout.rv_content_position_details_serial_element, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only once the row has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Finds every child view of rootView by id and returns a binding holding them all, or throws
   * when one is absent. It works on any view already inflated from this layout.
   */
  @NonNull
  public static RvContentPositionDetailsSerialElementBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id.
    // The only exit without a break is the return, so reaching the code after the block always
    // means a view was missing.
    missingId: {
      id = R.id.content_picking_position_details_rv_position_serials_cl_container;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null when the id is absent or when rootView is not a ViewGroup. The result is assigned to
      // the declared type without a check, so a view of another class under this id throws a
      // ClassCastException here.
      ConstraintLayout contentPickingPositionDetailsRvPositionSerialsClContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingPositionDetailsRvPositionSerialsClContainer == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_1;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl1 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl1 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_1_1;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl11 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl11 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_1_2;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl12 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl12 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_1_3;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl13 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl13 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_1_4;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl14 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl14 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_2;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl2 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl2 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_2_1;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl21 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl21 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_2_2;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl22 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl22 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_container;
      LinearLayout contentPositionDetailsRvPositionLotsElementLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLlContainer == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_serial;
      LinearLayout contentPositionDetailsRvPositionLotsElementLlSerial = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLlSerial == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_tv_element_description;
      TextView contentPositionDetailsRvPositionLotsTvElementDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsTvElementDescription == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_tv_element_due_date;
      TextView contentPositionDetailsRvPositionLotsTvElementDueDate = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsTvElementDueDate == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_tv_element_note;
      TextView contentPositionDetailsRvPositionLotsTvElementNote = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsTvElementNote == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_serials_element_divider1;
      View contentPositionDetailsRvPositionSerialsElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionSerialsElementDivider1 == null) {
        break missingId;
      }

      id = R.id.content_position_lots_cb_serial;
      MaterialCheckBox contentPositionLotsCbSerial = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionLotsCbSerial == null) {
        break missingId;
      }

      id = R.id.content_position_serials_tv_element_amount;
      TextView contentPositionSerialsTvElementAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionSerialsTvElementAmount == null) {
        break missingId;
      }

      id = R.id.content_position_serials_tv_element_expected_amount;
      TextView contentPositionSerialsTvElementExpectedAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionSerialsTvElementExpectedAmount == null) {
        break missingId;
      }

      id = R.id.content_position_serials_tv_element_lot;
      TextView contentPositionSerialsTvElementLot = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionSerialsTvElementLot == null) {
        break missingId;
      }

      id = R.id.content_position_serials_tv_element_lot_title;
      TextView contentPositionSerialsTvElementLotTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionSerialsTvElementLotTitle == null) {
        break missingId;
      }

      id = R.id.content_position_serials_tv_element_title;
      TextView contentPositionSerialsTvElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionSerialsTvElementTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Swapping two views of the
      // same type would still compile but would bind the wrong widgets.
      return new RvContentPositionDetailsSerialElementBinding((LinearLayout) rootView,
          contentPickingPositionDetailsRvPositionSerialsClContainer,
          contentPositionDetailsRvPositionLotsElementLl1,
          contentPositionDetailsRvPositionLotsElementLl11,
          contentPositionDetailsRvPositionLotsElementLl12,
          contentPositionDetailsRvPositionLotsElementLl13,
          contentPositionDetailsRvPositionLotsElementLl14,
          contentPositionDetailsRvPositionLotsElementLl2,
          contentPositionDetailsRvPositionLotsElementLl21,
          contentPositionDetailsRvPositionLotsElementLl22,
          contentPositionDetailsRvPositionLotsElementLlContainer,
          contentPositionDetailsRvPositionLotsElementLlSerial,
          contentPositionDetailsRvPositionLotsTvElementDescription,
          contentPositionDetailsRvPositionLotsTvElementDueDate,
          contentPositionDetailsRvPositionLotsTvElementNote,
          contentPositionDetailsRvPositionSerialsElementDivider1,
          contentPositionLotsCbSerial, contentPositionSerialsTvElementAmount,
          contentPositionSerialsTvElementExpectedAmount, contentPositionSerialsTvElementLot,
          contentPositionSerialsTvElementLotTitle, contentPositionSerialsTvElementTitle);
    }
    // getResourceName gives the full package:type/entry name. For example, if every lookup up to
    // the checkbox succeeds but content_position_lots_cb_serial is absent, id still holds that id.
    // The message then ends in ":id/content_position_lots_cb_serial" after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers of inflate and bind need no null check,
    // but a mismatched layout ends in a crash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
