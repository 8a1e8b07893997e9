/*
 * Holds direct references to the views of the content_warehouse_move_position_details_common
 * layout, so callers reach them as fields instead of searching by id each time. Both inflate
 * overloads end in bind, which looks up every required child of the root in a fixed order and
 * passes them all to the private constructor. The object is built only when every lookup
 * succeeded; the first missing view stops the process with a NullPointerException that names its
 * resource. bind casts the root to LinearLayout, and it treats the three ViewStub placeholders as
 * required views like the rest.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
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
 * Implements ViewBinding, whose getRoot contract lets shared code treat this binding like any
 * other; the class keeps no state besides view references that never change after construction.
 */
public final class ContentWarehouseMovePositionDetailsCommonBinding implements ViewBinding {
  /**
   * The same object as the View given to bind, narrowed to LinearLayout; kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and set once by the constructor, and bind passes only
   * non-null lookups, so callers may use these fields without null checks for the life of the
   * binding.
   */
  @NonNull
  public final FrameLayout contentWarehouseMovePositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsBySerialTvItemTitle;

  @NonNull
  public final ImageButton contentWarehouseMovePositionDetailsCommonIbLeft;

  @NonNull
  public final ImageButton contentWarehouseMovePositionDetailsCommonIbRight;

  @NonNull
  public final LinearLayout contentWarehouseMovePositionDetailsCommonLlDestinationLocation;

  @NonNull
  public final LinearLayout contentWarehouseMovePositionDetailsCommonLlSourceLocation;

  @NonNull
  public final LinearLayout contentWarehouseMovePositionDetailsCommonLlStockAmount;

  @NonNull
  public final RelativeLayout contentWarehouseMovePositionDetailsCommonRlItem;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonStockAmountTitle;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvNavigationCounter;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvProductZone1Title;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvProductZone2Title;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsCommonTvSourceLocationCode;

  @NonNull
  public final ImageButton contentWarehouseMovePositionDetailsIbAmountInPack;

  @NonNull
  public final RelativeLayout contentWarehouseMovePositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentWarehouseMovePositionDetailsRlAmountInPackForProduct;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentWarehouseMovePositionDetailsTvAmountInPackageForProduct;

  /**
   * Each stub field keeps pointing at the ViewStub object itself, not at whatever layout it later
   * inflates; code that needs the inflated content must use the View returned by ViewStub.inflate.
   */
  @NonNull
  public final ViewStub stubWarehouseMovePositionDetailsByItem;

  @NonNull
  public final ViewStub stubWarehouseMovePositionDetailsByLot;

  @NonNull
  public final ViewStub stubWarehouseMovePositionDetailsBySerial;

