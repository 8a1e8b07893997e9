/*
 * Declares the data-binding holder for layout content_inventory_stock_comparison_by_location, with
 * six view fields and two bindable strings, product code and location barcode. The setters are
 * abstract and left to a subclass that writes the values into the views, while the getters return
 * the stored fields. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or
 * bind with this layout's id. Those without a component argument pass DataBindingUtil's default
 * component.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.R;

public abstract class ContentInventoryStockComparisonByLocationBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentInventoryComparisonByLocationLocationBarcode;

  @NonNull
  public final TextView contentInventoryComparisonByLocationLocationBarcodeTitle;

  @NonNull
  public final TextView contentInventoryComparisonByLocationProductCode;

  @NonNull
  public final TextView contentInventoryComparisonByLocationProductCodeTitle;

  @NonNull
  public final TextView contentInventoryStockComparisonByLocationTvNoData;

  @NonNull
  public final RecyclerView contentInventoryStockComparisonRvContent;

  /**
   * Last value given to setProductCode, read back by getProductCode; null until first set.
   */
  @Bindable
  protected String mProductCode;

  @Bindable
  protected String mLocationBarcode;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the views arrive already found, so
   * this constructor only stores them.
   */
  protected ContentInventoryStockComparisonByLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contentInventoryComparisonByLocationLocationBarcode,
      TextView contentInventoryComparisonByLocationLocationBarcodeTitle,
      TextView contentInventoryComparisonByLocationProductCode,
      TextView contentInventoryComparisonByLocationProductCodeTitle,
      TextView contentInventoryStockComparisonByLocationTvNoData,
      RecyclerView contentInventoryStockComparisonRvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentInventoryComparisonByLocationLocationBarcode = contentInventoryComparisonByLocationLocationBarcode;
    this.contentInventoryComparisonByLocationLocationBarcodeTitle = contentInventoryComparisonByLocationLocationBarcodeTitle;
    this.contentInventoryComparisonByLocationProductCode = contentInventoryComparisonByLocationProductCode;
    this.contentInventoryComparisonByLocationProductCodeTitle = contentInventoryComparisonByLocationProductCodeTitle;
    this.contentInventoryStockComparisonByLocationTvNoData = contentInventoryStockComparisonByLocationTvNoData;
    this.contentInventoryStockComparisonRvContent = contentInventoryStockComparisonRvContent;
  }

  /**
   * getProductCode reads only mProductCode, so an implementation has to store the value there as
   * well as update the view.
   */
  public abstract void setProductCode(String ProductCode);

  public String getProductCode() {
    return mProductCode;
  }

  /**
   * Same contract as setProductCode, backed by mLocationBarcode and read by getLocationBarcode.
   */
  public abstract void setLocationBarcode(String LocationBarcode);

  public String getLocationBarcode() {
    return mLocationBarcode;
  }

  @NonNull
  public static ContentInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot are handed through to the inflation together with this layout's id,
    // which decides which binding is created.
    return ViewDataBinding.<ContentInventoryStockComparisonByLocationBinding>inflateInternal(inflater, R.layout.content_inventory_stock_comparison_by_location, root, attachToRoot, component);
  }

  @NonNull
  public static ContentInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No container and no attaching: the caller adds the root view to a parent itself.
    return ViewDataBinding.<ContentInventoryStockComparisonByLocationBinding>inflateInternal(inflater, R.layout.content_inventory_stock_comparison_by_location, null, false, component);
  }

  @NonNull
  public static ContentInventoryStockComparisonByLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentInventoryStockComparisonByLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the shared bind which binding to build; the cast narrows its general
    // ViewDataBinding result to this type.
    return (ContentInventoryStockComparisonByLocationBinding)bind(component, view, R.layout.content_inventory_stock_comparison_by_location);
  }
}
