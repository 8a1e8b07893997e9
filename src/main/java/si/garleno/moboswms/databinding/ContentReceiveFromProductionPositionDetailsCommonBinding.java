/*
 * Binds the views of one inflated layout to typed final fields, so screen code reaches each widget
 * without searching by id again. Control enters through either inflate overload, which inflates
 * the layout and passes its root to bind, or directly through bind for a view inflated elsewhere.
 * bind looks up twenty-four required child views in a fixed order, and the first one not found
 * ends the work with an exception rather than a partly filled object. On success the private
 * constructor stores the root and every found view, and getRoot hands the root back typed as
 * LinearLayout. Three fields are ViewStub placeholders that stay uninflated here.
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
 * Instances are immutable holders: every field is final and set once in the constructor, so a
 * binding describes the view tree exactly as it was when bind ran.
 */
public final class ContentReceiveFromProductionPositionDetailsCommonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the passed root to LinearLayout, so
   * a root of any other class fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id carries a by_serial prefix, yet bind demands it directly under this root, so it must
   * already exist when bind runs; a view that appears only after a stub is inflated would fail
   * that lookup.
   */
  @NonNull
  public final FrameLayout contentReceiveFromProductionPositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsBySerialTvItemTitle;

  @NonNull
  public final LinearLayout contentReceiveFromProductionPositionDetailsCommonLlLocation;

  @NonNull
  public final LinearLayout contentReceiveFromProductionPositionDetailsCommonLlStockAmount;

  @NonNull
  public final RelativeLayout contentReceiveFromProductionPositionDetailsCommonRlItem;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonStockAmountTitle;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title;

  /**
   * Declared as ImageButton, so the view carrying this id in the layout must be an ImageButton or
   * a subclass, or the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageButton contentReceiveFromProductionPositionDetailsIbAmountInPack;

  @NonNull
  public final RelativeLayout contentReceiveFromProductionPositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct;

  /**
   * Each stub field points at the placeholder object; after ViewStub.inflate() the stub removes
   * itself from the hierarchy and this field still references the detached stub, so the newly
   * inflated view has to be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub stubReceiveFromProductionPositionDetailsByItem;

  @NonNull
  public final ViewStub stubReceiveFromProductionPositionDetailsByLot;

  @NonNull
  public final ViewStub stubReceiveFromProductionPositionDetailsBySerial;

  /**
   * Private, so the only route to an instance is bind, which passes a non-null view for every
   * parameter; the argument order at the call in bind must match this parameter order, since many
   * neighbouring parameters share a type and a swap would still compile.
   */
  private ContentReceiveFromProductionPositionDetailsCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentReceiveFromProductionPositionDetailsBySerialFlMain,
      @NonNull TextView contentReceiveFromProductionPositionDetailsBySerialTvItemTitle,
      @NonNull LinearLayout contentReceiveFromProductionPositionDetailsCommonLlLocation,
      @NonNull LinearLayout contentReceiveFromProductionPositionDetailsCommonLlStockAmount,
      @NonNull RelativeLayout contentReceiveFromProductionPositionDetailsCommonRlItem,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonStockAmountTitle,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonStockAmountValue,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvAction,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvItemCode,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvItemName,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvLocationCode,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvLocationTitle,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title,
      @NonNull TextView contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title,
      @NonNull ImageButton contentReceiveFromProductionPositionDetailsIbAmountInPack,
      @NonNull RelativeLayout contentReceiveFromProductionPositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentReceiveFromProductionPositionDetailsTvAmountInPackage,
      @NonNull TextView contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct,
      @NonNull ViewStub stubReceiveFromProductionPositionDetailsByItem,
      @NonNull ViewStub stubReceiveFromProductionPositionDetailsByLot,
      @NonNull ViewStub stubReceiveFromProductionPositionDetailsBySerial) {
    // Plain reference assignments: the binding shares the live view objects, so changes made
    // through a field show on screen immediately.
    this.rootView = rootView;
    this.contentReceiveFromProductionPositionDetailsBySerialFlMain = contentReceiveFromProductionPositionDetailsBySerialFlMain;
    this.contentReceiveFromProductionPositionDetailsBySerialTvItemTitle = contentReceiveFromProductionPositionDetailsBySerialTvItemTitle;
    this.contentReceiveFromProductionPositionDetailsCommonLlLocation = contentReceiveFromProductionPositionDetailsCommonLlLocation;
    this.contentReceiveFromProductionPositionDetailsCommonLlStockAmount = contentReceiveFromProductionPositionDetailsCommonLlStockAmount;
    this.contentReceiveFromProductionPositionDetailsCommonRlItem = contentReceiveFromProductionPositionDetailsCommonRlItem;
    this.contentReceiveFromProductionPositionDetailsCommonStockAmountTitle = contentReceiveFromProductionPositionDetailsCommonStockAmountTitle;
    this.contentReceiveFromProductionPositionDetailsCommonStockAmountValue = contentReceiveFromProductionPositionDetailsCommonStockAmountValue;
    this.contentReceiveFromProductionPositionDetailsCommonTvAction = contentReceiveFromProductionPositionDetailsCommonTvAction;
    this.contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle = contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle;
    this.contentReceiveFromProductionPositionDetailsCommonTvItemCode = contentReceiveFromProductionPositionDetailsCommonTvItemCode;
    this.contentReceiveFromProductionPositionDetailsCommonTvItemName = contentReceiveFromProductionPositionDetailsCommonTvItemName;
    this.contentReceiveFromProductionPositionDetailsCommonTvLocationCode = contentReceiveFromProductionPositionDetailsCommonTvLocationCode;
    this.contentReceiveFromProductionPositionDetailsCommonTvLocationTitle = contentReceiveFromProductionPositionDetailsCommonTvLocationTitle;
    this.contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit = contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit;
    this.contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title = contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title;
    this.contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title = contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title;
    this.contentReceiveFromProductionPositionDetailsIbAmountInPack = contentReceiveFromProductionPositionDetailsIbAmountInPack;
    this.contentReceiveFromProductionPositionDetailsRlAmountInPack = contentReceiveFromProductionPositionDetailsRlAmountInPack;
    this.contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct = contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct;
    this.contentReceiveFromProductionPositionDetailsTvAmountInPackage = contentReceiveFromProductionPositionDetailsTvAmountInPackage;
    this.contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct = contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct;
    this.stubReceiveFromProductionPositionDetailsByItem = stubReceiveFromProductionPositionDetailsByItem;
    this.stubReceiveFromProductionPositionDetailsByLot = stubReceiveFromProductionPositionDetailsByLot;
    this.stubReceiveFromProductionPositionDetailsBySerial = stubReceiveFromProductionPositionDetailsBySerial;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayout, which the cast in
   * bind guarantees.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater builds no layout params for the root and the root
   * element's layout_ attributes take no effect until some container assigns params when the view
   * is added.
   */
  @NonNull
  public static ContentReceiveFromProductionPositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent set to true requires a non-null parent, otherwise the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ContentReceiveFromProductionPositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params built for that container; attaching
    // is always refused here because an attaching inflate returns the parent rather than this
    // layout's root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.content_receive_from_production_position_details_common, parent, false);
    if (attachToParent) {
      // Attaching manually gives the same result as an attaching inflate, adding the root as the
      // last child of the parent, while root still refers to this layout.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only once the root already sits
    // in the parent.
    return bind(root);
  }

  /**
   * Works on any view, not only one from inflate; lookups search beneath rootView and run in
   * declaration order, so when several views are absent only the first in this order is named in
   * the error.
   */
  @NonNull
  public static ContentReceiveFromProductionPositionDetailsCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error below can name the missing view.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the error code;
    // the code after the block is reached only through a break, never by falling out of the block.
    missingId: {
      // Worked case: if the layout lacks this first view, id holds this value, the lookup yields
      // null, and the break skips every later lookup, so the error names this id.
      id = R.id.content_receive_from_production_position_details_by_serial_fl_main;
      // The lookup is generic, so the declared local type decides the cast; a view with this id
      // but a different class throws ClassCastException here instead of producing null.
      FrameLayout contentReceiveFromProductionPositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_serial_tv_item_title;
      TextView contentReceiveFromProductionPositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_ll_location;
      LinearLayout contentReceiveFromProductionPositionDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_ll_stock_amount;
      LinearLayout contentReceiveFromProductionPositionDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_rl_item;
      RelativeLayout contentReceiveFromProductionPositionDetailsCommonRlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonRlItem == null) {
        break missingId;
      }

      // Title and value of the stock amount are separate required views, so removing either from
      // the layout breaks binding even where a screen never shows stock amounts.
      id = R.id.content_receive_from_production_position_details_common_stock_amount_title;
      TextView contentReceiveFromProductionPositionDetailsCommonStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonStockAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_stock_amount_value;
      TextView contentReceiveFromProductionPositionDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_action;
      TextView contentReceiveFromProductionPositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_default_location_title;
      TextView contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_item_code;
      TextView contentReceiveFromProductionPositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_item_name;
      TextView contentReceiveFromProductionPositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_location_code;
      TextView contentReceiveFromProductionPositionDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_location_title;
      TextView contentReceiveFromProductionPositionDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_measure_unit;
      TextView contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      // Both product zone titles are checked independently; a layout carrying only one of them
      // still fails at whichever of the two is missing.
      id = R.id.content_receive_from_production_position_details_common_tv_product_zone_1_title;
      TextView contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_common_tv_product_zone_2_title;
      TextView contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title == null) {
        break missingId;
      }

      // Reached only when every earlier lookup found its view, so by this point id has been
      // overwritten sixteen times and any earlier failure has already left the block.
      id = R.id.content_receive_from_production_position_details_ib_amount_in_pack;
      ImageButton contentReceiveFromProductionPositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_rl_amount_in_pack;
      RelativeLayout contentReceiveFromProductionPositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      // Two look-alike amount-in-pack containers exist, one plain and one for product; they have
      // distinct ids, so each must be present on its own.
      id = R.id.content_receive_from_production_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_tv_amount_in_package;
      TextView contentReceiveFromProductionPositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      // Last of the regular widgets; after this point only the three stub placeholders remain to
      // be checked.
      id = R.id.content_receive_from_production_position_details_tv_amount_in_package_for_product;
      TextView contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      // A stub is found only while still uninflated; calling bind again on the same root after
      // inflating it cannot return a binding, because the lookup then finds nothing or finds a
      // view that is not a ViewStub.
      id = R.id.stub_receive_from_production_position_details_by_item;
      ViewStub stubReceiveFromProductionPositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubReceiveFromProductionPositionDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_receive_from_production_position_details_by_lot;
      ViewStub stubReceiveFromProductionPositionDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubReceiveFromProductionPositionDetailsByLot == null) {
        break missingId;
      }

      // Final lookup: when this succeeds, all twenty-four views are non-null and the constructor
      // call below is the only way out of the block.
      id = R.id.stub_receive_from_production_position_details_by_serial;
      ViewStub stubReceiveFromProductionPositionDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubReceiveFromProductionPositionDetailsBySerial == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeded, so a root of the wrong
      // class is reported as ClassCastException rather than as a missing view.
      return new ContentReceiveFromProductionPositionDetailsCommonBinding((LinearLayout) rootView,
          contentReceiveFromProductionPositionDetailsBySerialFlMain,
          contentReceiveFromProductionPositionDetailsBySerialTvItemTitle,
          contentReceiveFromProductionPositionDetailsCommonLlLocation,
          contentReceiveFromProductionPositionDetailsCommonLlStockAmount,
          contentReceiveFromProductionPositionDetailsCommonRlItem,
          contentReceiveFromProductionPositionDetailsCommonStockAmountTitle,
          contentReceiveFromProductionPositionDetailsCommonStockAmountValue,
          contentReceiveFromProductionPositionDetailsCommonTvAction,
          contentReceiveFromProductionPositionDetailsCommonTvDefaultLocationTitle,
          contentReceiveFromProductionPositionDetailsCommonTvItemCode,
          contentReceiveFromProductionPositionDetailsCommonTvItemName,
          contentReceiveFromProductionPositionDetailsCommonTvLocationCode,
          contentReceiveFromProductionPositionDetailsCommonTvLocationTitle,
          contentReceiveFromProductionPositionDetailsCommonTvMeasureUnit,
          contentReceiveFromProductionPositionDetailsCommonTvProductZone1Title,
          contentReceiveFromProductionPositionDetailsCommonTvProductZone2Title,
          contentReceiveFromProductionPositionDetailsIbAmountInPack,
          contentReceiveFromProductionPositionDetailsRlAmountInPack,
          contentReceiveFromProductionPositionDetailsRlAmountInPackForProduct,
          contentReceiveFromProductionPositionDetailsTvAmountInPackage,
          contentReceiveFromProductionPositionDetailsTvAmountInPackageForProduct,
          stubReceiveFromProductionPositionDetailsByItem,
          stubReceiveFromProductionPositionDetailsByLot,
          stubReceiveFromProductionPositionDetailsBySerial);
    }
    // id still holds the value assigned just before the failed lookup, since each assignment
    // precedes its search; for example, if the first four views exist and the item container does
    // not, id is R.id.content_receive_from_production_position_details_common_rl_item and that
    // name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so callers always get a
    // fully populated binding. The message carries the full resource name, in the form
    // "si.garleno.moboswms:id/stub_receive_from_production_position_details_by_lot" when that stub
    // is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