  /**
   * Private, so bind is the only path to an instance. The parameter order must match both the
   * field assignments and bind's call; most parameters are TextView, so swapping two of them
   * compiles and silently puts a view in the wrong field.
   */
  private ContentWarehouseMovePositionDetailsCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentWarehouseMovePositionDetailsBySerialFlMain,
      @NonNull TextView contentWarehouseMovePositionDetailsBySerialTvItemTitle,
      @NonNull ImageButton contentWarehouseMovePositionDetailsCommonIbLeft,
      @NonNull ImageButton contentWarehouseMovePositionDetailsCommonIbRight,
      @NonNull LinearLayout contentWarehouseMovePositionDetailsCommonLlDestinationLocation,
      @NonNull LinearLayout contentWarehouseMovePositionDetailsCommonLlSourceLocation,
      @NonNull LinearLayout contentWarehouseMovePositionDetailsCommonLlStockAmount,
      @NonNull RelativeLayout contentWarehouseMovePositionDetailsCommonRlItem,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonStockAmountTitle,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonStockAmountValue,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvAction,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvItemCode,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvItemName,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvMeasureUnit,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvNavigationCounter,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvProductZone1Title,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvProductZone2Title,
      @NonNull TextView contentWarehouseMovePositionDetailsCommonTvSourceLocationCode,
      @NonNull ImageButton contentWarehouseMovePositionDetailsIbAmountInPack,
      @NonNull RelativeLayout contentWarehouseMovePositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentWarehouseMovePositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentWarehouseMovePositionDetailsTvAmountInPackage,
      @NonNull TextView contentWarehouseMovePositionDetailsTvAmountInPackageForProduct,
      @NonNull ViewStub stubWarehouseMovePositionDetailsByItem,
      @NonNull ViewStub stubWarehouseMovePositionDetailsByLot,
      @NonNull ViewStub stubWarehouseMovePositionDetailsBySerial) {
    // Stores the references as given; no view is inspected or changed, so constructing a binding
    // has no effect on the layout.
    this.rootView = rootView;
    this.contentWarehouseMovePositionDetailsBySerialFlMain = contentWarehouseMovePositionDetailsBySerialFlMain;
    this.contentWarehouseMovePositionDetailsBySerialTvItemTitle = contentWarehouseMovePositionDetailsBySerialTvItemTitle;
    this.contentWarehouseMovePositionDetailsCommonIbLeft = contentWarehouseMovePositionDetailsCommonIbLeft;
    this.contentWarehouseMovePositionDetailsCommonIbRight = contentWarehouseMovePositionDetailsCommonIbRight;
    this.contentWarehouseMovePositionDetailsCommonLlDestinationLocation = contentWarehouseMovePositionDetailsCommonLlDestinationLocation;
    this.contentWarehouseMovePositionDetailsCommonLlSourceLocation = contentWarehouseMovePositionDetailsCommonLlSourceLocation;
    this.contentWarehouseMovePositionDetailsCommonLlStockAmount = contentWarehouseMovePositionDetailsCommonLlStockAmount;
    this.contentWarehouseMovePositionDetailsCommonRlItem = contentWarehouseMovePositionDetailsCommonRlItem;
    this.contentWarehouseMovePositionDetailsCommonStockAmountTitle = contentWarehouseMovePositionDetailsCommonStockAmountTitle;
    this.contentWarehouseMovePositionDetailsCommonStockAmountValue = contentWarehouseMovePositionDetailsCommonStockAmountValue;
    this.contentWarehouseMovePositionDetailsCommonTvAction = contentWarehouseMovePositionDetailsCommonTvAction;
    this.contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode = contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode;
    this.contentWarehouseMovePositionDetailsCommonTvItemCode = contentWarehouseMovePositionDetailsCommonTvItemCode;
    this.contentWarehouseMovePositionDetailsCommonTvItemName = contentWarehouseMovePositionDetailsCommonTvItemName;
    this.contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle = contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle;
    this.contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle = contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle;
    this.contentWarehouseMovePositionDetailsCommonTvMeasureUnit = contentWarehouseMovePositionDetailsCommonTvMeasureUnit;
    this.contentWarehouseMovePositionDetailsCommonTvNavigationCounter = contentWarehouseMovePositionDetailsCommonTvNavigationCounter;
    this.contentWarehouseMovePositionDetailsCommonTvProductZone1Title = contentWarehouseMovePositionDetailsCommonTvProductZone1Title;
    this.contentWarehouseMovePositionDetailsCommonTvProductZone2Title = contentWarehouseMovePositionDetailsCommonTvProductZone2Title;
    this.contentWarehouseMovePositionDetailsCommonTvSourceLocationCode = contentWarehouseMovePositionDetailsCommonTvSourceLocationCode;
    this.contentWarehouseMovePositionDetailsIbAmountInPack = contentWarehouseMovePositionDetailsIbAmountInPack;
    this.contentWarehouseMovePositionDetailsRlAmountInPack = contentWarehouseMovePositionDetailsRlAmountInPack;
    this.contentWarehouseMovePositionDetailsRlAmountInPackForProduct = contentWarehouseMovePositionDetailsRlAmountInPackForProduct;
    this.contentWarehouseMovePositionDetailsTvAmountInPackage = contentWarehouseMovePositionDetailsTvAmountInPackage;
    this.contentWarehouseMovePositionDetailsTvAmountInPackageForProduct = contentWarehouseMovePositionDetailsTvAmountInPackageForProduct;
    this.stubWarehouseMovePositionDetailsByItem = stubWarehouseMovePositionDetailsByItem;
    this.stubWarehouseMovePositionDetailsByLot = stubWarehouseMovePositionDetailsByLot;
    this.stubWarehouseMovePositionDetailsBySerial = stubWarehouseMovePositionDetailsBySerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes are not resolved against any
   * parent's LayoutParams; use the three-argument form when the destination ViewGroup is known.
   */
  @NonNull
  public static ContentWarehouseMovePositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes attachToParent false, so the addView branch of the three-argument form is never taken
    // from this overload and a null parent is fine here.
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to LayoutInflater.inflate lets it build LayoutParams from the root's layout_*
   * attributes without attaching. With attachToParent true, parent must be non-null, because
   * addView is called on it. In every case the binding is built from the inflated root, never from
   * parent.
   */
  @NonNull
  public static ContentWarehouseMovePositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_warehouse_move_position_details_common, parent, false);
    // Adding after inflation, rather than letting inflate attach, keeps root equal to the layout
    // root; LayoutInflater.inflate with attachment returns the parent instead, which bind would
    // then search and cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout holding every required id.
   * ViewBindings.findChildViewById searches rootView's children and their descendants, not
   * rootView itself. The 29 lookups run in field order, so only the first absent id is reported:
   * if both the common_tv_item_code view and the tv_amount_in_package view are missing, the
   * message names the item code view, because it is checked earlier.
   */
  @NonNull
  public static ContentWarehouseMovePositionDetailsCommonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves id holding the view that failed;
      // with the assignment placed after the lookup, the message would name the previously found
      // view instead.
      id = R.id.content_warehouse_move_position_details_by_serial_fl_main;
      // findChildViewById is generic, so its result is cast to the variable's type at this
      // assignment. A view with the right id but another class, such as a TextView where a
      // FrameLayout is expected, fails with ClassCastException rather than the missing-id
      // exception.
      FrameLayout contentWarehouseMovePositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_by_serial_tv_item_title;
      TextView contentWarehouseMovePositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_ib_left;
      ImageButton contentWarehouseMovePositionDetailsCommonIbLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonIbLeft == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_ib_right;
      ImageButton contentWarehouseMovePositionDetailsCommonIbRight = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonIbRight == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_ll_destination_location;
      LinearLayout contentWarehouseMovePositionDetailsCommonLlDestinationLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonLlDestinationLocation == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_ll_source_location;
      LinearLayout contentWarehouseMovePositionDetailsCommonLlSourceLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonLlSourceLocation == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_ll_stock_amount;
      LinearLayout contentWarehouseMovePositionDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_rl_item;
      RelativeLayout contentWarehouseMovePositionDetailsCommonRlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonRlItem == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_stock_amount_title;
      TextView contentWarehouseMovePositionDetailsCommonStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonStockAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_stock_amount_value;
      TextView contentWarehouseMovePositionDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_action;
      TextView contentWarehouseMovePositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_destination_location_code;
      TextView contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_item_code;
      TextView contentWarehouseMovePositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_item_name;
      TextView contentWarehouseMovePositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_location_destination_title;
      TextView contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_location_source_title;
      TextView contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_measure_unit;
      TextView contentWarehouseMovePositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_navigation_counter;
      TextView contentWarehouseMovePositionDetailsCommonTvNavigationCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvNavigationCounter == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_product_zone_1_title;
      TextView contentWarehouseMovePositionDetailsCommonTvProductZone1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvProductZone1Title == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_product_zone_2_title;
      TextView contentWarehouseMovePositionDetailsCommonTvProductZone2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvProductZone2Title == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_common_tv_source_location_code;
      TextView contentWarehouseMovePositionDetailsCommonTvSourceLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsCommonTvSourceLocationCode == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_ib_amount_in_pack;
      ImageButton contentWarehouseMovePositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_rl_amount_in_pack;
      RelativeLayout contentWarehouseMovePositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentWarehouseMovePositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_tv_amount_in_package;
      TextView contentWarehouseMovePositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_position_details_tv_amount_in_package_for_product;
      TextView contentWarehouseMovePositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      // The three stubs are checked last, and each is required like any other view, so bind must
      // run while all of them are still present in the tree.
      id = R.id.stub_warehouse_move_position_details_by_item;
      ViewStub stubWarehouseMovePositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubWarehouseMovePositionDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_warehouse_move_position_details_by_lot;
      ViewStub stubWarehouseMovePositionDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubWarehouseMovePositionDetailsByLot == null) {
        break missingId;
      }

      id = R.id.stub_warehouse_move_position_details_by_serial;
      ViewStub stubWarehouseMovePositionDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubWarehouseMovePositionDetailsBySerial == null) {
        break missingId;
      }

      // Reached only when all 29 lookups returned non-null. The cast needs the layout root to be a
      // LinearLayout; any other root type fails here with ClassCastException after every child
      // lookup has already passed.
      return new ContentWarehouseMovePositionDetailsCommonBinding((LinearLayout) rootView,
          contentWarehouseMovePositionDetailsBySerialFlMain,
          contentWarehouseMovePositionDetailsBySerialTvItemTitle,
          contentWarehouseMovePositionDetailsCommonIbLeft,
          contentWarehouseMovePositionDetailsCommonIbRight,
          contentWarehouseMovePositionDetailsCommonLlDestinationLocation,
          contentWarehouseMovePositionDetailsCommonLlSourceLocation,
          contentWarehouseMovePositionDetailsCommonLlStockAmount,
          contentWarehouseMovePositionDetailsCommonRlItem,
          contentWarehouseMovePositionDetailsCommonStockAmountTitle,
          contentWarehouseMovePositionDetailsCommonStockAmountValue,
          contentWarehouseMovePositionDetailsCommonTvAction,
          contentWarehouseMovePositionDetailsCommonTvDestinationLocationCode,
          contentWarehouseMovePositionDetailsCommonTvItemCode,
          contentWarehouseMovePositionDetailsCommonTvItemName,
          contentWarehouseMovePositionDetailsCommonTvLocationDestinationTitle,
          contentWarehouseMovePositionDetailsCommonTvLocationSourceTitle,
          contentWarehouseMovePositionDetailsCommonTvMeasureUnit,
          contentWarehouseMovePositionDetailsCommonTvNavigationCounter,
          contentWarehouseMovePositionDetailsCommonTvProductZone1Title,
          contentWarehouseMovePositionDetailsCommonTvProductZone2Title,
          contentWarehouseMovePositionDetailsCommonTvSourceLocationCode,
          contentWarehouseMovePositionDetailsIbAmountInPack,
          contentWarehouseMovePositionDetailsRlAmountInPack,
          contentWarehouseMovePositionDetailsRlAmountInPackForProduct,
          contentWarehouseMovePositionDetailsTvAmountInPackage,
          contentWarehouseMovePositionDetailsTvAmountInPackageForProduct,
          stubWarehouseMovePositionDetailsByItem,
          stubWarehouseMovePositionDetailsByLot,
          stubWarehouseMovePositionDetailsBySerial);
    }
    // Reached only through a break, so id names a view that was not found; getResourceName turns
    // the integer into a package:id/entry string, for example one ending in
    // id/content_warehouse_move_position_details_common_tv_action.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so neither bind nor the inflate overloads declare it, and it
    // propagates to whatever triggered inflation; its message carries the resource name rather
    // than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
