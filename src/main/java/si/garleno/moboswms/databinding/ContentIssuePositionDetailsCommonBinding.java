/*
 * Keeps typed references to the views of the content_issue_position_details_common layout so
 * callers can reach them without looking up ids again. The inflate overloads build the view tree
 * from that layout and pass its root to bind. bind looks up each required child by id in a fixed
 * order and then either builds an instance through the private constructor or throws, naming the
 * first id it could not find. Every view field is final and is set once, and getRoot returns the
 * LinearLayout at the top of the tree. The three ViewStub fields are placeholders that can be
 * inflated later, so bind has to run on the tree before any of them is inflated.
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
 * The constructor is private, so instances come only from inflate or bind, and every field of an
 * instance already points at a view that bind found.
 */
public final class ContentIssuePositionDetailsCommonBinding implements ViewBinding {
  /**
   * The top view of the bound tree. bind casts it to LinearLayout, and it is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind treats this view as required in this layout despite its BySerial prefix, and binding
   * fails if the layout lacks it.
   */
  @NonNull
  public final FrameLayout contentIssuePositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentIssuePositionDetailsBySerialTvItemTitle;

  @NonNull
  public final ImageButton contentIssuePositionDetailsCommonIbLeft;

  @NonNull
  public final ImageButton contentIssuePositionDetailsCommonIbRight;

  @NonNull
  public final LinearLayout contentIssuePositionDetailsCommonLlItem;

  @NonNull
  public final LinearLayout contentIssuePositionDetailsCommonLlLocation;

  @NonNull
  public final LinearLayout contentIssuePositionDetailsCommonLlStockAmount;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvNavigationCounter;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvProductZone1Title;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvProductZone2Title;

  @NonNull
  public final TextView contentIssuePositionDetailsCommonTvStockAmountTitle;

  @NonNull
  public final ImageButton contentIssuePositionDetailsIbAmountInPack;

  @NonNull
  public final RelativeLayout contentIssuePositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentIssuePositionDetailsRlAmountInPackForProduct;

  @NonNull
  public final TextView contentIssuePositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentIssuePositionDetailsTvAmountInPackageForProduct;

  /**
   * A ViewStub removes itself from its parent and puts the inflated view in its place when it is
   * inflated. After that, this field still points at the detached stub, and inflating it a second
   * time throws.
   */
  @NonNull
  public final ViewStub stubIssuePositionDetailsByItem;

  /**
   * Follows the same single-inflation rule as stubIssuePositionDetailsByItem, so inflating it
   * again through this field fails.
   */
  @NonNull
  public final ViewStub stubIssuePositionDetailsByLot;

  /**
   * Follows the same single-inflation rule as the other two stubs. Any binding of the inflated
   * content has to start from the view that the inflate call returns.
   */
  @NonNull
  public final ViewStub stubIssuePositionDetailsBySerial;

