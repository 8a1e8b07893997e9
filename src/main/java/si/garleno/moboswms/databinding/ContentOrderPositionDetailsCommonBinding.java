/*
 * Gives typed access to the views of the content_order_position_details_common layout: text views,
 * several layouts, an image button, a frame and a ViewStub. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up twenty-five required children by id in a fixed
 * order and stops at the first absent one, throwing with that id's resource name. Otherwise it
 * creates an instance holding all of them. The stub field points at a placeholder that
 * ViewStub.inflate later replaces, so it stays meaningful only until that call.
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
 * Instances come only from bind, after all twenty-five lookups have succeeded, so every public
 * field is non-null and stays the same for the life of the instance. The binding keeps references
 * only and does not change the views.
 */
public final class ContentOrderPositionDetailsCommonBinding implements ViewBinding {
  /**
   * This is the root that bind received, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its id carries a by_serial prefix, yet bind still requires it in this layout like every other
   * view, and the same holds for the item title text view below.
   */
  @NonNull
  public final FrameLayout contentOrderPositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentOrderPositionDetailsBySerialTvItemTitle;

  @NonNull
  public final LinearLayout contentOrderPositionDetailsCommonLlLocation;

  @NonNull
  public final LinearLayout contentOrderPositionDetailsCommonLlStockAmount;

  @NonNull
  public final RelativeLayout contentOrderPositionDetailsCommonRlItem;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonStockAmountTitle;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentOrderPositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final ImageButton contentOrderPositionDetailsIbAmountInPack;

  @NonNull
  public final LinearLayout contentOrderPositionDetailsLlStatisticsBar;

  @NonNull
  public final RelativeLayout contentOrderPositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentOrderPositionDetailsRlAmountInPackForProduct;

  /**
   * The value and title text views come in separate pairs (1 with 1Title, 2 with 2Title), and each
   * is a required lookup of its own, so a layout that lacks only a title still fails bind.
   */
  @NonNull
  public final TextView contentOrderPositionDetailsTvAmountInPack1;

  @NonNull
  public final TextView contentOrderPositionDetailsTvAmountInPack1Title;

  @NonNull
  public final TextView contentOrderPositionDetailsTvAmountInPack2;

  @NonNull
  public final TextView contentOrderPositionDetailsTvAmountInPack2Title;

  @NonNull
  public final TextView contentOrderPositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentOrderPositionDetailsTvAmountInPackageForProduct;

  /**
   * Once ViewStub.inflate runs, the stub removes itself from its parent and the inflated view
   * takes its place. This field then points at a detached view, so the inflated content has to be
   * reached through the value that inflate returns.
   */
  @NonNull
  public final ViewStub stubOrderPositionDetailsByItem;

