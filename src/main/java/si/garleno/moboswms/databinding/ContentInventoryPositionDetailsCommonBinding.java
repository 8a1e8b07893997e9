/*
 * Binds the views of one inflated layout to typed, final fields, so callers reach them without
 * doing their own lookups. An instance comes from either inflate overload or from bind on a view
 * that is already inflated. Both inflate overloads end in bind, which fetches every required child
 * by resource id in a fixed order and fails on the first one absent. The constructor only stores
 * what bind found, so every field is non-null once an instance exists. Nothing is reassigned after
 * construction, and the class holds no state beyond these view references.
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

public final class ContentInventoryPositionDetailsCommonBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which narrows the ViewBinding return type to
   * LinearLayout. bind casts the given view to that type only after all lookups succeed, so a root
   * of another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor and never reassigned. bind assigns the result
   * of a generic lookup to a typed local, so a view of the wrong class under an id fails with a
   * ClassCastException at that assignment.
   */
  @NonNull
  public final FrameLayout contentInventoryPositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentInventoryPositionDetailsBySerialTvItemTitle;

  @NonNull
  public final LinearLayout contentInventoryPositionDetailsCommonLlLocation;

  @NonNull
  public final RelativeLayout contentInventoryPositionDetailsCommonRlItem;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentInventoryPositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final ImageButton contentInventoryPositionDetailsIbAmountInPack;

  @NonNull
  public final RelativeLayout contentInventoryPositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentInventoryPositionDetailsRlAmountInPackForProduct;

  @NonNull
  public final TextView contentInventoryPositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentInventoryPositionDetailsTvAmountInPackageForProduct;

  /**
   * The three stub fields hold the ViewStub objects themselves. Inflating a stub replaces it in
   * the hierarchy with the inflated layout, but these fields still point at the stub, so the
   * inflated view must be taken from the stub's inflate return value or looked up again.
   */
  @NonNull
  public final ViewStub stubInventoryPositionDetailsByItem;

  @NonNull
  public final ViewStub stubInventoryPositionDetailsByLot;

  @NonNull
  public final ViewStub stubInventoryPositionDetailsBySerial;

  /**
   * Private so that bind is the only way to build an instance. Many parameters share the same
   * type, mostly TextView, so swapping two arguments in bind's call would still compile and would
   * bind the wrong views without any error.
   */
  private ContentInventoryPositionDetailsCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentInventoryPositionDetailsBySerialFlMain,
      @NonNull TextView contentInventoryPositionDetailsBySerialTvItemTitle,
      @NonNull LinearLayout contentInventoryPositionDetailsCommonLlLocation,
      @NonNull RelativeLayout contentInventoryPositionDetailsCommonRlItem,
      @NonNull TextView contentInventoryPositionDetailsCommonTvAction,
      @NonNull TextView contentInventoryPositionDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentInventoryPositionDetailsCommonTvItemCode,
      @NonNull TextView contentInventoryPositionDetailsCommonTvItemName,
      @NonNull TextView contentInventoryPositionDetailsCommonTvLocationCode,
      @NonNull TextView contentInventoryPositionDetailsCommonTvLocationTitle,
      @NonNull TextView contentInventoryPositionDetailsCommonTvMeasureUnit,
      @NonNull ImageButton contentInventoryPositionDetailsIbAmountInPack,
      @NonNull RelativeLayout contentInventoryPositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentInventoryPositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentInventoryPositionDetailsTvAmountInPackage,
      @NonNull TextView contentInventoryPositionDetailsTvAmountInPackageForProduct,
      @NonNull ViewStub stubInventoryPositionDetailsByItem,
      @NonNull ViewStub stubInventoryPositionDetailsByLot,
      @NonNull ViewStub stubInventoryPositionDetailsBySerial) {
    this.rootView = rootView;
    this.contentInventoryPositionDetailsBySerialFlMain = contentInventoryPositionDetailsBySerialFlMain;
    this.contentInventoryPositionDetailsBySerialTvItemTitle = contentInventoryPositionDetailsBySerialTvItemTitle;
    this.contentInventoryPositionDetailsCommonLlLocation = contentInventoryPositionDetailsCommonLlLocation;
    this.contentInventoryPositionDetailsCommonRlItem = contentInventoryPositionDetailsCommonRlItem;
    this.contentInventoryPositionDetailsCommonTvAction = contentInventoryPositionDetailsCommonTvAction;
    this.contentInventoryPositionDetailsCommonTvDefaultLocationTitle = contentInventoryPositionDetailsCommonTvDefaultLocationTitle;
    this.contentInventoryPositionDetailsCommonTvItemCode = contentInventoryPositionDetailsCommonTvItemCode;
    this.contentInventoryPositionDetailsCommonTvItemName = contentInventoryPositionDetailsCommonTvItemName;
    this.contentInventoryPositionDetailsCommonTvLocationCode = contentInventoryPositionDetailsCommonTvLocationCode;
    this.contentInventoryPositionDetailsCommonTvLocationTitle = contentInventoryPositionDetailsCommonTvLocationTitle;
    this.contentInventoryPositionDetailsCommonTvMeasureUnit = contentInventoryPositionDetailsCommonTvMeasureUnit;
    this.contentInventoryPositionDetailsIbAmountInPack = contentInventoryPositionDetailsIbAmountInPack;
    this.contentInventoryPositionDetailsRlAmountInPack = contentInventoryPositionDetailsRlAmountInPack;
    this.contentInventoryPositionDetailsRlAmountInPackForProduct = contentInventoryPositionDetailsRlAmountInPackForProduct;
    this.contentInventoryPositionDetailsTvAmountInPackage = contentInventoryPositionDetailsTvAmountInPackage;
    this.contentInventoryPositionDetailsTvAmountInPackageForProduct = contentInventoryPositionDetailsTvAmountInPackageForProduct;
    this.stubInventoryPositionDetailsByItem = stubInventoryPositionDetailsByItem;
    this.stubInventoryPositionDetailsByLot = stubInventoryPositionDetailsByLot;
    this.stubInventoryPositionDetailsBySerial = stubInventoryPositionDetailsBySerial;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind (or that inflate produced) every time, not a new
    // view.
    return rootView;
  }

  @NonNull
  public static ContentInventoryPositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). With no parent, the root's layout attributes that
    // need a parent's LayoutParams are not applied, and the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryPositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build LayoutParams from the
    // root's layout attributes without adding it yet. The returned view is then the layout root
    // that bind expects, rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.content_inventory_position_details_common, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. When it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up each required child with ViewBindings.findChildViewById, which searches rootView's
   * children and not rootView itself, in the order shown, and stops at the first null. For
   * example, if the item-code TextView is absent, the six lookups before it succeed, id holds its
   * resource id, control leaves the block, and a NullPointerException names that id. Later ids are
   * never checked, so a layout missing several views reports only the earliest one.
   */
  @NonNull
  public static ContentInventoryPositionDetailsCommonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id" for the error message.
    int id;
    missingId: {
      // The order of these lookups decides which missing id gets reported. A new view needs its
      // own id assignment right before its lookup, or the error will name the previous view.
      id = R.id.content_inventory_position_details_by_serial_fl_main;
      FrameLayout contentInventoryPositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_serial_tv_item_title;
      TextView contentInventoryPositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_ll_location;
      LinearLayout contentInventoryPositionDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_rl_item;
      RelativeLayout contentInventoryPositionDetailsCommonRlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonRlItem == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_action;
      TextView contentInventoryPositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_default_location_title;
      TextView contentInventoryPositionDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_item_code;
      TextView contentInventoryPositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_item_name;
      TextView contentInventoryPositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_location_code;
      TextView contentInventoryPositionDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_location_title;
      TextView contentInventoryPositionDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_common_tv_measure_unit;
      TextView contentInventoryPositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_ib_amount_in_pack;
      ImageButton contentInventoryPositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_rl_amount_in_pack;
      RelativeLayout contentInventoryPositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentInventoryPositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_tv_amount_in_package;
      TextView contentInventoryPositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_tv_amount_in_package_for_product;
      TextView contentInventoryPositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      id = R.id.stub_inventory_position_details_by_item;
      ViewStub stubInventoryPositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubInventoryPositionDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_inventory_position_details_by_lot;
      ViewStub stubInventoryPositionDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubInventoryPositionDetailsByLot == null) {
        break missingId;
      }

      id = R.id.stub_inventory_position_details_by_serial;
      ViewStub stubInventoryPositionDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubInventoryPositionDetailsBySerial == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast of rootView to LinearLayout
      // happens here, after every lookup.
      return new ContentInventoryPositionDetailsCommonBinding((LinearLayout) rootView,
          contentInventoryPositionDetailsBySerialFlMain,
          contentInventoryPositionDetailsBySerialTvItemTitle,
          contentInventoryPositionDetailsCommonLlLocation,
          contentInventoryPositionDetailsCommonRlItem, contentInventoryPositionDetailsCommonTvAction,
          contentInventoryPositionDetailsCommonTvDefaultLocationTitle,
          contentInventoryPositionDetailsCommonTvItemCode,
          contentInventoryPositionDetailsCommonTvItemName,
          contentInventoryPositionDetailsCommonTvLocationCode,
          contentInventoryPositionDetailsCommonTvLocationTitle,
          contentInventoryPositionDetailsCommonTvMeasureUnit,
          contentInventoryPositionDetailsIbAmountInPack,
          contentInventoryPositionDetailsRlAmountInPack,
          contentInventoryPositionDetailsRlAmountInPackForProduct,
          contentInventoryPositionDetailsTvAmountInPackage,
          contentInventoryPositionDetailsTvAmountInPackageForProduct, stubInventoryPositionDetailsByItem,
          stubInventoryPositionDetailsByLot, stubInventoryPositionDetailsBySerial);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. Only a
    // break reaches this line, because the success path inside the block returns.
    String missingId = rootView.getResources().getResourceName(id);
    // The type alone does not separate a missing view from any other null failure; only the
    // message carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
