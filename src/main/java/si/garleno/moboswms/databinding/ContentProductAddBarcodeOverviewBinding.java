/*
 * Binds the content_product_add_barcode_overview layout, a LinearLayout root with eight views plus
 * one ViewStub. inflate builds the tree and calls bind at once. bind finds all nine children by id
 * before the private constructor runs. Because binding happens straight after inflation, the stub
 * is still in the tree when it is looked up.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentProductAddBarcodeOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout container. The binding adds nothing to it; callers place or read its children
   * themselves.
   */
  @NonNull
  public final FrameLayout contentProductAddBarcodeBySerialFlMain;

  @NonNull
  public final TextView contentProductAddBarcodeBySerialTvItemTitle;

  /**
   * Bound as a LinearLayout group; the three text views below are looked up and held separately
   * from it.
   */
  @NonNull
  public final LinearLayout contentProductAddBarcodeCommonLlItem;

  @NonNull
  public final TextView contentProductAddBarcodeCommonTvItemCode;

  @NonNull
  public final TextView contentProductAddBarcodeCommonTvItemName;

  @NonNull
  public final TextView contentProductAddBarcodeCommonTvMeasureUnit;

  @NonNull
  public final TextView contentProductAddBarcodeTvAction;

  @NonNull
  public final TextView contentProductAddBarcodeTvDefaultLocationTitle;

  /**
   * A ViewStub replaces itself in its parent when inflated. After that, this field still points at
   * the stub, which is no longer in the tree, and inflating it a second time throws
   * IllegalStateException.
   */
  @NonNull
  public final ViewStub stubProductAddBarcodeList;

  /**
   * Private and reached only from bind once all nine views are non-null; the arguments follow
   * bind's lookup order.
   */
  private ContentProductAddBarcodeOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contentProductAddBarcodeBySerialFlMain,
      @NonNull TextView contentProductAddBarcodeBySerialTvItemTitle,
      @NonNull LinearLayout contentProductAddBarcodeCommonLlItem,
      @NonNull TextView contentProductAddBarcodeCommonTvItemCode,
      @NonNull TextView contentProductAddBarcodeCommonTvItemName,
      @NonNull TextView contentProductAddBarcodeCommonTvMeasureUnit,
      @NonNull TextView contentProductAddBarcodeTvAction,
      @NonNull TextView contentProductAddBarcodeTvDefaultLocationTitle,
      @NonNull ViewStub stubProductAddBarcodeList) {
    this.rootView = rootView;
    this.contentProductAddBarcodeBySerialFlMain = contentProductAddBarcodeBySerialFlMain;
    this.contentProductAddBarcodeBySerialTvItemTitle = contentProductAddBarcodeBySerialTvItemTitle;
    this.contentProductAddBarcodeCommonLlItem = contentProductAddBarcodeCommonLlItem;
    this.contentProductAddBarcodeCommonTvItemCode = contentProductAddBarcodeCommonTvItemCode;
    this.contentProductAddBarcodeCommonTvItemName = contentProductAddBarcodeCommonTvItemName;
    this.contentProductAddBarcodeCommonTvMeasureUnit = contentProductAddBarcodeCommonTvMeasureUnit;
    this.contentProductAddBarcodeTvAction = contentProductAddBarcodeTvAction;
    this.contentProductAddBarcodeTvDefaultLocationTitle = contentProductAddBarcodeTvDefaultLocationTitle;
    this.stubProductAddBarcodeList = stubProductAddBarcodeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductAddBarcodeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent returns the root unattached, with its layout_* attributes not applied against
    // any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductAddBarcodeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the layout root, not the parent, is returned. The parent only supplies
    // layout params; with attachToParent true, addView attaches the root and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.content_product_add_barcode_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductAddBarcodeOverviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in alphabetical id order, with id updated before each one. A null result breaks
    // out leaving id on the first missing view; for example, if the action text view is absent,
    // the six lookups before it succeed and the stub is never searched.
    missingId: {
      id = R.id.content_product_add_barcode_by_serial_fl_main;
      FrameLayout contentProductAddBarcodeBySerialFlMain = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeBySerialFlMain == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_by_serial_tv_item_title;
      TextView contentProductAddBarcodeBySerialTvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeBySerialTvItemTitle == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_common_ll_item;
      LinearLayout contentProductAddBarcodeCommonLlItem = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeCommonLlItem == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_common_tv_item_code;
      TextView contentProductAddBarcodeCommonTvItemCode = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeCommonTvItemCode == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_common_tv_item_name;
      TextView contentProductAddBarcodeCommonTvItemName = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeCommonTvItemName == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_common_tv_measure_unit;
      TextView contentProductAddBarcodeCommonTvMeasureUnit = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeCommonTvMeasureUnit == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_tv_action;
      TextView contentProductAddBarcodeTvAction = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeTvAction == null) {
        break missingId;
      }

      id = R.id.content_product_add_barcode_tv_default_location_title;
      TextView contentProductAddBarcodeTvDefaultLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProductAddBarcodeTvDefaultLocationTitle == null) {
        break missingId;
      }

      // bind succeeds only while the stub is still in the tree under this id. Binding a root whose
      // stub was already inflated would fail here unless the inflated view carries the same id.
      id = R.id.stub_product_add_barcode_list;
      ViewStub stubProductAddBarcodeList = ViewBindings.findChildViewById(rootView, id);
      if (stubProductAddBarcodeList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ContentProductAddBarcodeOverviewBinding((LinearLayout) rootView,
          contentProductAddBarcodeBySerialFlMain, contentProductAddBarcodeBySerialTvItemTitle,
          contentProductAddBarcodeCommonLlItem, contentProductAddBarcodeCommonTvItemCode,
          contentProductAddBarcodeCommonTvItemName, contentProductAddBarcodeCommonTvMeasureUnit,
          contentProductAddBarcodeTvAction, contentProductAddBarcodeTvDefaultLocationTitle,
          stubProductAddBarcodeList);
    }
    // getResourceName turns the failing id into package:type/entry form, so the message names the
    // missing view rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
