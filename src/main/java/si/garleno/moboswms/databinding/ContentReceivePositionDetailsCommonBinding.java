/*
 * Holds typed references to the views of the content_receive_position_details_common layout so the
 * rest of the app can reach them without its own findViewById calls. Either inflate method builds
 * the view tree from that layout and hands its root to bind. bind finds twenty-nine child views by
 * ID in a fixed order and throws a NullPointerException naming the first ID it cannot find;
 * otherwise it passes all of them to the private constructor. An instance keeps the root
 * RelativeLayout, returned by getRoot, and one public final field per child view, three of them
 * ViewStub placeholders that this class never inflates.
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
 * The constructor is private, so bind is the only way to get an instance, and each instance has
 * passed all of bind's null checks; its references are fixed for its lifetime and all point into
 * the one tree under the root.
 */
public final class ContentReceivePositionDetailsCommonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view given to bind, cast to
   * RelativeLayout, so for an inflated binding it is the root the inflater produced.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentReceivePositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentReceivePositionDetailsBySerialTvItemTitle;

  @NonNull
  public final LinearLayout contentReceivePositionDetailsCommonLlLocation;

  @NonNull
  public final LinearLayout contentReceivePositionDetailsCommonLlStockAmount;

  @NonNull
  public final RelativeLayout contentReceivePositionDetailsCommonRlItem;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonStockAmountTitle;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvProductZone1Title;

  @NonNull
  public final TextView contentReceivePositionDetailsCommonTvProductZone2Title;

  @NonNull
  public final ImageButton contentReceivePositionDetailsIbAmountInPack;

  @NonNull
  public final LinearLayout contentReceivePositionDetailsLlStatisticsBar;

  @NonNull
  public final RelativeLayout contentReceivePositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentReceivePositionDetailsRlAmountInPackForProduct;

  @NonNull
  public final TextView contentReceivePositionDetailsTvAmountInPack1;

  @NonNull
  public final TextView contentReceivePositionDetailsTvAmountInPack1Title;

  @NonNull
  public final TextView contentReceivePositionDetailsTvAmountInPack2;

  @NonNull
  public final TextView contentReceivePositionDetailsTvAmountInPack2Title;

  @NonNull
  public final TextView contentReceivePositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentReceivePositionDetailsTvAmountInPackageForProduct;

  /**
   * These three fields keep pointing at the ViewStub objects themselves; inflating a stub removes
   * it from the hierarchy and puts the inflated layout in its place, so that content is reached
   * through the View returned by the stub's inflate call, and inflating the same stub a second
   * time throws IllegalStateException because it no longer has a parent.
   */
  @NonNull
  public final ViewStub stubReceivePositionDetailsByItem;

  @NonNull
  public final ViewStub stubReceivePositionDetailsByLot;

  @NonNull
  public final ViewStub stubReceivePositionDetailsBySerial;

  /**
   * Only stores what it is given, with no lookups or checks of its own; bind passes the views in
   * exactly this parameter order, and since most of the parameters are TextViews, two of them
   * swapped in that call would still compile while binding the wrong views.
   */
  private ContentReceivePositionDetailsCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentReceivePositionDetailsBySerialFlMain,
      @NonNull TextView contentReceivePositionDetailsBySerialTvItemTitle,
      @NonNull LinearLayout contentReceivePositionDetailsCommonLlLocation,
      @NonNull LinearLayout contentReceivePositionDetailsCommonLlStockAmount,
      @NonNull RelativeLayout contentReceivePositionDetailsCommonRlItem,
      @NonNull TextView contentReceivePositionDetailsCommonStockAmountTitle,
      @NonNull TextView contentReceivePositionDetailsCommonStockAmountValue,
      @NonNull TextView contentReceivePositionDetailsCommonTvAction,
      @NonNull TextView contentReceivePositionDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentReceivePositionDetailsCommonTvItemCode,
      @NonNull TextView contentReceivePositionDetailsCommonTvItemName,
      @NonNull TextView contentReceivePositionDetailsCommonTvLocationCode,
      @NonNull TextView contentReceivePositionDetailsCommonTvLocationTitle,
      @NonNull TextView contentReceivePositionDetailsCommonTvMeasureUnit,
      @NonNull TextView contentReceivePositionDetailsCommonTvProductZone1Title,
      @NonNull TextView contentReceivePositionDetailsCommonTvProductZone2Title,
      @NonNull ImageButton contentReceivePositionDetailsIbAmountInPack,
      @NonNull LinearLayout contentReceivePositionDetailsLlStatisticsBar,
      @NonNull RelativeLayout contentReceivePositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentReceivePositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentReceivePositionDetailsTvAmountInPack1,
      @NonNull TextView contentReceivePositionDetailsTvAmountInPack1Title,
      @NonNull TextView contentReceivePositionDetailsTvAmountInPack2,
      @NonNull TextView contentReceivePositionDetailsTvAmountInPack2Title,
      @NonNull TextView contentReceivePositionDetailsTvAmountInPackage,
      @NonNull TextView contentReceivePositionDetailsTvAmountInPackageForProduct,
      @NonNull ViewStub stubReceivePositionDetailsByItem,
      @NonNull ViewStub stubReceivePositionDetailsByLot,
      @NonNull ViewStub stubReceivePositionDetailsBySerial) {
    this.rootView = rootView;
    this.contentReceivePositionDetailsBySerialFlMain = contentReceivePositionDetailsBySerialFlMain;
    this.contentReceivePositionDetailsBySerialTvItemTitle = contentReceivePositionDetailsBySerialTvItemTitle;
    this.contentReceivePositionDetailsCommonLlLocation = contentReceivePositionDetailsCommonLlLocation;
    this.contentReceivePositionDetailsCommonLlStockAmount = contentReceivePositionDetailsCommonLlStockAmount;
    this.contentReceivePositionDetailsCommonRlItem = contentReceivePositionDetailsCommonRlItem;
    this.contentReceivePositionDetailsCommonStockAmountTitle = contentReceivePositionDetailsCommonStockAmountTitle;
    this.contentReceivePositionDetailsCommonStockAmountValue = contentReceivePositionDetailsCommonStockAmountValue;
    this.contentReceivePositionDetailsCommonTvAction = contentReceivePositionDetailsCommonTvAction;
    this.contentReceivePositionDetailsCommonTvDefaultLocationTitle = contentReceivePositionDetailsCommonTvDefaultLocationTitle;
    this.contentReceivePositionDetailsCommonTvItemCode = contentReceivePositionDetailsCommonTvItemCode;
    this.contentReceivePositionDetailsCommonTvItemName = contentReceivePositionDetailsCommonTvItemName;
    this.contentReceivePositionDetailsCommonTvLocationCode = contentReceivePositionDetailsCommonTvLocationCode;
    this.contentReceivePositionDetailsCommonTvLocationTitle = contentReceivePositionDetailsCommonTvLocationTitle;
    this.contentReceivePositionDetailsCommonTvMeasureUnit = contentReceivePositionDetailsCommonTvMeasureUnit;
    this.contentReceivePositionDetailsCommonTvProductZone1Title = contentReceivePositionDetailsCommonTvProductZone1Title;
    this.contentReceivePositionDetailsCommonTvProductZone2Title = contentReceivePositionDetailsCommonTvProductZone2Title;
    this.contentReceivePositionDetailsIbAmountInPack = contentReceivePositionDetailsIbAmountInPack;
    this.contentReceivePositionDetailsLlStatisticsBar = contentReceivePositionDetailsLlStatisticsBar;
    this.contentReceivePositionDetailsRlAmountInPack = contentReceivePositionDetailsRlAmountInPack;
    this.contentReceivePositionDetailsRlAmountInPackForProduct = contentReceivePositionDetailsRlAmountInPackForProduct;
    this.contentReceivePositionDetailsTvAmountInPack1 = contentReceivePositionDetailsTvAmountInPack1;
    this.contentReceivePositionDetailsTvAmountInPack1Title = contentReceivePositionDetailsTvAmountInPack1Title;
    this.contentReceivePositionDetailsTvAmountInPack2 = contentReceivePositionDetailsTvAmountInPack2;
    this.contentReceivePositionDetailsTvAmountInPack2Title = contentReceivePositionDetailsTvAmountInPack2Title;
    this.contentReceivePositionDetailsTvAmountInPackage = contentReceivePositionDetailsTvAmountInPackage;
    this.contentReceivePositionDetailsTvAmountInPackageForProduct = contentReceivePositionDetailsTvAmountInPackageForProduct;
    this.stubReceivePositionDetailsByItem = stubReceivePositionDetailsByItem;
    this.stubReceivePositionDetailsByLot = stubReceivePositionDetailsByLot;
    this.stubReceivePositionDetailsBySerial = stubReceivePositionDetailsBySerial;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to RelativeLayout, the type bind cast the root
   * to, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the inflater then has no container to build layout parameters for the
   * root, so the layout_ attributes on the layout's root are dropped, and a container that later
   * receives the root gives it its own default parameters.
   */
  @NonNull
  public static ContentReceivePositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can create fitting layout parameters for the
   * root; attachment is done here rather than by the inflater because an inflater told to attach
   * returns parent instead of the new root, and bind would then search the wrong view. Example:
   * inflate(inflater, container, true) builds the tree with container's parameters, calls
   * container.addView(root) and returns a binding whose getRoot() is that new root, not container.
   */
  @NonNull
  public static ContentReceivePositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_receive_position_details_common, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when it throws, the root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Resolves every child view below rootView by ID and returns a binding only when all twenty-nine
   * are found; the local id always holds the ID most recently tried, which is what lets one shared
   * error path report the view that was missing.
   */
  @NonNull
  public static ContentReceivePositionDetailsCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block serves only as a jump target: any failed check breaks to the code after
    // it, while the successful path returns from inside, so the statements after the block run
    // only for a missing view.
    missingId: {
      // Each step sets id before its lookup so a failure here reports this ID.
      // ViewBindings.findChildViewById searches the children of rootView and their descendants but
      // not rootView itself, so a rootView that is not a ViewGroup fails at this first step; the
      // result is cast to the local's declared type.
      id = R.id.content_receive_position_details_by_serial_fl_main;
      FrameLayout contentReceivePositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      // Example: with no view carrying this ID in the tree, the break leaves id equal to
      // R.id.content_receive_position_details_by_serial_fl_main and the message ends with that
      // ID's resource name.
      if (contentReceivePositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_by_serial_tv_item_title;
      TextView contentReceivePositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_ll_location;
      LinearLayout contentReceivePositionDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_ll_stock_amount;
      LinearLayout contentReceivePositionDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_rl_item;
      RelativeLayout contentReceivePositionDetailsCommonRlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonRlItem == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_stock_amount_title;
      TextView contentReceivePositionDetailsCommonStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonStockAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_stock_amount_value;
      TextView contentReceivePositionDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_action;
      TextView contentReceivePositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_default_location_title;
      TextView contentReceivePositionDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      // Lookups run in the constructor's parameter order and stop at the first null, so a layout
      // missing several of these views reports only the earliest one in this sequence; the later
      // IDs are not tried.
      id = R.id.content_receive_position_details_common_tv_item_code;
      TextView contentReceivePositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_item_name;
      TextView contentReceivePositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_location_code;
      TextView contentReceivePositionDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_location_title;
      TextView contentReceivePositionDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_measure_unit;
      TextView contentReceivePositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_product_zone_1_title;
      TextView contentReceivePositionDetailsCommonTvProductZone1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvProductZone1Title == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_common_tv_product_zone_2_title;
      TextView contentReceivePositionDetailsCommonTvProductZone2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsCommonTvProductZone2Title == null) {
        break missingId;
      }

      // A view under this ID that is not an ImageButton fails here with a ClassCastException
      // instead of the NullPointerException below, since only null results break out of the block;
      // the same holds for every other lookup and its declared type.
      id = R.id.content_receive_position_details_ib_amount_in_pack;
      ImageButton contentReceivePositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_ll_statistics_bar;
      LinearLayout contentReceivePositionDetailsLlStatisticsBar = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsLlStatisticsBar == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_rl_amount_in_pack;
      RelativeLayout contentReceivePositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentReceivePositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_tv_amount_in_pack_1;
      TextView contentReceivePositionDetailsTvAmountInPack1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsTvAmountInPack1 == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_tv_amount_in_pack_1_title;
      TextView contentReceivePositionDetailsTvAmountInPack1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsTvAmountInPack1Title == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_tv_amount_in_pack_2;
      TextView contentReceivePositionDetailsTvAmountInPack2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsTvAmountInPack2 == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_tv_amount_in_pack_2_title;
      TextView contentReceivePositionDetailsTvAmountInPack2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsTvAmountInPack2Title == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_tv_amount_in_package;
      TextView contentReceivePositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      id = R.id.content_receive_position_details_tv_amount_in_package_for_product;
      TextView contentReceivePositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      // A ViewStub is found here only while still uninflated, because inflating it takes it out of
      // the hierarchy; binding a tree after one of its stubs has been inflated therefore fails at
      // the lookup of the first such stub.
      id = R.id.stub_receive_position_details_by_item;
      ViewStub stubReceivePositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubReceivePositionDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_receive_position_details_by_lot;
      ViewStub stubReceivePositionDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubReceivePositionDetailsByLot == null) {
        break missingId;
      }

      id = R.id.stub_receive_position_details_by_serial;
      ViewStub stubReceivePositionDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubReceivePositionDetailsBySerial == null) {
        break missingId;
      }

      // Arguments match the constructor's parameters one for one and in order. The cast needs the
      // layout's root to be a RelativeLayout; any other root type throws ClassCastException here,
      // only after all lookups have passed.
      return new ContentReceivePositionDetailsCommonBinding((RelativeLayout) rootView,
          contentReceivePositionDetailsBySerialFlMain, contentReceivePositionDetailsBySerialTvItemTitle,
          contentReceivePositionDetailsCommonLlLocation, contentReceivePositionDetailsCommonLlStockAmount,
          contentReceivePositionDetailsCommonRlItem, contentReceivePositionDetailsCommonStockAmountTitle,
          contentReceivePositionDetailsCommonStockAmountValue, contentReceivePositionDetailsCommonTvAction,
          contentReceivePositionDetailsCommonTvDefaultLocationTitle,
          contentReceivePositionDetailsCommonTvItemCode, contentReceivePositionDetailsCommonTvItemName,
          contentReceivePositionDetailsCommonTvLocationCode,
          contentReceivePositionDetailsCommonTvLocationTitle,
          contentReceivePositionDetailsCommonTvMeasureUnit,
          contentReceivePositionDetailsCommonTvProductZone1Title,
          contentReceivePositionDetailsCommonTvProductZone2Title,
          contentReceivePositionDetailsIbAmountInPack, contentReceivePositionDetailsLlStatisticsBar,
          contentReceivePositionDetailsRlAmountInPack, contentReceivePositionDetailsRlAmountInPackForProduct,
          contentReceivePositionDetailsTvAmountInPack1, contentReceivePositionDetailsTvAmountInPack1Title,
          contentReceivePositionDetailsTvAmountInPack2, contentReceivePositionDetailsTvAmountInPack2Title,
          contentReceivePositionDetailsTvAmountInPackage,
          contentReceivePositionDetailsTvAmountInPackageForProduct, stubReceivePositionDetailsByItem,
          stubReceivePositionDetailsByLot, stubReceivePositionDetailsBySerial);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null;
    // getResourceName turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so a caller never receives a partly filled
    // binding and needs no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
