/*
 * Gives typed access to the views of the layout content_stock_transfer_details_common, whose root
 * is a RelativeLayout. Either inflate method builds the view tree and passes it to bind. bind
 * looks up all 26 child ids in a fixed order and then does one of two things: it returns a binding
 * holding every view, or it throws an exception naming the first id it did not find. Every field
 * is final and set once in the private constructor, so an instance keeps pointing at the views
 * that existed when bind ran. The three ViewStub fields let a caller inflate the by-item, by-lot
 * or by-serial sub-layout later, and the binding does not follow what replaces them.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Instances come only from bind, so any binding in hand has already passed the lookup of the whole
 * tree.
 */
public final class ContentStockTransferDetailsCommonBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot hands back this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is never null on a live instance, because bind throws
   * rather than build one with any view absent.
   */
  @NonNull
  public final FrameLayout contentStockTransferDetailsBySerialFlMain;

  @NonNull
  public final TextView contentStockTransferDetailsBySerialTvItemTitle;

  @NonNull
  public final LinearLayout contentStockTransferDetailsCommonLlItem;

  @NonNull
  public final LinearLayout contentStockTransferDetailsCommonLlLocation;

  @NonNull
  public final LinearLayout contentStockTransferDetailsCommonLlQuickModeDestinationLocation;

  @NonNull
  public final LinearLayout contentStockTransferDetailsCommonLlStockAmount;

  @NonNull
  public final LinearLayout contentStockTransferDetailsCommonLlWarehouse;

  @NonNull
  public final TextView contentStockTransferDetailsCommonStockAmountTitle;

  @NonNull
  public final TextView contentStockTransferDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvAction;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvItemName;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvSscc;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvWarehouseCode;

  @NonNull
  public final TextView contentStockTransferDetailsCommonTvWarehouseTitle;

  @NonNull
  public final TextView contentStockTransferDetailsCompleteItemText;

  @NonNull
  public final TextView contentStockTransferDetailsCompleteLocationText;

  @NonNull
  public final RelativeLayout contentStockTransferDetailsCompleteRl;

  /**
   * Calling inflate() on a ViewStub swaps the stub out of its parent for the inflated layout.
   * After that, this field points at a detached stub, a second inflate() on it throws
   * IllegalStateException, and the new view has to be taken from the value inflate() returns.
   */
  @NonNull
  public final ViewStub stubStockTransferDetailsByItem;

  /**
   * Each of the three stubs follows that rule on its own, so inflating one leaves the other two in
   * the tree and still inflatable.
   */
  @NonNull
  public final ViewStub stubStockTransferDetailsByLot;

  @NonNull
  public final ViewStub stubStockTransferDetailsBySerial;

  /**
   * Only bind calls this, and only after confirming no argument is null, so no checks are repeated
   * here. Most adjacent parameters share the type TextView or LinearLayout, so a swapped argument
   * in bind's call would still compile and silently mix up the fields.
   */
  private ContentStockTransferDetailsCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentStockTransferDetailsBySerialFlMain,
      @NonNull TextView contentStockTransferDetailsBySerialTvItemTitle,
      @NonNull LinearLayout contentStockTransferDetailsCommonLlItem,
      @NonNull LinearLayout contentStockTransferDetailsCommonLlLocation,
      @NonNull LinearLayout contentStockTransferDetailsCommonLlQuickModeDestinationLocation,
      @NonNull LinearLayout contentStockTransferDetailsCommonLlStockAmount,
      @NonNull LinearLayout contentStockTransferDetailsCommonLlWarehouse,
      @NonNull TextView contentStockTransferDetailsCommonStockAmountTitle,
      @NonNull TextView contentStockTransferDetailsCommonStockAmountValue,
      @NonNull TextView contentStockTransferDetailsCommonTvAction,
      @NonNull TextView contentStockTransferDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentStockTransferDetailsCommonTvItemCode,
      @NonNull TextView contentStockTransferDetailsCommonTvItemName,
      @NonNull TextView contentStockTransferDetailsCommonTvLocationCode,
      @NonNull TextView contentStockTransferDetailsCommonTvLocationTitle,
      @NonNull TextView contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode,
      @NonNull TextView contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle,
      @NonNull TextView contentStockTransferDetailsCommonTvSscc,
      @NonNull TextView contentStockTransferDetailsCommonTvWarehouseCode,
      @NonNull TextView contentStockTransferDetailsCommonTvWarehouseTitle,
      @NonNull TextView contentStockTransferDetailsCompleteItemText,
      @NonNull TextView contentStockTransferDetailsCompleteLocationText,
      @NonNull RelativeLayout contentStockTransferDetailsCompleteRl,
      @NonNull ViewStub stubStockTransferDetailsByItem,
      @NonNull ViewStub stubStockTransferDetailsByLot,
      @NonNull ViewStub stubStockTransferDetailsBySerial) {
    this.rootView = rootView;
    this.contentStockTransferDetailsBySerialFlMain = contentStockTransferDetailsBySerialFlMain;
    this.contentStockTransferDetailsBySerialTvItemTitle = contentStockTransferDetailsBySerialTvItemTitle;
    this.contentStockTransferDetailsCommonLlItem = contentStockTransferDetailsCommonLlItem;
    this.contentStockTransferDetailsCommonLlLocation = contentStockTransferDetailsCommonLlLocation;
    this.contentStockTransferDetailsCommonLlQuickModeDestinationLocation = contentStockTransferDetailsCommonLlQuickModeDestinationLocation;
    this.contentStockTransferDetailsCommonLlStockAmount = contentStockTransferDetailsCommonLlStockAmount;
    this.contentStockTransferDetailsCommonLlWarehouse = contentStockTransferDetailsCommonLlWarehouse;
    this.contentStockTransferDetailsCommonStockAmountTitle = contentStockTransferDetailsCommonStockAmountTitle;
    this.contentStockTransferDetailsCommonStockAmountValue = contentStockTransferDetailsCommonStockAmountValue;
    this.contentStockTransferDetailsCommonTvAction = contentStockTransferDetailsCommonTvAction;
    this.contentStockTransferDetailsCommonTvDefaultLocationTitle = contentStockTransferDetailsCommonTvDefaultLocationTitle;
    this.contentStockTransferDetailsCommonTvItemCode = contentStockTransferDetailsCommonTvItemCode;
    this.contentStockTransferDetailsCommonTvItemName = contentStockTransferDetailsCommonTvItemName;
    this.contentStockTransferDetailsCommonTvLocationCode = contentStockTransferDetailsCommonTvLocationCode;
    this.contentStockTransferDetailsCommonTvLocationTitle = contentStockTransferDetailsCommonTvLocationTitle;
    this.contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode = contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode;
    this.contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle = contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle;
    this.contentStockTransferDetailsCommonTvSscc = contentStockTransferDetailsCommonTvSscc;
    this.contentStockTransferDetailsCommonTvWarehouseCode = contentStockTransferDetailsCommonTvWarehouseCode;
    this.contentStockTransferDetailsCommonTvWarehouseTitle = contentStockTransferDetailsCommonTvWarehouseTitle;
    this.contentStockTransferDetailsCompleteItemText = contentStockTransferDetailsCompleteItemText;
    this.contentStockTransferDetailsCompleteLocationText = contentStockTransferDetailsCompleteLocationText;
    this.contentStockTransferDetailsCompleteRl = contentStockTransferDetailsCompleteRl;
    this.stubStockTransferDetailsByItem = stubStockTransferDetailsByItem;
    this.stubStockTransferDetailsByLot = stubStockTransferDetailsByLot;
    this.stubStockTransferDetailsBySerial = stubStockTransferDetailsBySerial;
  }

  /**
   * Returns the root held since bind: the very view inflate created or the caller passed in, not a
   * copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach. The inflater then has no parent to build LayoutParams from, so
   * the layout_ attributes on the layout's root element are not applied, and whoever adds the root
   * somewhere must supply its params.
   */
  @NonNull
  public static ContentStockTransferDetailsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because addView is called on parent with no
   * check.
   */
  @NonNull
  public static ContentStockTransferDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent in with attach false lets the inflater build LayoutParams that suit the
    // parent's type while this method keeps the attach step. It also means the call returns the
    // layout's own root rather than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.content_stock_transfer_details_common, parent, false);
    // The add happens before bind. If bind then throws, root stays attached to parent even though
    // no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // All checking of the tree happens in bind; inflate adds none of its own.
    return bind(root);
  }

  /**
   * Accepts any view tree, including one inflated elsewhere, but with two conditions. rootView
   * must be a RelativeLayout, or the final cast throws ClassCastException. Each id must also
   * resolve to a view of its field's type, or the assignment from the generic lookup throws
   * ClassCastException.
   */
  @NonNull
  public static ContentStockTransferDetailsCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view just sought. Only
    // the first absent view in this order is reported, even if later ones are absent too. For
    // example, if the tree lacks only content_stock_transfer_details_common_tv_sscc, the 17
    // lookups before it succeed and the 18th returns null. The break then skips the remaining
    // eight lookups and the return, and the exception names the sscc id.
    missingId: {
      id = R.id.content_stock_transfer_details_by_serial_fl_main;
      // ViewBindings.findChildViewById searches rootView's children and their descendants, never
      // rootView itself. If an id occurs more than once, only the first match found is kept.
      FrameLayout contentStockTransferDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_by_serial_tv_item_title;
      TextView contentStockTransferDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_ll_item;
      LinearLayout contentStockTransferDetailsCommonLlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonLlItem == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_ll_location;
      LinearLayout contentStockTransferDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_ll_quick_mode_destination_location;
      LinearLayout contentStockTransferDetailsCommonLlQuickModeDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonLlQuickModeDestinationLocation == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_ll_stock_amount;
      LinearLayout contentStockTransferDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_ll_warehouse;
      LinearLayout contentStockTransferDetailsCommonLlWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonLlWarehouse == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_stock_amount_title;
      TextView contentStockTransferDetailsCommonStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonStockAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_stock_amount_value;
      TextView contentStockTransferDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_action;
      TextView contentStockTransferDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_default_location_title;
      TextView contentStockTransferDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_item_code;
      TextView contentStockTransferDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_item_name;
      TextView contentStockTransferDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_location_code;
      TextView contentStockTransferDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_location_title;
      TextView contentStockTransferDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_quick_mode_destination_location_code;
      TextView contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_quick_mode_destination_location_title;
      TextView contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_sscc;
      TextView contentStockTransferDetailsCommonTvSscc = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvSscc == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_warehouse_code;
      TextView contentStockTransferDetailsCommonTvWarehouseCode = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvWarehouseCode == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_common_tv_warehouse_title;
      TextView contentStockTransferDetailsCommonTvWarehouseTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCommonTvWarehouseTitle == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_complete_item_text;
      TextView contentStockTransferDetailsCompleteItemText = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCompleteItemText == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_complete_location_text;
      TextView contentStockTransferDetailsCompleteLocationText = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCompleteLocationText == null) {
        break missingId;
      }

      id = R.id.content_stock_transfer_details_complete_rl;
      RelativeLayout contentStockTransferDetailsCompleteRl = ViewBindings.findChildViewById(rootView, id);
      if (contentStockTransferDetailsCompleteRl == null) {
        break missingId;
      }

      // The stubs are found like any other view, so bind succeeds only while they are still in the
      // tree. Once a stub has been inflated and replaced, binding that same tree again can fail on
      // the stub's id.
      id = R.id.stub_stock_transfer_details_by_item;
      ViewStub stubStockTransferDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubStockTransferDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_stock_transfer_details_by_lot;
      ViewStub stubStockTransferDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubStockTransferDetailsByLot == null) {
        break missingId;
      }

      id = R.id.stub_stock_transfer_details_by_serial;
      ViewStub stubStockTransferDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubStockTransferDetailsBySerial == null) {
        break missingId;
      }

      // Reached only when all 26 lookups returned a view. The root is not cast until this point,
      // so a root of the wrong type fails only after every lookup has succeeded.
      return new ContentStockTransferDetailsCommonBinding((RelativeLayout) rootView,
          contentStockTransferDetailsBySerialFlMain, contentStockTransferDetailsBySerialTvItemTitle,
          contentStockTransferDetailsCommonLlItem, contentStockTransferDetailsCommonLlLocation,
          contentStockTransferDetailsCommonLlQuickModeDestinationLocation,
          contentStockTransferDetailsCommonLlStockAmount, contentStockTransferDetailsCommonLlWarehouse,
          contentStockTransferDetailsCommonStockAmountTitle, contentStockTransferDetailsCommonStockAmountValue,
          contentStockTransferDetailsCommonTvAction, contentStockTransferDetailsCommonTvDefaultLocationTitle,
          contentStockTransferDetailsCommonTvItemCode, contentStockTransferDetailsCommonTvItemName,
          contentStockTransferDetailsCommonTvLocationCode, contentStockTransferDetailsCommonTvLocationTitle,
          contentStockTransferDetailsCommonTvQuickModeDestinationLocationCode,
          contentStockTransferDetailsCommonTvQuickModeDestinationLocationTitle,
          contentStockTransferDetailsCommonTvSscc, contentStockTransferDetailsCommonTvWarehouseCode,
          contentStockTransferDetailsCommonTvWarehouseTitle, contentStockTransferDetailsCompleteItemText,
          contentStockTransferDetailsCompleteLocationText, contentStockTransferDetailsCompleteRl,
          stubStockTransferDetailsByItem, stubStockTransferDetailsByLot, stubStockTransferDetailsBySerial);
    }
    // id still holds the lookup that failed, and getResourceName turns it into its full name in
    // the form package:id/entry, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it passes out through both inflate methods with no
    // throws clause and ends the caller unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
