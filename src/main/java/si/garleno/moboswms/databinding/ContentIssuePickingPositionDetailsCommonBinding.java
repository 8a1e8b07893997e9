/*
 * Binds the views of the content_issue_picking_position_details_common layout to typed, final
 * fields, so callers reach them without repeated id lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind resolves each required child under the root in a fixed order and stops at
 * the first one it cannot find, throwing with that view's resource name. When every lookup
 * succeeds, it hands all references to the private constructor. The root must be a
 * GestureOverlayView, and the same object is exposed both by getRoot and by the gestureOverlay
 * field.
 */
package si.garleno.moboswms.databinding;

import android.gesture.GestureOverlayView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances exist only
 * after a successful bind, because the constructor is private and bind is its only caller in this
 * class.
 */
public final class ContentIssuePickingPositionDetailsCommonBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. It is the very object stored in gestureOverlay,
   * since bind passes the same cast root for both constructor parameters.
   */
  @NonNull
  private final GestureOverlayView rootView;

  /**
   * Every public field below is final and non-null once construction finishes, because bind
   * refuses to build an instance while any lookup returns null. The references are fixed at bind
   * time and are not refreshed if views are later replaced in the hierarchy.
   */
  @NonNull
  public final FrameLayout contentIssuePickingPositionDetailsBySerialFlMain;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsBySerialTvItemTitle;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonHardReservation;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsCommonHardReservationLlInfo;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonHardReservationTitle;

  @NonNull
  public final ImageButton contentIssuePickingPositionDetailsCommonIbLeft;

  @NonNull
  public final ImageButton contentIssuePickingPositionDetailsCommonIbRight;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsCommonLlCustomer;

  /**
   * The declared type of each field must match the element type that carries the id in the layout.
   * findChildViewById is generic and does not check the type itself, so a mismatch shows up as a
   * ClassCastException at the assignment in bind rather than as the missing-view error.
   */
  @NonNull
  public final RelativeLayout contentIssuePickingPositionDetailsCommonLlItem;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsCommonLlLocation;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsCommonLlStockAmount;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonStockAmountTitle;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonStockAmountValue;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount;

  @NonNull
  public final LinearLayout contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvAction;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvCustomer;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvCustomerLabel;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvItemCode;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvItemName;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvLocationCode;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvLocationTitle;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvMeasureUnit;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvNavigationCounter;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvOldestFifo;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvProductZone1Title;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvProductZone2Title;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvWarning;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsCommonTvWarningAdr;

  @NonNull
  public final ImageButton contentIssuePickingPositionDetailsIbAmountInPack;

  @NonNull
  public final RelativeLayout contentIssuePickingPositionDetailsRlAmountInPack;

  @NonNull
  public final RelativeLayout contentIssuePickingPositionDetailsRlAmountInPackForProduct;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsTvAmountInPackage;

  @NonNull
  public final TextView contentIssuePickingPositionDetailsTvAmountInPackageForProduct;

  /**
   * Not looked up by id: bind fills it with the root itself cast to GestureOverlayView. It is
   * therefore identical to what getRoot returns, and a listener or setting applied through one is
   * seen through the other.
   */
  @NonNull
  public final GestureOverlayView gestureOverlay;

  /**
   * The five issueProgress fields are looked up only after the root cast in bind, so a root of the
   * wrong type is reported before any of them is checked.
   */
  @NonNull
  public final ProgressBar issueProgressBar;

  @NonNull
  public final Button issueProgressCancel;

  @NonNull
  public final RelativeLayout issueProgressOverlay;

  @NonNull
  public final TextView issueProgressPercent;

  @NonNull
  public final TextView issueProgressText;

  /**
   * Typed as plain View, so any kind of element carrying the divider ids passes bind; only
   * presence is checked for these two.
   */
  @NonNull
  public final View rvInventoryHeadElementDivider1;

  @NonNull
  public final View rvInventoryHeadElementDivider2;

  /**
   * These references keep pointing at the ViewStub objects themselves. Under standard ViewStub
   * behavior, inflating a stub removes it from its parent and puts the inflated layout in its
   * place. After that, the field no longer names a view in the hierarchy, and a second inflate
   * through it throws IllegalStateException, so keep the view that inflate returns instead.
   */
  @NonNull
  public final ViewStub stubIssuePickingPositionDetailsByItem;

  /**
   * bind requires all three stubs, by item, by lot and by serial, to be present when it runs. It
   * must therefore be called before any of them is inflated, because an inflated stub has left the
   * tree and the lookup for its id would no longer yield a ViewStub.
   */
  @NonNull
  public final ViewStub stubIssuePickingPositionDetailsByLot;

  @NonNull
  public final ViewStub stubIssuePickingPositionDetailsBySerial;

  /**
   * Private and reached only from bind, which has already checked every argument for null. It
   * stores each reference without further checks. The parameter order must match the argument
   * order in bind exactly: many parameters share the type TextView, so a swap would still compile
   * but would bind the wrong views.
   */
  private ContentIssuePickingPositionDetailsCommonBinding(@NonNull GestureOverlayView rootView,
      @NonNull FrameLayout contentIssuePickingPositionDetailsBySerialFlMain,
      @NonNull TextView contentIssuePickingPositionDetailsBySerialTvItemTitle,
      @NonNull TextView contentIssuePickingPositionDetailsCommonHardReservation,
      @NonNull LinearLayout contentIssuePickingPositionDetailsCommonHardReservationLlInfo,
      @NonNull TextView contentIssuePickingPositionDetailsCommonHardReservationTitle,
      @NonNull ImageButton contentIssuePickingPositionDetailsCommonIbLeft,
      @NonNull ImageButton contentIssuePickingPositionDetailsCommonIbRight,
      @NonNull LinearLayout contentIssuePickingPositionDetailsCommonLlCustomer,
      @NonNull RelativeLayout contentIssuePickingPositionDetailsCommonLlItem,
      @NonNull LinearLayout contentIssuePickingPositionDetailsCommonLlLocation,
      @NonNull LinearLayout contentIssuePickingPositionDetailsCommonLlStockAmount,
      @NonNull TextView contentIssuePickingPositionDetailsCommonStockAmountTitle,
      @NonNull TextView contentIssuePickingPositionDetailsCommonStockAmountValue,
      @NonNull TextView contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount,
      @NonNull LinearLayout contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo,
      @NonNull TextView contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvAction,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvCustomer,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvCustomerLabel,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvItemCode,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvItemName,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvLocationCode,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvLocationTitle,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvMeasureUnit,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvNavigationCounter,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvOldestFifo,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvProductZone1Title,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvProductZone2Title,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvWarning,
      @NonNull TextView contentIssuePickingPositionDetailsCommonTvWarningAdr,
      @NonNull ImageButton contentIssuePickingPositionDetailsIbAmountInPack,
      @NonNull RelativeLayout contentIssuePickingPositionDetailsRlAmountInPack,
      @NonNull RelativeLayout contentIssuePickingPositionDetailsRlAmountInPackForProduct,
      @NonNull TextView contentIssuePickingPositionDetailsTvAmountInPackage,
      @NonNull TextView contentIssuePickingPositionDetailsTvAmountInPackageForProduct,
      @NonNull GestureOverlayView gestureOverlay, @NonNull ProgressBar issueProgressBar,
      @NonNull Button issueProgressCancel, @NonNull RelativeLayout issueProgressOverlay,
      @NonNull TextView issueProgressPercent, @NonNull TextView issueProgressText,
      @NonNull View rvInventoryHeadElementDivider1, @NonNull View rvInventoryHeadElementDivider2,
      @NonNull ViewStub stubIssuePickingPositionDetailsByItem,
      @NonNull ViewStub stubIssuePickingPositionDetailsByLot,
      @NonNull ViewStub stubIssuePickingPositionDetailsBySerial) {
    this.rootView = rootView;
    // Each assignment only copies a reference; no view is created, inflated or modified during
    // construction.
    this.contentIssuePickingPositionDetailsBySerialFlMain = contentIssuePickingPositionDetailsBySerialFlMain;
    this.contentIssuePickingPositionDetailsBySerialTvItemTitle = contentIssuePickingPositionDetailsBySerialTvItemTitle;
    this.contentIssuePickingPositionDetailsCommonHardReservation = contentIssuePickingPositionDetailsCommonHardReservation;
    this.contentIssuePickingPositionDetailsCommonHardReservationLlInfo = contentIssuePickingPositionDetailsCommonHardReservationLlInfo;
    this.contentIssuePickingPositionDetailsCommonHardReservationTitle = contentIssuePickingPositionDetailsCommonHardReservationTitle;
    this.contentIssuePickingPositionDetailsCommonIbLeft = contentIssuePickingPositionDetailsCommonIbLeft;
    this.contentIssuePickingPositionDetailsCommonIbRight = contentIssuePickingPositionDetailsCommonIbRight;
    this.contentIssuePickingPositionDetailsCommonLlCustomer = contentIssuePickingPositionDetailsCommonLlCustomer;
    this.contentIssuePickingPositionDetailsCommonLlItem = contentIssuePickingPositionDetailsCommonLlItem;
    this.contentIssuePickingPositionDetailsCommonLlLocation = contentIssuePickingPositionDetailsCommonLlLocation;
    this.contentIssuePickingPositionDetailsCommonLlStockAmount = contentIssuePickingPositionDetailsCommonLlStockAmount;
    this.contentIssuePickingPositionDetailsCommonStockAmountTitle = contentIssuePickingPositionDetailsCommonStockAmountTitle;
    this.contentIssuePickingPositionDetailsCommonStockAmountValue = contentIssuePickingPositionDetailsCommonStockAmountValue;
    this.contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount = contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount;
    this.contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo = contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo;
    this.contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle = contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle;
    this.contentIssuePickingPositionDetailsCommonTvAction = contentIssuePickingPositionDetailsCommonTvAction;
    this.contentIssuePickingPositionDetailsCommonTvCustomer = contentIssuePickingPositionDetailsCommonTvCustomer;
    this.contentIssuePickingPositionDetailsCommonTvCustomerLabel = contentIssuePickingPositionDetailsCommonTvCustomerLabel;
    this.contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle = contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle;
    this.contentIssuePickingPositionDetailsCommonTvItemCode = contentIssuePickingPositionDetailsCommonTvItemCode;
    this.contentIssuePickingPositionDetailsCommonTvItemName = contentIssuePickingPositionDetailsCommonTvItemName;
    this.contentIssuePickingPositionDetailsCommonTvLocationCode = contentIssuePickingPositionDetailsCommonTvLocationCode;
    this.contentIssuePickingPositionDetailsCommonTvLocationTitle = contentIssuePickingPositionDetailsCommonTvLocationTitle;
    this.contentIssuePickingPositionDetailsCommonTvMeasureUnit = contentIssuePickingPositionDetailsCommonTvMeasureUnit;
    this.contentIssuePickingPositionDetailsCommonTvNavigationCounter = contentIssuePickingPositionDetailsCommonTvNavigationCounter;
    this.contentIssuePickingPositionDetailsCommonTvOldestFifo = contentIssuePickingPositionDetailsCommonTvOldestFifo;
    this.contentIssuePickingPositionDetailsCommonTvProductZone1Title = contentIssuePickingPositionDetailsCommonTvProductZone1Title;
    this.contentIssuePickingPositionDetailsCommonTvProductZone2Title = contentIssuePickingPositionDetailsCommonTvProductZone2Title;
    this.contentIssuePickingPositionDetailsCommonTvWarning = contentIssuePickingPositionDetailsCommonTvWarning;
    this.contentIssuePickingPositionDetailsCommonTvWarningAdr = contentIssuePickingPositionDetailsCommonTvWarningAdr;
    this.contentIssuePickingPositionDetailsIbAmountInPack = contentIssuePickingPositionDetailsIbAmountInPack;
    this.contentIssuePickingPositionDetailsRlAmountInPack = contentIssuePickingPositionDetailsRlAmountInPack;
    this.contentIssuePickingPositionDetailsRlAmountInPackForProduct = contentIssuePickingPositionDetailsRlAmountInPackForProduct;
    this.contentIssuePickingPositionDetailsTvAmountInPackage = contentIssuePickingPositionDetailsTvAmountInPackage;
    this.contentIssuePickingPositionDetailsTvAmountInPackageForProduct = contentIssuePickingPositionDetailsTvAmountInPackageForProduct;
    this.gestureOverlay = gestureOverlay;
    this.issueProgressBar = issueProgressBar;
    this.issueProgressCancel = issueProgressCancel;
    this.issueProgressOverlay = issueProgressOverlay;
    this.issueProgressPercent = issueProgressPercent;
    this.issueProgressText = issueProgressText;
    this.rvInventoryHeadElementDivider1 = rvInventoryHeadElementDivider1;
    this.rvInventoryHeadElementDivider2 = rvInventoryHeadElementDivider2;
    // The stubs are stored as found and nothing here inflates them, so inflating them is left to
    // the caller.
    this.stubIssuePickingPositionDetailsByItem = stubIssuePickingPositionDetailsByItem;
    this.stubIssuePickingPositionDetailsByLot = stubIssuePickingPositionDetailsByLot;
    this.stubIssuePickingPositionDetailsBySerial = stubIssuePickingPositionDetailsBySerial;
  }

  /**
   * Narrows the ViewBinding return type to GestureOverlayView, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public GestureOverlayView getRoot() {
    // The field is final and set once in the constructor, so every call returns the same instance
    // that was passed to bind.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent to turn them into
   * layout params and the view is attached nowhere. The caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static ContentIssuePickingPositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With attachToParent false the parent is never touched, so passing null for it is allowed
    // here.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. The parent may be null only while attachToParent
   * is false; with true, the root is added to the parent through addView, which needs a real
   * parent.
   */
  @NonNull
  public static ContentIssuePickingPositionDetailsCommonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. When a parent is given, it still supplies layout params built from the root's layout
    // attributes, and attaching is done separately below.
    View root = inflater.inflate(R.layout.content_issue_picking_position_details_common, parent, false);
    // Attaching after inflation rather than through the inflater keeps root pointing at the
    // inflated view, which is what bind needs. addView with no index appends the view as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after addView has run, the inflated view stays attached to the parent
    // even though no binding is returned.
    return bind(root);
  }

  /**
   * Works on any already inflated view, as long as it is a GestureOverlayView and contains every
   * required id. It performs one lookup per id in a fixed sequence and builds the binding only
   * when all of them succeed. Otherwise it throws a NullPointerException naming the missing view,
   * or a ClassCastException if the root is of another type and the first 36 lookups pass.
   */
  @NonNull
  public static ContentIssuePickingPositionDetailsCommonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call with break.
    // Because id is assigned just before each lookup, it still holds the id of the view that was
    // not found when control leaves the block.
    missingId: {
      // Worked case: if the layout lacked the by_serial_fl_main view, this first lookup returns
      // null and the break happens with id still set to this value. No later view is checked, and
      // the exception at the end names this id.
      id = R.id.content_issue_picking_position_details_by_serial_fl_main;
      FrameLayout contentIssuePickingPositionDetailsBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      // The lookup searches the root's child views and their subtrees, not the root itself, so a
      // required view must sit somewhere below the GestureOverlayView to be found.
      if (contentIssuePickingPositionDetailsBySerialFlMain == null) {
        break missingId;
      }

      // Each later step repeats the same three actions: record the id, look it up, break on null.
      // Keeping the id assignment first in each step is what makes the error message point at the
      // right view.
      id = R.id.content_issue_picking_position_details_by_serial_tv_item_title;
      TextView contentIssuePickingPositionDetailsBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_hard_reservation;
      TextView contentIssuePickingPositionDetailsCommonHardReservation = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonHardReservation == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_hard_reservation_ll_info;
      LinearLayout contentIssuePickingPositionDetailsCommonHardReservationLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonHardReservationLlInfo == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_hard_reservation_title;
      TextView contentIssuePickingPositionDetailsCommonHardReservationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonHardReservationTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_ib_left;
      ImageButton contentIssuePickingPositionDetailsCommonIbLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonIbLeft == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_ib_right;
      ImageButton contentIssuePickingPositionDetailsCommonIbRight = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonIbRight == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_ll_customer;
      LinearLayout contentIssuePickingPositionDetailsCommonLlCustomer = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonLlCustomer == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_ll_item;
      RelativeLayout contentIssuePickingPositionDetailsCommonLlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonLlItem == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_ll_location;
      LinearLayout contentIssuePickingPositionDetailsCommonLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonLlLocation == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_ll_stock_amount;
      LinearLayout contentIssuePickingPositionDetailsCommonLlStockAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonLlStockAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_stock_amount_title;
      TextView contentIssuePickingPositionDetailsCommonStockAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonStockAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_stock_amount_value;
      TextView contentIssuePickingPositionDetailsCommonStockAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonStockAmountValue == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_sum_picking_document_amount;
      TextView contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_sum_picking_document_amount_ll_info;
      LinearLayout contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_sum_picking_document_amount_title;
      TextView contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_action;
      TextView contentIssuePickingPositionDetailsCommonTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvAction == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_customer;
      TextView contentIssuePickingPositionDetailsCommonTvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvCustomer == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_customer_label;
      TextView contentIssuePickingPositionDetailsCommonTvCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvCustomerLabel == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_default_location_title;
      TextView contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle == null) {
        break missingId;
      }

      // If two views under the root share an id, the one found first in child order is bound and
      // the other is ignored without any error.
      id = R.id.content_issue_picking_position_details_common_tv_item_code;
      TextView contentIssuePickingPositionDetailsCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_item_name;
      TextView contentIssuePickingPositionDetailsCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_location_code;
      TextView contentIssuePickingPositionDetailsCommonTvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvLocationCode == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_location_title;
      TextView contentIssuePickingPositionDetailsCommonTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvLocationTitle == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_measure_unit;
      TextView contentIssuePickingPositionDetailsCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_navigation_counter;
      TextView contentIssuePickingPositionDetailsCommonTvNavigationCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvNavigationCounter == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_oldest_fifo;
      TextView contentIssuePickingPositionDetailsCommonTvOldestFifo = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvOldestFifo == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_product_zone_1_title;
      TextView contentIssuePickingPositionDetailsCommonTvProductZone1Title = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvProductZone1Title == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_product_zone_2_title;
      TextView contentIssuePickingPositionDetailsCommonTvProductZone2Title = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvProductZone2Title == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_warning;
      TextView contentIssuePickingPositionDetailsCommonTvWarning = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvWarning == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_common_tv_warning_adr;
      TextView contentIssuePickingPositionDetailsCommonTvWarningAdr = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsCommonTvWarningAdr == null) {
        break missingId;
      }

      // No view is optional in bind. Removing one from the layout means removing its field, its
      // constructor parameter and argument, and its lookup together; otherwise every bind call
      // fails on that id.
      id = R.id.content_issue_picking_position_details_ib_amount_in_pack;
      ImageButton contentIssuePickingPositionDetailsIbAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsIbAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_rl_amount_in_pack;
      RelativeLayout contentIssuePickingPositionDetailsRlAmountInPack = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsRlAmountInPack == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_rl_amount_in_pack_for_product;
      RelativeLayout contentIssuePickingPositionDetailsRlAmountInPackForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsRlAmountInPackForProduct == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_tv_amount_in_package;
      TextView contentIssuePickingPositionDetailsTvAmountInPackage = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsTvAmountInPackage == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_position_details_tv_amount_in_package_for_product;
      TextView contentIssuePickingPositionDetailsTvAmountInPackageForProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingPositionDetailsTvAmountInPackageForProduct == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself becomes gestureOverlay. The cast runs
      // before the remaining lookups, so a root of the wrong type throws ClassCastException at
      // this point, and the progress, divider and stub views are never checked.
      GestureOverlayView gestureOverlay = (GestureOverlayView) rootView;

      // Lookups resume in the same pattern after the cast. A missing issue_progress view still
      // reports its own id, because id is reassigned before each call.
      id = R.id.issue_progress_bar;
      ProgressBar issueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (issueProgressBar == null) {
        break missingId;
      }

      id = R.id.issue_progress_cancel;
      Button issueProgressCancel = ViewBindings.findChildViewById(rootView, id);
      if (issueProgressCancel == null) {
        break missingId;
      }

      id = R.id.issue_progress_overlay;
      RelativeLayout issueProgressOverlay = ViewBindings.findChildViewById(rootView, id);
      if (issueProgressOverlay == null) {
        break missingId;
      }

      id = R.id.issue_progress_percent;
      TextView issueProgressPercent = ViewBindings.findChildViewById(rootView, id);
      if (issueProgressPercent == null) {
        break missingId;
      }

      id = R.id.issue_progress_text;
      TextView issueProgressText = ViewBindings.findChildViewById(rootView, id);
      if (issueProgressText == null) {
        break missingId;
      }

      // A layout change that drops a divider breaks bind just as dropping a text view would, since
      // these ids are required like the rest.
      id = R.id.rv_inventory_head_element_divider1;
      View rvInventoryHeadElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementDivider1 == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_divider2;
      View rvInventoryHeadElementDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementDivider2 == null) {
        break missingId;
      }

      // The stub lookups come last, so a layout that fails on a stub has already passed the 43
      // checks before it and the root cast.
      id = R.id.stub_issue_picking_position_details_by_item;
      ViewStub stubIssuePickingPositionDetailsByItem = ViewBindings.findChildViewById(rootView, id);
      if (stubIssuePickingPositionDetailsByItem == null) {
        break missingId;
      }

      id = R.id.stub_issue_picking_position_details_by_lot;
      ViewStub stubIssuePickingPositionDetailsByLot = ViewBindings.findChildViewById(rootView, id);
      if (stubIssuePickingPositionDetailsByLot == null) {
        break missingId;
      }

      id = R.id.stub_issue_picking_position_details_by_serial;
      ViewStub stubIssuePickingPositionDetailsBySerial = ViewBindings.findChildViewById(rootView, id);
      if (stubIssuePickingPositionDetailsBySerial == null) {
        break missingId;
      }

      // Reached only when all 46 lookups returned non-null. The root is cast again for the
      // rootView parameter, which cannot fail since the same cast already succeeded, and the
      // arguments follow the constructor's parameter order one for one.
      return new ContentIssuePickingPositionDetailsCommonBinding((GestureOverlayView) rootView,
          contentIssuePickingPositionDetailsBySerialFlMain,
          contentIssuePickingPositionDetailsBySerialTvItemTitle,
          contentIssuePickingPositionDetailsCommonHardReservation,
          contentIssuePickingPositionDetailsCommonHardReservationLlInfo,
          contentIssuePickingPositionDetailsCommonHardReservationTitle,
          contentIssuePickingPositionDetailsCommonIbLeft,
          contentIssuePickingPositionDetailsCommonIbRight,
          contentIssuePickingPositionDetailsCommonLlCustomer,
          contentIssuePickingPositionDetailsCommonLlItem,
          contentIssuePickingPositionDetailsCommonLlLocation,
          contentIssuePickingPositionDetailsCommonLlStockAmount,
          contentIssuePickingPositionDetailsCommonStockAmountTitle,
          contentIssuePickingPositionDetailsCommonStockAmountValue,
          contentIssuePickingPositionDetailsCommonSumPickingDocumentAmount,
          contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountLlInfo,
          contentIssuePickingPositionDetailsCommonSumPickingDocumentAmountTitle,
          contentIssuePickingPositionDetailsCommonTvAction,
          contentIssuePickingPositionDetailsCommonTvCustomer,
          contentIssuePickingPositionDetailsCommonTvCustomerLabel,
          contentIssuePickingPositionDetailsCommonTvDefaultLocationTitle,
          contentIssuePickingPositionDetailsCommonTvItemCode,
          contentIssuePickingPositionDetailsCommonTvItemName,
          contentIssuePickingPositionDetailsCommonTvLocationCode,
          contentIssuePickingPositionDetailsCommonTvLocationTitle,
          contentIssuePickingPositionDetailsCommonTvMeasureUnit,
          contentIssuePickingPositionDetailsCommonTvNavigationCounter,
          contentIssuePickingPositionDetailsCommonTvOldestFifo,
          contentIssuePickingPositionDetailsCommonTvProductZone1Title,
          contentIssuePickingPositionDetailsCommonTvProductZone2Title,
          contentIssuePickingPositionDetailsCommonTvWarning,
          contentIssuePickingPositionDetailsCommonTvWarningAdr,
          contentIssuePickingPositionDetailsIbAmountInPack,
          contentIssuePickingPositionDetailsRlAmountInPack,
          contentIssuePickingPositionDetailsRlAmountInPackForProduct,
          contentIssuePickingPositionDetailsTvAmountInPackage,
          contentIssuePickingPositionDetailsTvAmountInPackageForProduct, gestureOverlay,
          issueProgressBar, issueProgressCancel, issueProgressOverlay, issueProgressPercent,
          issueProgressText, rvInventoryHeadElementDivider1, rvInventoryHeadElementDivider2,
          stubIssuePickingPositionDetailsByItem, stubIssuePickingPositionDetailsByLot,
          stubIssuePickingPositionDetailsBySerial);
    }
    // Reached only through a break, so id holds the failing lookup's id. getResourceName turns it
    // into the full package:type/entry form; for example, a missing progress text view yields a
    // name ending in id/issue_progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding. The
    // message carries the resource name, so the missing view can be traced back to its id in the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
