/*
 * Binds one stock overview list row. It either inflates the row layout or takes an already
 * inflated row, looks up each named child view by resource id, and keeps them in final fields so
 * callers reach the views without their own lookups. Both inflate overloads end in bind, which is
 * the only place the private constructor is called. bind checks every required view in a fixed
 * order and stops at the first absent one, throwing a NullPointerException that names that view's
 * resource, so no binding is ever built with a child missing. An instance holds no other state and
 * does not change after construction.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Implements ViewBinding so getRoot can hand back the row's top view; every field is final and is
 * set once by the private constructor.
 */
public final class RvStockOverviewElementBinding implements ViewBinding {
  /**
   * This is the same object as rvStockOverviewLlContainer, because bind passes the root view for
   * both.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root view itself to LinearLayout and stores it here.
   */
  @NonNull
  public final LinearLayout rvStockOverviewLlContainer;

  @NonNull
  public final LinearLayout rvStockOverviewLlLocation;

  @NonNull
  public final LinearLayout rvStockOverviewLlProduct;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductDefaultEan;

  @NonNull
  public final LinearLayout rvStockOverviewLlWarehouse;

  @NonNull
  public final TextView rvStockOverviewTvAmount;

  @NonNull
  public final TextView rvStockOverviewTvAmountTitle;

  @NonNull
  public final TextView rvStockOverviewTvLocationBarcode;

  @NonNull
  public final TextView rvStockOverviewTvLocationName;

  @NonNull
  public final TextView rvStockOverviewTvProductCode;

  @NonNull
  public final TextView rvStockOverviewTvProductDefaultEan;

  @NonNull
  public final TextView rvStockOverviewTvProductDefaultEanTitle;

  @NonNull
  public final TextView rvStockOverviewTvProductName;

  @NonNull
  public final TextView rvStockOverviewTvSerial;

  @NonNull
  public final TextView rvStockOverviewTvSerialDueDate;

  @NonNull
  public final TextView rvStockOverviewTvSerialLot;

  @NonNull
  public final TextView rvStockOverviewTvWarehouseBarcode;

