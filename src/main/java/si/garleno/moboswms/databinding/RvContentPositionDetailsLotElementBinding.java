/*
 * Turns one list-row layout into typed references. The row shows a lot's title, description,
 * amount, due date, note, available stock and a check box. inflate builds the view tree from
 * R.layout.rv_content_position_details_lot_element and passes it to bind. bind looks up every
 * required child by id and then either builds the holder or throws naming the first id it could
 * not find. Once built, the holder keeps only final references, so the fields never change. Use
 * inflate to create a new tree, or bind to wrap a tree that was already inflated from this layout.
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
 * Holds the root and eighteen child views found under it. It implements ViewBinding, so code that
 * accepts any binding can still reach the row through getRoot.
 */
public final class RvContentPositionDetailsLotElementBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout only after all lookups succeed. A layout whose root is
   * another type therefore fails with ClassCastException at that cast, not with the missing-view
   * exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View members such as setVisibility are available without a
   * cast.
   */
  @NonNull
  public final View contentPickingPositionDetailsRvPositionLotsElementDivider1;

  /**
   * bind assigns the lookup result straight to this type. A view with this id but of another class
   * fails with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout contentPositionDetailsRvPositionLotsClContainer;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl1;

  /**
   * Field names drop the underscores of their ids, so Ll11 through Ll14 map to ll_1_1 through
   * ll_1_4, not to ll_11 and onward.
   */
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
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLl3;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLlContainer;

  @NonNull
  public final LinearLayout contentPositionDetailsRvPositionLotsElementLlLot;

  /**
   * These six TextViews are separate lookups with no link between them. Setting one field's text
   * does not affect any other field.
   */
  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvAvailableStock;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementAmount;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementDescription;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementDueDate;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementNote;

  @NonNull
  public final TextView contentPositionDetailsRvPositionLotsTvElementTitle;

  /**
   * Its id is content_position_lots_cb_lot, which is shorter than the other ids. Search for that
   * exact id when matching it to the layout XML.
   */
  @NonNull
  public final MaterialCheckBox contentPositionLotsCbLot;

  /**
   * Private, so the only way to get an instance is through bind, which checks that every argument
   * is non-null first. The call to this constructor passes the views by position. Many parameters
   * share a type, so swapping two LinearLayouts or TextViews there would compile and silently bind
   * the wrong views.
   */
  private RvContentPositionDetailsLotElementBinding(@NonNull LinearLayout rootView,
      @NonNull View contentPickingPositionDetailsRvPositionLotsElementDivider1,
      @NonNull ConstraintLayout contentPositionDetailsRvPositionLotsClContainer,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl1,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl11,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl12,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl13,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl14,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl2,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLl3,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLlContainer,
      @NonNull LinearLayout contentPositionDetailsRvPositionLotsElementLlLot,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvAvailableStock,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementAmount,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementDescription,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementDueDate,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementNote,
      @NonNull TextView contentPositionDetailsRvPositionLotsTvElementTitle,
      @NonNull MaterialCheckBox contentPositionLotsCbLot) {
    this.rootView = rootView;
    this.contentPickingPositionDetailsRvPositionLotsElementDivider1 = contentPickingPositionDetailsRvPositionLotsElementDivider1;
    this.contentPositionDetailsRvPositionLotsClContainer = contentPositionDetailsRvPositionLotsClContainer;
    this.contentPositionDetailsRvPositionLotsElementLl1 = contentPositionDetailsRvPositionLotsElementLl1;
    this.contentPositionDetailsRvPositionLotsElementLl11 = contentPositionDetailsRvPositionLotsElementLl11;
    this.contentPositionDetailsRvPositionLotsElementLl12 = contentPositionDetailsRvPositionLotsElementLl12;
    this.contentPositionDetailsRvPositionLotsElementLl13 = contentPositionDetailsRvPositionLotsElementLl13;
    this.contentPositionDetailsRvPositionLotsElementLl14 = contentPositionDetailsRvPositionLotsElementLl14;
    this.contentPositionDetailsRvPositionLotsElementLl2 = contentPositionDetailsRvPositionLotsElementLl2;
    this.contentPositionDetailsRvPositionLotsElementLl3 = contentPositionDetailsRvPositionLotsElementLl3;
    this.contentPositionDetailsRvPositionLotsElementLlContainer = contentPositionDetailsRvPositionLotsElementLlContainer;
    this.contentPositionDetailsRvPositionLotsElementLlLot = contentPositionDetailsRvPositionLotsElementLlLot;
    this.contentPositionDetailsRvPositionLotsTvAvailableStock = contentPositionDetailsRvPositionLotsTvAvailableStock;
    this.contentPositionDetailsRvPositionLotsTvElementAmount = contentPositionDetailsRvPositionLotsTvElementAmount;
    this.contentPositionDetailsRvPositionLotsTvElementDescription = contentPositionDetailsRvPositionLotsTvElementDescription;
    this.contentPositionDetailsRvPositionLotsTvElementDueDate = contentPositionDetailsRvPositionLotsTvElementDueDate;
    this.contentPositionDetailsRvPositionLotsTvElementNote = contentPositionDetailsRvPositionLotsTvElementNote;
    this.contentPositionDetailsRvPositionLotsTvElementTitle = contentPositionDetailsRvPositionLotsTvElementTitle;
    this.contentPositionLotsCbLot = contentPositionLotsCbLot;
  }

  /**
   * Returns the same LinearLayout that bind received. Callers should add this root to containers,
   * not one of its children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false. The root is inflated without LayoutParams from
   * any parent, so the layout_* attributes on the XML root are not applied until the view is added
   * to a container.
   */
  @NonNull
  public static RvContentPositionDetailsLotElementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent.addView is called
   * directly.
   */
  @NonNull
  public static RvContentPositionDetailsLotElementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false so that LayoutInflater returns the layout root itself rather than
    // the parent. bind needs that root. Passing parent still lets the inflater build LayoutParams
    // that match the parent's type.
    View root = inflater.inflate(R.layout.rv_content_position_details_lot_element, parent, false);
    if (attachToParent) {
      // Adding the view after inflating gives the same result as inflating with attachToParent
      // true, while keeping a handle on the row's own root.
      parent.addView(root);
    }
    // Any missing-view exception from bind also comes out of both inflate overloads.
    return bind(root);
  }

  /**
   * Finds each of the eighteen children by id in a fixed order, searching among rootView's
   * descendants. The first lookup that returns null ends the search. If several views are missing,
   * only the first one in this order is reported, for example the divider before the check box.
   */
  @NonNull
  public static RvContentPositionDetailsLotElementBinding bind(@NonNull View rootView) {
    // Each lookup that finds no view leaves the block; id then names the missing view.
    int id;
    // A labeled block instead of nested ifs. Every break skips the return and lands on the throw,
    // and id still holds the last id tried.
    missingId: {
      id = R.id.content_picking_position_details_rv_position_lots_element_divider1;
      // findChildViewById is generic, so each result is returned directly as the local variable's
      // declared type.
      View contentPickingPositionDetailsRvPositionLotsElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (contentPickingPositionDetailsRvPositionLotsElementDivider1 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_cl_container;
      ConstraintLayout contentPositionDetailsRvPositionLotsClContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsClContainer == null) {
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

      id = R.id.content_position_details_rv_position_lots_element_ll_3;
      LinearLayout contentPositionDetailsRvPositionLotsElementLl3 = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLl3 == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_container;
      // This container and the ll_lot view are looked up just like the other views. Nothing here
      // checks how they nest inside one another.
      LinearLayout contentPositionDetailsRvPositionLotsElementLlContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLlContainer == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_element_ll_lot;
      LinearLayout contentPositionDetailsRvPositionLotsElementLlLot = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsElementLlLot == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_tv_available_stock;
      TextView contentPositionDetailsRvPositionLotsTvAvailableStock = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsTvAvailableStock == null) {
        break missingId;
      }

      id = R.id.content_position_details_rv_position_lots_tv_element_amount;
      TextView contentPositionDetailsRvPositionLotsTvElementAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsTvElementAmount == null) {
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

      id = R.id.content_position_details_rv_position_lots_tv_element_title;
      TextView contentPositionDetailsRvPositionLotsTvElementTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsRvPositionLotsTvElementTitle == null) {
        break missingId;
      }

      id = R.id.content_position_lots_cb_lot;
      // The last lookup. Reaching the return means all eighteen views were found.
      MaterialCheckBox contentPositionLotsCbLot = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionLotsCbLot == null) {
        break missingId;
      }

      // The cast to LinearLayout happens here, after every child lookup has passed.
      return new RvContentPositionDetailsLotElementBinding((LinearLayout) rootView,
          contentPickingPositionDetailsRvPositionLotsElementDivider1,
          contentPositionDetailsRvPositionLotsClContainer,
          contentPositionDetailsRvPositionLotsElementLl1,
          contentPositionDetailsRvPositionLotsElementLl11,
          contentPositionDetailsRvPositionLotsElementLl12,
          contentPositionDetailsRvPositionLotsElementLl13,
          contentPositionDetailsRvPositionLotsElementLl14,
          contentPositionDetailsRvPositionLotsElementLl2,
          contentPositionDetailsRvPositionLotsElementLl3,
          contentPositionDetailsRvPositionLotsElementLlContainer,
          contentPositionDetailsRvPositionLotsElementLlLot,
          contentPositionDetailsRvPositionLotsTvAvailableStock,
          contentPositionDetailsRvPositionLotsTvElementAmount,
          contentPositionDetailsRvPositionLotsTvElementDescription,
          contentPositionDetailsRvPositionLotsTvElementDueDate,
          contentPositionDetailsRvPositionLotsTvElementNote,
          contentPositionDetailsRvPositionLotsTvElementTitle, contentPositionLotsCbLot);
    }
    // getResourceName returns "package:type/entry". For the check box the message would read
    // "Missing required view with ID: si.garleno.moboswms:id/content_position_lots_cb_lot".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException. A caller that catches only other exception types
    // will not intercept it, and because no view reference is returned, no field is ever null on a
    // built instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