  /**
   * Private and unchecked: it assigns whatever bind passes. Many parameters share the TextView
   * type, so their order must match the argument order in bind's return statement exactly, or
   * fields would silently point at the wrong views.
   */
  private ContentOrderPositionDetailsCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentOrderPositionDetailsBySerialFlMain,
      @NonNull TextView contentOrderPositionDetailsBySerialTvItemTitle,
      @NonNull LinearLayout contentOrderPositionDetailsCommonLlLocation,
      @NonNull LinearLayout contentOrderPositionDetailsCommonLlStockAmount,
      @NonNull RelativeLayout contentOrderPositionDetailsCommonRlItem,
      @NonNull TextView contentOrderPositionDetailsCommonStockAmountTitle,
      @NonNull TextView contentOrderPositionDetailsCommonStockAmountValue,
      @NonNull TextView contentOrderPositionDetailsCommonTvAction,
      @NonNull TextView contentOrderPositionDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentOrderPositionDetailsCommonTvItemCode,
      @NonNull TextView contentOrderPositionDetailsCommonTvItemName,
      @NonNull TextView contentOrderPositionDetailsCommonTvLocationCode,
      @NonNull TextView contentOrderPositionDetailsCommonTvLocationTitle,
      @NonNull TextView contentOrderPositionDetailsCommonTvMeasureUnit,
      @NonNull ImageButton contentOrderPositionDetailsIbAmountInPack,
      @NonNull LinearLayout contentOrderPositionDetailsLlStatisticsBar,
      @NonNull RelativeLayout contentOrderPositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentOrderPositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentOrderPositionDetailsTvAmountInPack1,
      @NonNull TextView contentOrderPositionDetailsTvAmountInPack1Title,
      @NonNull TextView contentOrderPositionDetailsTvAmountInPack2,
      @NonNull TextView contentOrderPositionDetailsTvAmountInPack2Title,
      @NonNull TextView contentOrderPositionDetailsTvAmountInPackage,
      @NonNull TextView contentOrderPositionDetailsTvAmountInPackageForProduct,
      @NonNull ViewStub stubOrderPositionDetailsByItem) {
    this.rootView = rootView;
    this.contentOrderPositionDetailsBySerialFlMain = contentOrderPositionDetailsBySerialFlMain;
    this.contentOrderPositionDetailsBySerialTvItemTitle = contentOrderPositionDetailsBySerialTvItemTitle;
    this.contentOrderPositionDetailsCommonLlLocation = contentOrderPositionDetailsCommonLlLocation;
    this.contentOrderPositionDetailsCommonLlStockAmount = contentOrderPositionDetailsCommonLlStockAmount;
    this.contentOrderPositionDetailsCommonRlItem = contentOrderPositionDetailsCommonRlItem;
    this.contentOrderPositionDetailsCommonStockAmountTitle = contentOrderPositionDetailsCommonStockAmountTitle;
    this.contentOrderPositionDetailsCommonStockAmountValue = contentOrderPositionDetailsCommonStockAmountValue;
    this.contentOrderPositionDetailsCommonTvAction = contentOrderPositionDetailsCommonTvAction;
    this.contentOrderPositionDetailsCommonTvDefaultLocationTitle = contentOrderPositionDetailsCommonTvDefaultLocationTitle;
    this.contentOrderPositionDetailsCommonTvItemCode = contentOrderPositionDetailsCommonTvItemCode;
    this.contentOrderPositionDetailsCommonTvItemName = contentOrderPositionDetailsCommonTvItemName;
    this.contentOrderPositionDetailsCommonTvLocationCode = contentOrderPositionDetailsCommonTvLocationCode;
    this.contentOrderPositionDetailsCommonTvLocationTitle = contentOrderPositionDetailsCommonTvLocationTitle;
    this.contentOrderPositionDetailsCommonTvMeasureUnit = contentOrderPositionDetailsCommonTvMeasureUnit;
    this.contentOrderPositionDetailsIbAmountInPack = contentOrderPositionDetailsIbAmountInPack;
    this.contentOrderPositionDetailsLlStatisticsBar = contentOrderPositionDetailsLlStatisticsBar;
    this.contentOrderPositionDetailsRlAmountInPack = contentOrderPositionDetailsRlAmountInPack;
    this.contentOrderPositionDetailsRlAmountInPackForProduct = contentOrderPositionDetailsRlAmountInPackForProduct;
    this.contentOrderPositionDetailsTvAmountInPack1 = contentOrderPositionDetailsTvAmountInPack1;
    this.contentOrderPositionDetailsTvAmountInPack1Title = contentOrderPositionDetailsTvAmountInPack1Title;
    this.contentOrderPositionDetailsTvAmountInPack2 = contentOrderPositionDetailsTvAmountInPack2;
    this.contentOrderPositionDetailsTvAmountInPack2Title = contentOrderPositionDetailsTvAmountInPack2Title;
    this.contentOrderPositionDetailsTvAmountInPackage = contentOrderPositionDetailsTvAmountInPackage;
    this.contentOrderPositionDetailsTvAmountInPackageForProduct = contentOrderPositionDetailsTvAmountInPackageForProduct;
    this.stubOrderPositionDetailsByItem = stubOrderPositionDetailsByItem;
  }

  /**
   * Returns the narrowed RelativeLayout type, so callers can use RelativeLayout methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is not attached anywhere;
   * the caller decides where the returned root goes.
   */
  @NonNull
  public static ContentOrderPositionDetailsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderPositionDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when a parent is given, so parent only supplies
    // LayoutParams and the inflater returns the layout's own root, which bind needs; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.content_order_position_details_common, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrderPositionDetailsCommonBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that, after any break, it still holds the id of the
    // lookup that failed, which the error message uses.
    int id;
    // Every one of the twenty-five lookups below either keeps its view or breaks out of this
    // block, so the return at its end runs only when all of them were found.
    missingId: {
      // Lookups run in this order, so when several views are missing, the earliest one here is
      // reported. For example, with both the action text view and the stub absent, id holds the
      // action view's id at the break, and the stub is never looked up.
      id = R.id.content_order_position_details_by_serial_fl_main;
      FrameLayout contentOrderPositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_by_serial_tv_item_title;
      TextView contentOrderPositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_ll_location;
      LinearLayout contentOrderPositionDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_ll_stock_amount;
      LinearLayout contentOrderPositionDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_rl_item;
      RelativeLayout contentOrderPositionDetailsCommonRlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonRlItem == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_stock_amount_title;
      TextView contentOrderPositionDetailsCommonStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonStockAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_stock_amount_value;
      TextView contentOrderPositionDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_action;
      TextView contentOrderPositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_default_location_title;
      TextView contentOrderPositionDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_item_code;
      TextView contentOrderPositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_item_name;
      TextView contentOrderPositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_location_code;
      TextView contentOrderPositionDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_location_title;
      TextView contentOrderPositionDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_common_tv_measure_unit;
      TextView contentOrderPositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_ib_amount_in_pack;
      ImageButton contentOrderPositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_ll_statistics_bar;
      LinearLayout contentOrderPositionDetailsLlStatisticsBar = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsLlStatisticsBar == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_rl_amount_in_pack;
      RelativeLayout contentOrderPositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentOrderPositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_tv_amount_in_pack_1;
      TextView contentOrderPositionDetailsTvAmountInPack1 = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsTvAmountInPack1 == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_tv_amount_in_pack_1_title;
      TextView contentOrderPositionDetailsTvAmountInPack1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsTvAmountInPack1Title == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_tv_amount_in_pack_2;
      TextView contentOrderPositionDetailsTvAmountInPack2 = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsTvAmountInPack2 == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_tv_amount_in_pack_2_title;
      TextView contentOrderPositionDetailsTvAmountInPack2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsTvAmountInPack2Title == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_tv_amount_in_package;
      TextView contentOrderPositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      id = R.id.content_order_position_details_tv_amount_in_package_for_product;
      TextView contentOrderPositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderPositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      // A ViewStub can be found by this id only while it is still in the tree, since inflating it
      // removes it. Calling bind on a freshly inflated hierarchy, as both inflate methods do,
      // keeps this lookup valid.
      id = R.id.stub_order_position_details_by_item;
      ViewStub stubOrderPositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubOrderPositionDetailsByItem == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws a ClassCastException here instead of the missing-view error.
      return new ContentOrderPositionDetailsCommonBinding((RelativeLayout) rootView,
          contentOrderPositionDetailsBySerialFlMain, contentOrderPositionDetailsBySerialTvItemTitle,
          contentOrderPositionDetailsCommonLlLocation, contentOrderPositionDetailsCommonLlStockAmount,
          contentOrderPositionDetailsCommonRlItem, contentOrderPositionDetailsCommonStockAmountTitle,
          contentOrderPositionDetailsCommonStockAmountValue, contentOrderPositionDetailsCommonTvAction,
          contentOrderPositionDetailsCommonTvDefaultLocationTitle,
          contentOrderPositionDetailsCommonTvItemCode, contentOrderPositionDetailsCommonTvItemName,
          contentOrderPositionDetailsCommonTvLocationCode,
          contentOrderPositionDetailsCommonTvLocationTitle,
          contentOrderPositionDetailsCommonTvMeasureUnit, contentOrderPositionDetailsIbAmountInPack,
          contentOrderPositionDetailsLlStatisticsBar, contentOrderPositionDetailsRlAmountInPack,
          contentOrderPositionDetailsRlAmountInPackForProduct, contentOrderPositionDetailsTvAmountInPack1,
          contentOrderPositionDetailsTvAmountInPack1Title, contentOrderPositionDetailsTvAmountInPack2,
          contentOrderPositionDetailsTvAmountInPack2Title, contentOrderPositionDetailsTvAmountInPackage,
          contentOrderPositionDetailsTvAmountInPackageForProduct, stubOrderPositionDetailsByItem);
    }
    // Reached only through a break. getResourceName gives a package:type/entry name, so a layout
    // without the stub produces a message ending in id/stub_order_position_details_by_item. The
    // exception is a NullPointerException, so callers that catch it cannot tell it apart from
    // other null errors by type alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