  @NonNull
  public final TextView rvStockOverviewTvWarehouseName;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is non-null when it
   * is stored.
   */
  private RvStockOverviewElementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rvStockOverviewLlContainer,
      @NonNull LinearLayout rvStockOverviewLlLocation, @NonNull LinearLayout rvStockOverviewLlProduct,
      @NonNull LinearLayout rvStockOverviewLlProductDefaultEan,
      @NonNull LinearLayout rvStockOverviewLlWarehouse, @NonNull TextView rvStockOverviewTvAmount,
      @NonNull TextView rvStockOverviewTvAmountTitle,
      @NonNull TextView rvStockOverviewTvLocationBarcode,
      @NonNull TextView rvStockOverviewTvLocationName,
      @NonNull TextView rvStockOverviewTvProductCode,
      @NonNull TextView rvStockOverviewTvProductDefaultEan,
      @NonNull TextView rvStockOverviewTvProductDefaultEanTitle,
      @NonNull TextView rvStockOverviewTvProductName, @NonNull TextView rvStockOverviewTvSerial,
      @NonNull TextView rvStockOverviewTvSerialDueDate, @NonNull TextView rvStockOverviewTvSerialLot,
      @NonNull TextView rvStockOverviewTvWarehouseBarcode,
      @NonNull TextView rvStockOverviewTvWarehouseName) {
    this.rootView = rootView;
    this.rvStockOverviewLlContainer = rvStockOverviewLlContainer;
    this.rvStockOverviewLlLocation = rvStockOverviewLlLocation;
    this.rvStockOverviewLlProduct = rvStockOverviewLlProduct;
    this.rvStockOverviewLlProductDefaultEan = rvStockOverviewLlProductDefaultEan;
    this.rvStockOverviewLlWarehouse = rvStockOverviewLlWarehouse;
    this.rvStockOverviewTvAmount = rvStockOverviewTvAmount;
    this.rvStockOverviewTvAmountTitle = rvStockOverviewTvAmountTitle;
    this.rvStockOverviewTvLocationBarcode = rvStockOverviewTvLocationBarcode;
    this.rvStockOverviewTvLocationName = rvStockOverviewTvLocationName;
    this.rvStockOverviewTvProductCode = rvStockOverviewTvProductCode;
    this.rvStockOverviewTvProductDefaultEan = rvStockOverviewTvProductDefaultEan;
    this.rvStockOverviewTvProductDefaultEanTitle = rvStockOverviewTvProductDefaultEanTitle;
    this.rvStockOverviewTvProductName = rvStockOverviewTvProductName;
    this.rvStockOverviewTvSerial = rvStockOverviewTvSerial;
    this.rvStockOverviewTvSerialDueDate = rvStockOverviewTvSerialDueDate;
    this.rvStockOverviewTvSerialLot = rvStockOverviewTvSerialLot;
    this.rvStockOverviewTvWarehouseBarcode = rvStockOverviewTvWarehouseBarcode;
    this.rvStockOverviewTvWarehouseName = rvStockOverviewTvWarehouseName;
  }

  /**
   * Returns the row's top view, which callers add to a parent or hand to a list's view holder.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached row: with no parent, the root gets no layout params from a parent and
   * is not added anywhere.
   */
  @NonNull
  public static RvStockOverviewElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added with
   * parent.addView.
   */
  @NonNull
  public static RvStockOverviewElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params from
    // the parent without adding the view yet. The add happens just below, and only if the caller
    // asked for it.
    View root = inflater.inflate(R.layout.rv_stock_overview_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing, the exception is thrown with the
    // row already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this row layout. The root must be a LinearLayout, or the cast
   * below throws ClassCastException.
   */
  @NonNull
  public static RvStockOverviewElementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so control lands on the throw below. A full pass returns from inside the block and
    // never reaches the throw.
    missingId: {
      LinearLayout rvStockOverviewLlContainer = (LinearLayout) rootView;

      // ViewBindings.findChildViewById returns null when no child of rootView, or descendant of
      // one, carries the id, and the null checks test for that. Order decides what is reported: if
      // both the location and product layouts are absent, id still holds the location id when the
      // block is left, so only that view is named.
      id = R.id.rv_stock_overview_ll_location;
      LinearLayout rvStockOverviewLlLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewLlLocation == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_ll_product;
      LinearLayout rvStockOverviewLlProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewLlProduct == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_ll_product_default_ean;
      LinearLayout rvStockOverviewLlProductDefaultEan = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewLlProductDefaultEan == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_ll_warehouse;
      LinearLayout rvStockOverviewLlWarehouse = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewLlWarehouse == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_amount;
      TextView rvStockOverviewTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvAmount == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_amount_title;
      TextView rvStockOverviewTvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvAmountTitle == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_location_barcode;
      TextView rvStockOverviewTvLocationBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvLocationBarcode == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_location_name;
      TextView rvStockOverviewTvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvLocationName == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_product_code;
      TextView rvStockOverviewTvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvProductCode == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_product_default_ean;
      TextView rvStockOverviewTvProductDefaultEan = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvProductDefaultEan == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_product_default_ean_title;
      TextView rvStockOverviewTvProductDefaultEanTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvProductDefaultEanTitle == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_product_name;
      TextView rvStockOverviewTvProductName = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvProductName == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_serial;
      TextView rvStockOverviewTvSerial = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvSerial == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_serial_due_date;
      TextView rvStockOverviewTvSerialDueDate = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvSerialDueDate == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_serial_lot;
      TextView rvStockOverviewTvSerialLot = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvSerialLot == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_warehouse_barcode;
      TextView rvStockOverviewTvWarehouseBarcode = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvWarehouseBarcode == null) {
        break missingId;
      }

      id = R.id.rv_stock_overview_tv_warehouse_name;
      TextView rvStockOverviewTvWarehouseName = ViewBindings.findChildViewById(rootView, id);
      if (rvStockOverviewTvWarehouseName == null) {
        break missingId;
      }

      return new RvStockOverviewElementBinding((LinearLayout) rootView, rvStockOverviewLlContainer,
          rvStockOverviewLlLocation, rvStockOverviewLlProduct, rvStockOverviewLlProductDefaultEan,
          rvStockOverviewLlWarehouse, rvStockOverviewTvAmount, rvStockOverviewTvAmountTitle,
          rvStockOverviewTvLocationBarcode, rvStockOverviewTvLocationName,
          rvStockOverviewTvProductCode, rvStockOverviewTvProductDefaultEan,
          rvStockOverviewTvProductDefaultEanTitle, rvStockOverviewTvProductName,
          rvStockOverviewTvSerial, rvStockOverviewTvSerialDueDate, rvStockOverviewTvSerialLot,
          rvStockOverviewTvWarehouseBarcode, rvStockOverviewTvWarehouseName);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry)
    // for a readable message. It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