  /**
   * Parameters are matched by position only, and most of them are TextView. Swapping two arguments
   * in bind would still compile but would attach the wrong views to the fields.
   */
  private ContentIssuePositionDetailsCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentIssuePositionDetailsBySerialFlMain,
      @NonNull TextView contentIssuePositionDetailsBySerialTvItemTitle,
      @NonNull ImageButton contentIssuePositionDetailsCommonIbLeft,
      @NonNull ImageButton contentIssuePositionDetailsCommonIbRight,
      @NonNull LinearLayout contentIssuePositionDetailsCommonLlItem,
      @NonNull LinearLayout contentIssuePositionDetailsCommonLlLocation,
      @NonNull LinearLayout contentIssuePositionDetailsCommonLlStockAmount,
      @NonNull TextView contentIssuePositionDetailsCommonStockAmountValue,
      @NonNull TextView contentIssuePositionDetailsCommonTvAction,
      @NonNull TextView contentIssuePositionDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentIssuePositionDetailsCommonTvItemCode,
      @NonNull TextView contentIssuePositionDetailsCommonTvItemName,
      @NonNull TextView contentIssuePositionDetailsCommonTvLocationCode,
      @NonNull TextView contentIssuePositionDetailsCommonTvLocationTitle,
      @NonNull TextView contentIssuePositionDetailsCommonTvMeasureUnit,
      @NonNull TextView contentIssuePositionDetailsCommonTvNavigationCounter,
      @NonNull TextView contentIssuePositionDetailsCommonTvProductZone1Title,
      @NonNull TextView contentIssuePositionDetailsCommonTvProductZone2Title,
      @NonNull TextView contentIssuePositionDetailsCommonTvStockAmountTitle,
      @NonNull ImageButton contentIssuePositionDetailsIbAmountInPack,
      @NonNull RelativeLayout contentIssuePositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentIssuePositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentIssuePositionDetailsTvAmountInPackage,
      @NonNull TextView contentIssuePositionDetailsTvAmountInPackageForProduct,
      @NonNull ViewStub stubIssuePositionDetailsByItem, @NonNull ViewStub stubIssuePositionDetailsByLot,
      @NonNull ViewStub stubIssuePositionDetailsBySerial) {
    // The constructor only copies references. No text, visibility or listener is set, so the views
    // stay as the layout declares them until a caller changes them.
    this.rootView = rootView;
    this.contentIssuePositionDetailsBySerialFlMain = contentIssuePositionDetailsBySerialFlMain;
    this.contentIssuePositionDetailsBySerialTvItemTitle = contentIssuePositionDetailsBySerialTvItemTitle;
    this.contentIssuePositionDetailsCommonIbLeft = contentIssuePositionDetailsCommonIbLeft;
    this.contentIssuePositionDetailsCommonIbRight = contentIssuePositionDetailsCommonIbRight;
    this.contentIssuePositionDetailsCommonLlItem = contentIssuePositionDetailsCommonLlItem;
    this.contentIssuePositionDetailsCommonLlLocation = contentIssuePositionDetailsCommonLlLocation;
    this.contentIssuePositionDetailsCommonLlStockAmount = contentIssuePositionDetailsCommonLlStockAmount;
    this.contentIssuePositionDetailsCommonStockAmountValue = contentIssuePositionDetailsCommonStockAmountValue;
    this.contentIssuePositionDetailsCommonTvAction = contentIssuePositionDetailsCommonTvAction;
    this.contentIssuePositionDetailsCommonTvDefaultLocationTitle = contentIssuePositionDetailsCommonTvDefaultLocationTitle;
    this.contentIssuePositionDetailsCommonTvItemCode = contentIssuePositionDetailsCommonTvItemCode;
    this.contentIssuePositionDetailsCommonTvItemName = contentIssuePositionDetailsCommonTvItemName;
    this.contentIssuePositionDetailsCommonTvLocationCode = contentIssuePositionDetailsCommonTvLocationCode;
    this.contentIssuePositionDetailsCommonTvLocationTitle = contentIssuePositionDetailsCommonTvLocationTitle;
    this.contentIssuePositionDetailsCommonTvMeasureUnit = contentIssuePositionDetailsCommonTvMeasureUnit;
    this.contentIssuePositionDetailsCommonTvNavigationCounter = contentIssuePositionDetailsCommonTvNavigationCounter;
    this.contentIssuePositionDetailsCommonTvProductZone1Title = contentIssuePositionDetailsCommonTvProductZone1Title;
    this.contentIssuePositionDetailsCommonTvProductZone2Title = contentIssuePositionDetailsCommonTvProductZone2Title;
    this.contentIssuePositionDetailsCommonTvStockAmountTitle = contentIssuePositionDetailsCommonTvStockAmountTitle;
    this.contentIssuePositionDetailsIbAmountInPack = contentIssuePositionDetailsIbAmountInPack;
    this.contentIssuePositionDetailsRlAmountInPack = contentIssuePositionDetailsRlAmountInPack;
    this.contentIssuePositionDetailsRlAmountInPackForProduct = contentIssuePositionDetailsRlAmountInPackForProduct;
    this.contentIssuePositionDetailsTvAmountInPackage = contentIssuePositionDetailsTvAmountInPackage;
    this.contentIssuePositionDetailsTvAmountInPackageForProduct = contentIssuePositionDetailsTvAmountInPackageForProduct;
    this.stubIssuePositionDetailsByItem = stubIssuePositionDetailsByItem;
    this.stubIssuePositionDetailsByLot = stubIssuePositionDetailsByLot;
    this.stubIssuePositionDetailsBySerial = stubIssuePositionDetailsBySerial;
  }

  /**
   * Satisfies ViewBinding by returning the tree's top view, typed as LinearLayout so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the inflater has no parent to build LayoutParams from, so any
   * layout_ attributes on the layout's top element are dropped.
   */
  @NonNull
  public static ContentIssuePositionDetailsCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ContentIssuePositionDetailsCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set, LayoutInflater returns the
    // parent rather than the new view, and bind would then search the wrong tree. Passing parent
    // still lets the top element's layout_ attributes become LayoutParams.
    View root = inflater.inflate(R.layout.content_issue_position_details_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw here, after the view may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast runs only after all lookups succeed, so a wrong root
   * type shows up as a ClassCastException rather than a missing-id error.
   */
  @NonNull
  public static ContentIssuePositionDetailsCommonBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // A break from this block skips the return at its end. That makes the throw below reachable
    // only when a lookup returned null.
    missingId: {
      id = R.id.content_issue_position_details_by_serial_fl_main;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has the id. A view that has the id but another type fails at this assignment with a
      // ClassCastException.
      FrameLayout contentIssuePositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_by_serial_tv_item_title;
      TextView contentIssuePositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      // Lookups stop at the first null. If both ib_left and ib_right are missing, the exception
      // names only ib_left, because it is checked first.
      id = R.id.content_issue_position_details_common_ib_left;
      ImageButton contentIssuePositionDetailsCommonIbLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonIbLeft == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_ib_right;
      ImageButton contentIssuePositionDetailsCommonIbRight = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonIbRight == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_ll_item;
      LinearLayout contentIssuePositionDetailsCommonLlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonLlItem == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_ll_location;
      LinearLayout contentIssuePositionDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_ll_stock_amount;
      LinearLayout contentIssuePositionDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_stock_amount_value;
      TextView contentIssuePositionDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_action;
      TextView contentIssuePositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_default_location_title;
      TextView contentIssuePositionDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_item_code;
      TextView contentIssuePositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_item_name;
      TextView contentIssuePositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_location_code;
      TextView contentIssuePositionDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_location_title;
      TextView contentIssuePositionDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_measure_unit;
      TextView contentIssuePositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_navigation_counter;
      TextView contentIssuePositionDetailsCommonTvNavigationCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvNavigationCounter == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_product_zone_1_title;
      TextView contentIssuePositionDetailsCommonTvProductZone1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvProductZone1Title == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_product_zone_2_title;
      TextView contentIssuePositionDetailsCommonTvProductZone2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvProductZone2Title == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_common_tv_stock_amount_title;
      TextView contentIssuePositionDetailsCommonTvStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsCommonTvStockAmountTitle == null) {
        break missingId;
      }

      // Layout order and type matter here as elsewhere. This id has to belong to an ImageButton,
      // while the two ids after it must be RelativeLayouts.
      id = R.id.content_issue_position_details_ib_amount_in_pack;
      ImageButton contentIssuePositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_rl_amount_in_pack;
      RelativeLayout contentIssuePositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentIssuePositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_tv_amount_in_package;
      TextView contentIssuePositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      id = R.id.content_issue_position_details_tv_amount_in_package_for_product;
      TextView contentIssuePositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      // A stub that has already been inflated is no longer in the tree. Calling bind on such a
      // tree stops here with a missing-id exception.
      id = R.id.stub_issue_position_details_by_item;
      ViewStub stubIssuePositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubIssuePositionDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_issue_position_details_by_lot;
      ViewStub stubIssuePositionDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubIssuePositionDetailsByLot == null) {
        break missingId;
      }

      id = R.id.stub_issue_position_details_by_serial;
      ViewStub stubIssuePositionDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubIssuePositionDetailsBySerial == null) {
        break missingId;
      }

      // Every local passed here has passed its null check. The argument order has to match the
      // constructor's parameter order exactly.
      return new ContentIssuePositionDetailsCommonBinding((LinearLayout) rootView,
          contentIssuePositionDetailsBySerialFlMain, contentIssuePositionDetailsBySerialTvItemTitle,
          contentIssuePositionDetailsCommonIbLeft, contentIssuePositionDetailsCommonIbRight,
          contentIssuePositionDetailsCommonLlItem, contentIssuePositionDetailsCommonLlLocation,
          contentIssuePositionDetailsCommonLlStockAmount, contentIssuePositionDetailsCommonStockAmountValue,
          contentIssuePositionDetailsCommonTvAction, contentIssuePositionDetailsCommonTvDefaultLocationTitle,
          contentIssuePositionDetailsCommonTvItemCode, contentIssuePositionDetailsCommonTvItemName,
          contentIssuePositionDetailsCommonTvLocationCode, contentIssuePositionDetailsCommonTvLocationTitle,
          contentIssuePositionDetailsCommonTvMeasureUnit, contentIssuePositionDetailsCommonTvNavigationCounter,
          contentIssuePositionDetailsCommonTvProductZone1Title,
          contentIssuePositionDetailsCommonTvProductZone2Title,
          contentIssuePositionDetailsCommonTvStockAmountTitle, contentIssuePositionDetailsIbAmountInPack,
          contentIssuePositionDetailsRlAmountInPack, contentIssuePositionDetailsRlAmountInPackForProduct,
          contentIssuePositionDetailsTvAmountInPackage, contentIssuePositionDetailsTvAmountInPackageForProduct,
          stubIssuePositionDetailsByItem, stubIssuePositionDetailsByLot, stubIssuePositionDetailsBySerial);
    }
    // Turns the numeric id into its package:type/entry name, for example
    // si.garleno.moboswms:id/stub_issue_position_details_by_lot, so the message names the view
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it reaches the callers of inflate and bind unless they
    // catch it, and the message names only one id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
