/*
 * Inflates the alert_box_multi_amount_input layout and keeps typed references to its views, so
 * dialog code can reach each widget without looking it up again. Control runs from inflate to bind
 * to the private constructor: inflate builds the view tree, bind finds every required child by id,
 * and either passes them all to the constructor or throws an exception naming the first one it
 * could not find. Callers that already hold an inflated tree can call bind directly. The instance
 * holds nothing but these view references, and they never change after construction.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxMultiAmountInputBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as alertBoxMultiAmountInputRoot, because bind
   * passes the one cast rootView into both constructor slots.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each group of pack fields (pack 2, barcode pack, default pack) has the same five view types: a
   * FrameLayout container, an ImageButton, an EditText and two TextViews. Code that handles one
   * group can handle the others the same way.
   */
  @NonNull
  public final FrameLayout alertBoxAmountInputByAmountInPack2FlContainer;

  @NonNull
  public final ImageButton alertBoxAmountInputByAmountInPack2IbPackAmount;

  @NonNull
  public final EditText alertBoxAmountInputByAmountInPack2TvAmount;

  @NonNull
  public final TextView alertBoxAmountInputByAmountInPack2TvPackAmount;

  @NonNull
  public final TextView alertBoxAmountInputByAmountInPack2TvTitle;

  @NonNull
  public final FrameLayout alertBoxAmountInputByBarcodePackFlContainer;

  @NonNull
  public final ImageButton alertBoxAmountInputByBarcodePackIbPackAmount;

  @NonNull
  public final EditText alertBoxAmountInputByBarcodePackTvAmount;

  @NonNull
  public final TextView alertBoxAmountInputByBarcodePackTvPackAmount;

  @NonNull
  public final TextView alertBoxAmountInputByBarcodePackTvTitle;

  @NonNull
  public final FrameLayout alertBoxAmountInputByDefaultPackFlContainer;

  @NonNull
  public final ImageButton alertBoxAmountInputByDefaultPackIbPackAmount;

  @NonNull
  public final EditText alertBoxAmountInputByDefaultPackTvAmount;

  @NonNull
  public final TextView alertBoxAmountInputByDefaultPackTvPackAmount;

  @NonNull
  public final TextView alertBoxAmountInputByDefaultPackTvTitle;

  /**
   * A plain TextView, not an EditText, unlike the amount fields of the pack groups.
   */
  @NonNull
  public final TextView alertBoxAmountInputByDefaultUnit;

  /**
   * This EditText and the FrameLayout below it are found by separate ids. Either one missing makes
   * bind throw, even though they share a name prefix.
   */
  @NonNull
  public final EditText alertBoxAmountInputByUnitTvAmount;

  @NonNull
  public final FrameLayout alertBoxAmountInputByUnitTvAmountFlContainer;

  /**
   * Bind requires the LinearLayout, ImageButton, Spinner and two plain View borders in this scale
   * group to be present, just like every other field.
   */
  @NonNull
  public final LinearLayout alertBoxAmountInputFromScale;

  @NonNull
  public final ImageButton alertBoxAmountInputFromScaleButton;

  @NonNull
  public final Spinner alertBoxAmountInputFromScaleSelectScale;

  /**
   * Typed only as View, so any widget class placed under these ids in the layout is accepted
   * without a cast failure.
   */
  @NonNull
  public final View alertBoxAmountInputFromScaleSelectScaleBorder1;

  @NonNull
  public final View alertBoxAmountInputFromScaleSelectScaleBorder2;

  /**
   * The add and subtract buttons are two separate required lookups. A layout that drops either one
   * fails bind.
   */
  @NonNull
  public final ImageButton alertBoxAmountInputIbAdd;

  @NonNull
  public final ImageButton alertBoxAmountInputIbSubtract;

  @NonNull
  public final LinearLayout alertBoxAmountInputLlCustomer;

  @NonNull
  public final TextView alertBoxAmountInputTvAmount;

  @NonNull
  public final TextView alertBoxAmountInputTvCustomer;

  @NonNull
  public final TextView alertBoxAmountInputTvCustomerLabel;

  @NonNull
  public final TextView alertBoxAmountInputTvProductCode;

  @NonNull
  public final TextView alertBoxAmountInputTvProductName;

  /**
   * This field is not found by id. It is rootView itself cast to LinearLayout, so it always equals
   * getRoot().
   */
  @NonNull
  public final LinearLayout alertBoxMultiAmountInputRoot;

  /**
   * This is the last lookup in bind, after the root cast. If it is missing, the error names this
   * id.
   */
  @NonNull
  public final LinearLayout contentReceivePositionDetailsAmountsControl;

  /**
   * The parameter order here must match the argument order in bind's return statement. Views that
   * share a type, such as the many TextViews or EditTexts, would otherwise be swapped silently
   * without a compile error.
   */
  private AlertBoxMultiAmountInputBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout alertBoxAmountInputByAmountInPack2FlContainer,
      @NonNull ImageButton alertBoxAmountInputByAmountInPack2IbPackAmount,
      @NonNull EditText alertBoxAmountInputByAmountInPack2TvAmount,
      @NonNull TextView alertBoxAmountInputByAmountInPack2TvPackAmount,
      @NonNull TextView alertBoxAmountInputByAmountInPack2TvTitle,
      @NonNull FrameLayout alertBoxAmountInputByBarcodePackFlContainer,
      @NonNull ImageButton alertBoxAmountInputByBarcodePackIbPackAmount,
      @NonNull EditText alertBoxAmountInputByBarcodePackTvAmount,
      @NonNull TextView alertBoxAmountInputByBarcodePackTvPackAmount,
      @NonNull TextView alertBoxAmountInputByBarcodePackTvTitle,
      @NonNull FrameLayout alertBoxAmountInputByDefaultPackFlContainer,
      @NonNull ImageButton alertBoxAmountInputByDefaultPackIbPackAmount,
      @NonNull EditText alertBoxAmountInputByDefaultPackTvAmount,
      @NonNull TextView alertBoxAmountInputByDefaultPackTvPackAmount,
      @NonNull TextView alertBoxAmountInputByDefaultPackTvTitle,
      @NonNull TextView alertBoxAmountInputByDefaultUnit,
      @NonNull EditText alertBoxAmountInputByUnitTvAmount,
      @NonNull FrameLayout alertBoxAmountInputByUnitTvAmountFlContainer,
      @NonNull LinearLayout alertBoxAmountInputFromScale,
      @NonNull ImageButton alertBoxAmountInputFromScaleButton,
      @NonNull Spinner alertBoxAmountInputFromScaleSelectScale,
      @NonNull View alertBoxAmountInputFromScaleSelectScaleBorder1,
      @NonNull View alertBoxAmountInputFromScaleSelectScaleBorder2,
      @NonNull ImageButton alertBoxAmountInputIbAdd,
      @NonNull ImageButton alertBoxAmountInputIbSubtract,
      @NonNull LinearLayout alertBoxAmountInputLlCustomer,
      @NonNull TextView alertBoxAmountInputTvAmount,
      @NonNull TextView alertBoxAmountInputTvCustomer,
      @NonNull TextView alertBoxAmountInputTvCustomerLabel,
      @NonNull TextView alertBoxAmountInputTvProductCode,
      @NonNull TextView alertBoxAmountInputTvProductName,
      @NonNull LinearLayout alertBoxMultiAmountInputRoot,
      @NonNull LinearLayout contentReceivePositionDetailsAmountsControl) {
    // Stored as-is and never copied or changed afterwards. The binding only points into the view
    // tree; it does not own the views.
    this.rootView = rootView;
    this.alertBoxAmountInputByAmountInPack2FlContainer = alertBoxAmountInputByAmountInPack2FlContainer;
    this.alertBoxAmountInputByAmountInPack2IbPackAmount = alertBoxAmountInputByAmountInPack2IbPackAmount;
    this.alertBoxAmountInputByAmountInPack2TvAmount = alertBoxAmountInputByAmountInPack2TvAmount;
    this.alertBoxAmountInputByAmountInPack2TvPackAmount = alertBoxAmountInputByAmountInPack2TvPackAmount;
    this.alertBoxAmountInputByAmountInPack2TvTitle = alertBoxAmountInputByAmountInPack2TvTitle;
    this.alertBoxAmountInputByBarcodePackFlContainer = alertBoxAmountInputByBarcodePackFlContainer;
    this.alertBoxAmountInputByBarcodePackIbPackAmount = alertBoxAmountInputByBarcodePackIbPackAmount;
    this.alertBoxAmountInputByBarcodePackTvAmount = alertBoxAmountInputByBarcodePackTvAmount;
    this.alertBoxAmountInputByBarcodePackTvPackAmount = alertBoxAmountInputByBarcodePackTvPackAmount;
    this.alertBoxAmountInputByBarcodePackTvTitle = alertBoxAmountInputByBarcodePackTvTitle;
    this.alertBoxAmountInputByDefaultPackFlContainer = alertBoxAmountInputByDefaultPackFlContainer;
    this.alertBoxAmountInputByDefaultPackIbPackAmount = alertBoxAmountInputByDefaultPackIbPackAmount;
    this.alertBoxAmountInputByDefaultPackTvAmount = alertBoxAmountInputByDefaultPackTvAmount;
    this.alertBoxAmountInputByDefaultPackTvPackAmount = alertBoxAmountInputByDefaultPackTvPackAmount;
    this.alertBoxAmountInputByDefaultPackTvTitle = alertBoxAmountInputByDefaultPackTvTitle;
    this.alertBoxAmountInputByDefaultUnit = alertBoxAmountInputByDefaultUnit;
    this.alertBoxAmountInputByUnitTvAmount = alertBoxAmountInputByUnitTvAmount;
    this.alertBoxAmountInputByUnitTvAmountFlContainer = alertBoxAmountInputByUnitTvAmountFlContainer;
    this.alertBoxAmountInputFromScale = alertBoxAmountInputFromScale;
    this.alertBoxAmountInputFromScaleButton = alertBoxAmountInputFromScaleButton;
    this.alertBoxAmountInputFromScaleSelectScale = alertBoxAmountInputFromScaleSelectScale;
    this.alertBoxAmountInputFromScaleSelectScaleBorder1 = alertBoxAmountInputFromScaleSelectScaleBorder1;
    this.alertBoxAmountInputFromScaleSelectScaleBorder2 = alertBoxAmountInputFromScaleSelectScaleBorder2;
    this.alertBoxAmountInputIbAdd = alertBoxAmountInputIbAdd;
    this.alertBoxAmountInputIbSubtract = alertBoxAmountInputIbSubtract;
    this.alertBoxAmountInputLlCustomer = alertBoxAmountInputLlCustomer;
    this.alertBoxAmountInputTvAmount = alertBoxAmountInputTvAmount;
    this.alertBoxAmountInputTvCustomer = alertBoxAmountInputTvCustomer;
    this.alertBoxAmountInputTvCustomerLabel = alertBoxAmountInputTvCustomerLabel;
    this.alertBoxAmountInputTvProductCode = alertBoxAmountInputTvProductCode;
    this.alertBoxAmountInputTvProductName = alertBoxAmountInputTvProductName;
    this.alertBoxMultiAmountInputRoot = alertBoxMultiAmountInputRoot;
    this.contentReceivePositionDetailsAmountsControl = contentReceivePositionDetailsAmountsControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxMultiAmountInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then gets no layout params from any
    // parent, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxMultiAmountInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. The parent, when given, is used only to build the root's
    // layout params, and attaching is done separately below. Either way, bind receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.alert_box_multi_amount_input, parent, false);
    // The view is added only when asked, after inflation. For example, inflate(inflater,
    // container, true) adds root to container and then binds it. With false, the caller still gets
    // a bound but detached tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching. A missing view therefore throws after the root is
    // already in the parent, and the partly set up parent stays as it is.
    return bind(root);
  }

  @NonNull
  public static AlertBoxMultiAmountInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error below.
    int id;
    // The labeled block works as a single exit for every failure. Each break skips the constructor
    // and jumps to the error code after the block, with id still holding the lookup that failed.
    missingId: {
      id = R.id.alert_box_amount_input_by_amount_in_pack_2_fl_container;
      // findChildViewById searches the views below rootView, not rootView itself. That is why the
      // root is taken by a cast further down and not by id.
      FrameLayout alertBoxAmountInputByAmountInPack2FlContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByAmountInPack2FlContainer == null) {
        // Stops at the first missing view. The later lookups are never tried, so the error names
        // only one id even when several are absent.
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_amount_in_pack_2_ib_pack_amount;
      ImageButton alertBoxAmountInputByAmountInPack2IbPackAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByAmountInPack2IbPackAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_amount_in_pack_2_tv_amount;
      EditText alertBoxAmountInputByAmountInPack2TvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByAmountInPack2TvAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_amount_in_pack_2_tv_pack_amount;
      TextView alertBoxAmountInputByAmountInPack2TvPackAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByAmountInPack2TvPackAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_amount_in_pack_2_tv_title;
      TextView alertBoxAmountInputByAmountInPack2TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByAmountInPack2TvTitle == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_barcode_pack_fl_container;
      FrameLayout alertBoxAmountInputByBarcodePackFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByBarcodePackFlContainer == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_barcode_pack_ib_pack_amount;
      ImageButton alertBoxAmountInputByBarcodePackIbPackAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByBarcodePackIbPackAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_barcode_pack_tv_amount;
      EditText alertBoxAmountInputByBarcodePackTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByBarcodePackTvAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_barcode_pack_tv_pack_amount;
      TextView alertBoxAmountInputByBarcodePackTvPackAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByBarcodePackTvPackAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_barcode_pack_tv_title;
      TextView alertBoxAmountInputByBarcodePackTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByBarcodePackTvTitle == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_default_pack_fl_container;
      FrameLayout alertBoxAmountInputByDefaultPackFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByDefaultPackFlContainer == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_default_pack_ib_pack_amount;
      ImageButton alertBoxAmountInputByDefaultPackIbPackAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByDefaultPackIbPackAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_default_pack_tv_amount;
      EditText alertBoxAmountInputByDefaultPackTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByDefaultPackTvAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_default_pack_tv_pack_amount;
      TextView alertBoxAmountInputByDefaultPackTvPackAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByDefaultPackTvPackAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_default_pack_tv_title;
      TextView alertBoxAmountInputByDefaultPackTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByDefaultPackTvTitle == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_default_unit;
      TextView alertBoxAmountInputByDefaultUnit = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByDefaultUnit == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_unit_tv_amount;
      EditText alertBoxAmountInputByUnitTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByUnitTvAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_by_unit_tv_amount_fl_container;
      FrameLayout alertBoxAmountInputByUnitTvAmountFlContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputByUnitTvAmountFlContainer == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_from_scale;
      LinearLayout alertBoxAmountInputFromScale = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputFromScale == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_from_scale_button;
      ImageButton alertBoxAmountInputFromScaleButton = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputFromScaleButton == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_from_scale_select_scale;
      Spinner alertBoxAmountInputFromScaleSelectScale = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputFromScaleSelectScale == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_from_scale_select_scale_border_1;
      View alertBoxAmountInputFromScaleSelectScaleBorder1 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputFromScaleSelectScaleBorder1 == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_from_scale_select_scale_border_2;
      View alertBoxAmountInputFromScaleSelectScaleBorder2 = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputFromScaleSelectScaleBorder2 == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_ib_add;
      ImageButton alertBoxAmountInputIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputIbAdd == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_ib_subtract;
      ImageButton alertBoxAmountInputIbSubtract = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputIbSubtract == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_ll_customer;
      LinearLayout alertBoxAmountInputLlCustomer = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputLlCustomer == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_tv_amount;
      TextView alertBoxAmountInputTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputTvAmount == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_tv_customer;
      TextView alertBoxAmountInputTvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputTvCustomer == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_tv_customer_label;
      TextView alertBoxAmountInputTvCustomerLabel = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputTvCustomerLabel == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_tv_product_code;
      TextView alertBoxAmountInputTvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputTvProductCode == null) {
        break missingId;
      }

      id = R.id.alert_box_amount_input_tv_product_name;
      TextView alertBoxAmountInputTvProductName = ViewBindings.findChildViewById(rootView, id);
      if (alertBoxAmountInputTvProductName == null) {
        break missingId;
      }

      // Id is not reassigned here because this is a cast, not a lookup, and a failed cast throws
      // its own exception instead of breaking. The id still holds the product name id until the
      // next assignment.
      LinearLayout alertBoxMultiAmountInputRoot = (LinearLayout) rootView;

      // Reassigned before the last lookup. If this view is missing, the message names
      // content_receive_position_details_amounts_control and not the product name id left over
      // from before.
      id = R.id.content_receive_position_details_amounts_control;
      LinearLayout contentReceivePositionDetailsAmountsControl = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePositionDetailsAmountsControl == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast rootView fills both the private
      // root slot and the public alertBoxMultiAmountInputRoot slot.
      return new AlertBoxMultiAmountInputBinding((LinearLayout) rootView,
          alertBoxAmountInputByAmountInPack2FlContainer, alertBoxAmountInputByAmountInPack2IbPackAmount,
          alertBoxAmountInputByAmountInPack2TvAmount, alertBoxAmountInputByAmountInPack2TvPackAmount,
          alertBoxAmountInputByAmountInPack2TvTitle, alertBoxAmountInputByBarcodePackFlContainer,
          alertBoxAmountInputByBarcodePackIbPackAmount, alertBoxAmountInputByBarcodePackTvAmount,
          alertBoxAmountInputByBarcodePackTvPackAmount, alertBoxAmountInputByBarcodePackTvTitle,
          alertBoxAmountInputByDefaultPackFlContainer, alertBoxAmountInputByDefaultPackIbPackAmount,
          alertBoxAmountInputByDefaultPackTvAmount, alertBoxAmountInputByDefaultPackTvPackAmount,
          alertBoxAmountInputByDefaultPackTvTitle, alertBoxAmountInputByDefaultUnit,
          alertBoxAmountInputByUnitTvAmount, alertBoxAmountInputByUnitTvAmountFlContainer,
          alertBoxAmountInputFromScale, alertBoxAmountInputFromScaleButton,
          alertBoxAmountInputFromScaleSelectScale, alertBoxAmountInputFromScaleSelectScaleBorder1,
          alertBoxAmountInputFromScaleSelectScaleBorder2, alertBoxAmountInputIbAdd,
          alertBoxAmountInputIbSubtract, alertBoxAmountInputLlCustomer, alertBoxAmountInputTvAmount,
          alertBoxAmountInputTvCustomer, alertBoxAmountInputTvCustomerLabel,
          alertBoxAmountInputTvProductCode, alertBoxAmountInputTvProductName,
          alertBoxMultiAmountInputRoot, contentReceivePositionDetailsAmountsControl);
    }
    // Reached only through a break. getResourceName turns the last assigned id into the full
    // resource name, made of package, type and entry name. For example, if the pack 2 amount
    // EditText is missing, the third lookup breaks and this resolves that EditText's id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a layout missing a required
    // view fails at bind time rather than at first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
