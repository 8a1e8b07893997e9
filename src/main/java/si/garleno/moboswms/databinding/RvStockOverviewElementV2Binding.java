/*
 * Holds the data binding form of a stock overview row. It keeps final references to the row's
 * views, such as containers for warehouse, location, product, SSCC, serial and pack amounts. It
 * also holds a set of bindable variables: the stock item, a click callback, boolean show flags and
 * two nullable pack amounts. Each variable has a concrete getter that reads a protected field and
 * an abstract setter that a concrete subclass must implement, so every write to a variable goes
 * through that subclass. Instances come only from the static inflate and bind methods, which end
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind for the rv_stock_overview_element_v2
 * layout, using the default binding component when none is given.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;
import si.garleno.moboswms.adapters.StockOverviewRecyclerAdapter;
import si.garleno.moboswms.components.VerticalTextView;
import si.garleno.moboswms.domain.response.ResponseStockOverview;

/**
 * Extends ViewDataBinding: the view references are fixed at construction, while the bindable
 * variables below can be changed for each row the binding shows.
 */
public abstract class RvStockOverviewElementV2Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat llcStockOverviewLlcContainerBackground;

  /**
   * Typed as the app's VerticalTextView rather than a plain TextView, so callers get that class's
   * members without casting.
   */
  @NonNull
  public final VerticalTextView rvDocumentPositionsElementTvType;

  @NonNull
  public final LinearLayout rvStockOverviewLlContainer;

  @NonNull
  public final LinearLayout rvStockOverviewLlFifoDate;

  @NonNull
  public final LinearLayout rvStockOverviewLlLocation;

  @NonNull
  public final LinearLayout rvStockOverviewLlProduct;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductAmount;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductAmountInPack;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductAmountInPack2;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductDefaultEan;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductSerial;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductSerialDescription;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductSerialNote;

  @NonNull
  public final LinearLayout rvStockOverviewLlSscc;

  @NonNull
  public final LinearLayout rvStockOverviewLlWarehouse;

  @NonNull
  public final TextView rvStockOverviewTvAmount;

  @NonNull
  public final TextView rvStockOverviewTvAmountTitle;

  @NonNull
  public final TextView rvStockOverviewTvFifoDate;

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
  public final TextView rvStockOverviewTvSerialAmountInPack;

  @NonNull
  public final TextView rvStockOverviewTvSerialAmountInPack2;

  @NonNull
  public final TextView rvStockOverviewTvSerialDescription;

  @NonNull
  public final TextView rvStockOverviewTvSerialDueDate;

  @NonNull
  public final TextView rvStockOverviewTvSerialLot;

  @NonNull
  public final TextView rvStockOverviewTvSerialNote;

  @NonNull
  public final TextView rvStockOverviewTvSsccCode;

  @NonNull
  public final TextView rvStockOverviewTvSsccTitle;

  @NonNull
  public final TextView rvStockOverviewTvWarehouseBarcode;

  @NonNull
  public final TextView rvStockOverviewTvWarehouseName;

  @NonNull
  public final TextView stockOverviewElementTvDefaultLocationTitle;

  /**
   * Null until setItem stores a value; getItem returns whatever is held here, including null.
   */
  @Bindable
  protected ResponseStockOverview mItem;

  /**
   * This class only stores and returns the listener; nothing here attaches it to a view.
   */
  @Bindable
  protected StockOverviewRecyclerAdapter.OnItemClickListener mCallback;

  /**
   * Like the other primitive boolean flags below, this defaults to false, so each flag getter
   * returns false until its setter has run.
   */
  @Bindable
  protected boolean mShowWarehouse;

  @Bindable
  protected boolean mShowLocation;

  @Bindable
  protected boolean mShowProduct;

  @Bindable
  protected boolean mShowSscc;

  @Bindable
  protected boolean mShowDefaultEan;

  @Bindable
  protected boolean mShowSerialLot;

  @Bindable
  protected boolean mShowDueDate;

  @Bindable
  protected boolean mAmountInPack;

  @Bindable
  protected boolean mAmountInPack2;

  @Bindable
  protected boolean mShowSilosLocationMessage;

  @Bindable
  protected boolean mShowDefaultLocation;

  /**
   * A boxed Float, so unlike the flags it can be null, and it stays null until setAmountOfPack
   * stores a value. Callers that unbox getAmountOfPack or getAmountOfPack2 must check for null
   * first.
   */
  @Bindable
  protected Float mAmountOfPack;

  @Bindable
  protected Float mAmountOfPack2;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it for the number of observable local
   * fields it tracks. The view arguments are stored exactly as given.
   */
  protected RvStockOverviewElementV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayoutCompat llcStockOverviewLlcContainerBackground,
      VerticalTextView rvDocumentPositionsElementTvType, LinearLayout rvStockOverviewLlContainer,
      LinearLayout rvStockOverviewLlFifoDate, LinearLayout rvStockOverviewLlLocation,
      LinearLayout rvStockOverviewLlProduct, LinearLayout rvStockOverviewLlProductAmount,
      LinearLayout rvStockOverviewLlProductAmountInPack,
      LinearLayout rvStockOverviewLlProductAmountInPack2,
      LinearLayout rvStockOverviewLlProductDefaultEan,
      LinearLayout rvStockOverviewLlProductSerial,
      LinearLayout rvStockOverviewLlProductSerialDescription,
      LinearLayout rvStockOverviewLlProductSerialNote, LinearLayout rvStockOverviewLlSscc,
      LinearLayout rvStockOverviewLlWarehouse, TextView rvStockOverviewTvAmount,
      TextView rvStockOverviewTvAmountTitle, TextView rvStockOverviewTvFifoDate,
      TextView rvStockOverviewTvLocationBarcode, TextView rvStockOverviewTvLocationName,
      TextView rvStockOverviewTvProductCode, TextView rvStockOverviewTvProductDefaultEan,
      TextView rvStockOverviewTvProductDefaultEanTitle, TextView rvStockOverviewTvProductName,
      TextView rvStockOverviewTvSerial, TextView rvStockOverviewTvSerialAmountInPack,
      TextView rvStockOverviewTvSerialAmountInPack2, TextView rvStockOverviewTvSerialDescription,
      TextView rvStockOverviewTvSerialDueDate, TextView rvStockOverviewTvSerialLot,
      TextView rvStockOverviewTvSerialNote, TextView rvStockOverviewTvSsccCode,
      TextView rvStockOverviewTvSsccTitle, TextView rvStockOverviewTvWarehouseBarcode,
      TextView rvStockOverviewTvWarehouseName, TextView stockOverviewElementTvDefaultLocationTitle) {
    // super must run first; it records the binding component and the root view before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.llcStockOverviewLlcContainerBackground = llcStockOverviewLlcContainerBackground;
    this.rvDocumentPositionsElementTvType = rvDocumentPositionsElementTvType;
    this.rvStockOverviewLlContainer = rvStockOverviewLlContainer;
    this.rvStockOverviewLlFifoDate = rvStockOverviewLlFifoDate;
    this.rvStockOverviewLlLocation = rvStockOverviewLlLocation;
    this.rvStockOverviewLlProduct = rvStockOverviewLlProduct;
    this.rvStockOverviewLlProductAmount = rvStockOverviewLlProductAmount;
    this.rvStockOverviewLlProductAmountInPack = rvStockOverviewLlProductAmountInPack;
    this.rvStockOverviewLlProductAmountInPack2 = rvStockOverviewLlProductAmountInPack2;
    this.rvStockOverviewLlProductDefaultEan = rvStockOverviewLlProductDefaultEan;
    this.rvStockOverviewLlProductSerial = rvStockOverviewLlProductSerial;
    this.rvStockOverviewLlProductSerialDescription = rvStockOverviewLlProductSerialDescription;
    this.rvStockOverviewLlProductSerialNote = rvStockOverviewLlProductSerialNote;
    this.rvStockOverviewLlSscc = rvStockOverviewLlSscc;
    this.rvStockOverviewLlWarehouse = rvStockOverviewLlWarehouse;
    this.rvStockOverviewTvAmount = rvStockOverviewTvAmount;
    this.rvStockOverviewTvAmountTitle = rvStockOverviewTvAmountTitle;
    this.rvStockOverviewTvFifoDate = rvStockOverviewTvFifoDate;
    this.rvStockOverviewTvLocationBarcode = rvStockOverviewTvLocationBarcode;
    this.rvStockOverviewTvLocationName = rvStockOverviewTvLocationName;
    this.rvStockOverviewTvProductCode = rvStockOverviewTvProductCode;
    this.rvStockOverviewTvProductDefaultEan = rvStockOverviewTvProductDefaultEan;
    this.rvStockOverviewTvProductDefaultEanTitle = rvStockOverviewTvProductDefaultEanTitle;
    this.rvStockOverviewTvProductName = rvStockOverviewTvProductName;
    this.rvStockOverviewTvSerial = rvStockOverviewTvSerial;
    this.rvStockOverviewTvSerialAmountInPack = rvStockOverviewTvSerialAmountInPack;
    this.rvStockOverviewTvSerialAmountInPack2 = rvStockOverviewTvSerialAmountInPack2;
    this.rvStockOverviewTvSerialDescription = rvStockOverviewTvSerialDescription;
    this.rvStockOverviewTvSerialDueDate = rvStockOverviewTvSerialDueDate;
    this.rvStockOverviewTvSerialLot = rvStockOverviewTvSerialLot;
    this.rvStockOverviewTvSerialNote = rvStockOverviewTvSerialNote;
    this.rvStockOverviewTvSsccCode = rvStockOverviewTvSsccCode;
    this.rvStockOverviewTvSsccTitle = rvStockOverviewTvSsccTitle;
    this.rvStockOverviewTvWarehouseBarcode = rvStockOverviewTvWarehouseBarcode;
    this.rvStockOverviewTvWarehouseName = rvStockOverviewTvWarehouseName;
    this.stockOverviewElementTvDefaultLocationTitle = stockOverviewElementTvDefaultLocationTitle;
  }

  /**
   * Abstract, so the concrete subclass decides how mItem is stored and what follows from a change;
   * this class only reads it back in getItem.
   */
  public abstract void setItem(@Nullable ResponseStockOverview item);

  @Nullable
  public ResponseStockOverview getItem() {
    return mItem;
  }

  public abstract void setCallback(@Nullable StockOverviewRecyclerAdapter.OnItemClickListener callback);

  @Nullable
  public StockOverviewRecyclerAdapter.OnItemClickListener getCallback() {
    return mCallback;
  }

  /**
   * Each setter and getter pair from here down has the same shape as setItem and getItem: an
   * abstract setter and a getter that returns the matching protected field.
   */
  public abstract void setShowWarehouse(boolean showWarehouse);

  public boolean getShowWarehouse() {
    return mShowWarehouse;
  }

  public abstract void setShowLocation(boolean showLocation);

  public boolean getShowLocation() {
    return mShowLocation;
  }

  public abstract void setShowProduct(boolean showProduct);

  public boolean getShowProduct() {
    return mShowProduct;
  }

  public abstract void setShowSscc(boolean showSscc);

  public boolean getShowSscc() {
    return mShowSscc;
  }

  public abstract void setShowDefaultEan(boolean showDefaultEan);

  public boolean getShowDefaultEan() {
    return mShowDefaultEan;
  }

  public abstract void setShowSerialLot(boolean showSerialLot);

  public boolean getShowSerialLot() {
    return mShowSerialLot;
  }

  public abstract void setShowDueDate(boolean showDueDate);

  public boolean getShowDueDate() {
    return mShowDueDate;
  }

  /**
   * Unlike the other flags, this name has no show prefix, but it is still a plain boolean flag
   * read by getAmountInPack.
   */
  public abstract void setAmountInPack(boolean amountInPack);

  public boolean getAmountInPack() {
    return mAmountInPack;
  }

  public abstract void setAmountInPack2(boolean amountInPack2);

  public boolean getAmountInPack2() {
    return mAmountInPack2;
  }

  public abstract void setShowSilosLocationMessage(boolean showSilosLocationMessage);

  public boolean getShowSilosLocationMessage() {
    return mShowSilosLocationMessage;
  }

  public abstract void setShowDefaultLocation(boolean showDefaultLocation);

  public boolean getShowDefaultLocation() {
    return mShowDefaultLocation;
  }

  /**
   * Accepts null, which matches the boxed mAmountOfPack field.
   */
  public abstract void setAmountOfPack(@Nullable Float amountOfPack);

  @Nullable
  public Float getAmountOfPack() {
    return mAmountOfPack;
  }

  public abstract void setAmountOfPack2(@Nullable Float amountOfPack2);

  @Nullable
  public Float getAmountOfPack2() {
    return mAmountOfPack2;
  }

  /**
   * Uses DataBindingUtil.getDefaultComponent() as the component, which is null unless the app has
   * set a default component.
   */
  @NonNull
  public static RvStockOverviewElementV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rv_stock_overview_element_v2, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static RvStockOverviewElementV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates rv_stock_overview_element_v2 and binds the result. attachToRoot is
    // passed through, so the row is added to root only when that flag is true and a root is given.
    return ViewDataBinding.<RvStockOverviewElementV2Binding>inflateInternal(inflater, R.layout.rv_stock_overview_element_v2, root, attachToRoot, component);
  }

  /**
   * Detached inflate: no parent, so nothing is attached and the default component is used.
   */
  @NonNull
  public static RvStockOverviewElementV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.rv_stock_overview_element_v2, null, false, component)
   */
  @NonNull
  @Deprecated
  public static RvStockOverviewElementV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row's layout params are not resolved against any
    // parent.
    return ViewDataBinding.<RvStockOverviewElementV2Binding>inflateInternal(inflater, R.layout.rv_stock_overview_element_v2, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout, such as a recycled row; uses the
   * default component.
   */
  @NonNull
  public static RvStockOverviewElementV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static RvStockOverviewElementV2Binding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind finds the binding for this layout id and view. The cast to this class
    // holds when the view was inflated from rv_stock_overview_element_v2.
    return (RvStockOverviewElementV2Binding)bind(component, view, R.layout.rv_stock_overview_element_v2);
  }
}
