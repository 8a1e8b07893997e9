/*
 * Holds the views of the content_stock_overview_v2 layout and the values bound into it for a stock
 * overview screen. The static inflate and bind methods build an instance from the layout resource
 * or an existing view tree, passing a binding component to the ViewDataBinding base class. After
 * that the caller pushes values through the abstract setters, and a concrete subclass applies them
 * to the views held here. Each getter only reads back the last value a setter stored, so a getter
 * returns null until its setter has run.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import si.garleno.moboswms.R;
import si.garleno.moboswms.StockOverviewActivityV2;

/**
 * Abstract so that each setter is supplied by a subclass; this type only fixes the view fields,
 * the bindable state and how instances are created.
 */
public abstract class ContentStockOverviewV2Binding extends ViewDataBinding {
  /**
   * Every view field is final and non-null, handed in once by the constructor, so a maintainer can
   * read it straight after inflate or bind without a null check.
   */
  @NonNull
  public final ToggleButton contentStockOverviewBtnAction;

  @NonNull
  public final FrameLayout contentStockOverviewFlMain;

  @NonNull
  public final FrameLayout contentStockOverviewFlSumAmount;

  @NonNull
  public final ImageView contentStockOverviewIvClearItem;

  @NonNull
  public final ImageView contentStockOverviewIvClearLocation;

  @NonNull
  public final ImageView contentStockOverviewIvClearLot;

  @NonNull
  public final ImageView contentStockOverviewIvClearWarehouse;

  @NonNull
  public final ConstraintLayout contentStockOverviewLlItem;

  @NonNull
  public final ConstraintLayout contentStockOverviewLlLocation;

  @NonNull
  public final ConstraintLayout contentStockOverviewLlLot;

  @NonNull
  public final ConstraintLayout contentStockOverviewLlWarehouse;

  @NonNull
  public final RecyclerView contentStockOverviewRvItems;

  @NonNull
  public final TextView contentStockOverviewTvAction;

  @NonNull
  public final TextView contentStockOverviewTvCount;

  @NonNull
  public final TextView contentStockOverviewTvEmptyList;

  @NonNull
  public final TextView contentStockOverviewTvItemCode;

  @NonNull
  public final TextView contentStockOverviewTvItemName;

  @NonNull
  public final TextView contentStockOverviewTvItemTitle;

  @NonNull
  public final TextView contentStockOverviewTvLocationCode;

  @NonNull
  public final TextView contentStockOverviewTvLocationTitle;

  @NonNull
  public final TextView contentStockOverviewTvLotCode;

  @NonNull
  public final TextView contentStockOverviewTvLotTitle;

  @NonNull
  public final TextView contentStockOverviewTvWarehouseCode;

  @NonNull
  public final TextView contentStockOverviewTvWarehouseTitle;

  /**
   * Loading indicator, held next to the mIsLoading value that a subclass may use to show or hide
   * it.
   */
  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  /**
   * Divider between the header filters and the list area of the layout.
   */
  @NonNull
  public final View rvDocumentHeadElementDivider1;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductAmount;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductAmountInPack;

  @NonNull
  public final LinearLayout rvStockOverviewLlProductAmountInPack2;

  @NonNull
  public final TextView rvStockOverviewTvAmount;

  @NonNull
  public final TextView rvStockOverviewTvAmountTitle;

  @NonNull
  public final TextView rvStockOverviewTvSerialAmountInPack;

  @NonNull
  public final TextView rvStockOverviewTvSerialAmountInPack2;

  /**
   * Bindable fields are protected so the implementing subclass can write them in its setters, and
   * the Bindable annotation gives each one a property id that observers of this binding can listen
   * on.
   */
  @Bindable
  protected String mWarehouseCode;

  @Bindable
  protected String mLocationCode;

  @Bindable
  protected String mItemCode;

  @Bindable
  protected String mItemName;

  @Bindable
  protected String mItemTitle;

  /**
   * The serial code is held with the other values but has no TextView field of its own here, so
   * any display of it depends on the layout's own binding expressions.
   */
  @Bindable
  protected String mProductSerialCode;

  /**
   * The three sum values are kept as preformatted strings, so any number formatting must happen
   * before the matching setter is called.
   */
  @Bindable
  protected String mSumAmount;

  @Bindable
  protected String mSumAmountInPack;

  @Bindable
  protected String mSumAmountInPack2;

  /**
   * Boxed Boolean rather than boolean, so null stays distinct from false until setIsEmpty is
   * called.
   */
  @Bindable
  protected Boolean mIsEmpty;

  @Bindable
  protected Boolean mIsLoading;

  /**
   * Screen object that layout expressions can call back into, for example for the clear icons or
   * the action toggle; null until setPresenter runs.
   */
  @Bindable
  protected StockOverviewActivityV2 mPresenter;

  /**
   * Receives every view reference in a fixed order; a subclass must pass them in the same order as
   * the parameter list, or fields of the same type would end up holding the wrong views.
   */
  protected ContentStockOverviewV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton contentStockOverviewBtnAction, FrameLayout contentStockOverviewFlMain,
      FrameLayout contentStockOverviewFlSumAmount, ImageView contentStockOverviewIvClearItem,
      ImageView contentStockOverviewIvClearLocation, ImageView contentStockOverviewIvClearLot,
      ImageView contentStockOverviewIvClearWarehouse, ConstraintLayout contentStockOverviewLlItem,
      ConstraintLayout contentStockOverviewLlLocation, ConstraintLayout contentStockOverviewLlLot,
      ConstraintLayout contentStockOverviewLlWarehouse, RecyclerView contentStockOverviewRvItems,
      TextView contentStockOverviewTvAction, TextView contentStockOverviewTvCount,
      TextView contentStockOverviewTvEmptyList, TextView contentStockOverviewTvItemCode,
      TextView contentStockOverviewTvItemName, TextView contentStockOverviewTvItemTitle,
      TextView contentStockOverviewTvLocationCode, TextView contentStockOverviewTvLocationTitle,
      TextView contentStockOverviewTvLotCode, TextView contentStockOverviewTvLotTitle,
      TextView contentStockOverviewTvWarehouseCode, TextView contentStockOverviewTvWarehouseTitle,
      ContentLoadingProgressBar progressLoading, View rvDocumentHeadElementDivider1,
      LinearLayout rvStockOverviewLlProductAmount, LinearLayout rvStockOverviewLlProductAmountInPack,
      LinearLayout rvStockOverviewLlProductAmountInPack2, TextView rvStockOverviewTvAmount,
      TextView rvStockOverviewTvAmountTitle, TextView rvStockOverviewTvSerialAmountInPack,
      TextView rvStockOverviewTvSerialAmountInPack2) {
    // The base class takes the component, the root view and the count of observable local fields
    // it must track before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentStockOverviewBtnAction = contentStockOverviewBtnAction;
    this.contentStockOverviewFlMain = contentStockOverviewFlMain;
    this.contentStockOverviewFlSumAmount = contentStockOverviewFlSumAmount;
    this.contentStockOverviewIvClearItem = contentStockOverviewIvClearItem;
    this.contentStockOverviewIvClearLocation = contentStockOverviewIvClearLocation;
    this.contentStockOverviewIvClearLot = contentStockOverviewIvClearLot;
    this.contentStockOverviewIvClearWarehouse = contentStockOverviewIvClearWarehouse;
    this.contentStockOverviewLlItem = contentStockOverviewLlItem;
    this.contentStockOverviewLlLocation = contentStockOverviewLlLocation;
    this.contentStockOverviewLlLot = contentStockOverviewLlLot;
    this.contentStockOverviewLlWarehouse = contentStockOverviewLlWarehouse;
    this.contentStockOverviewRvItems = contentStockOverviewRvItems;
    this.contentStockOverviewTvAction = contentStockOverviewTvAction;
    this.contentStockOverviewTvCount = contentStockOverviewTvCount;
    this.contentStockOverviewTvEmptyList = contentStockOverviewTvEmptyList;
    this.contentStockOverviewTvItemCode = contentStockOverviewTvItemCode;
    this.contentStockOverviewTvItemName = contentStockOverviewTvItemName;
    this.contentStockOverviewTvItemTitle = contentStockOverviewTvItemTitle;
    this.contentStockOverviewTvLocationCode = contentStockOverviewTvLocationCode;
    this.contentStockOverviewTvLocationTitle = contentStockOverviewTvLocationTitle;
    this.contentStockOverviewTvLotCode = contentStockOverviewTvLotCode;
    this.contentStockOverviewTvLotTitle = contentStockOverviewTvLotTitle;
    this.contentStockOverviewTvWarehouseCode = contentStockOverviewTvWarehouseCode;
    this.contentStockOverviewTvWarehouseTitle = contentStockOverviewTvWarehouseTitle;
    this.progressLoading = progressLoading;
    this.rvDocumentHeadElementDivider1 = rvDocumentHeadElementDivider1;
    this.rvStockOverviewLlProductAmount = rvStockOverviewLlProductAmount;
    this.rvStockOverviewLlProductAmountInPack = rvStockOverviewLlProductAmountInPack;
    this.rvStockOverviewLlProductAmountInPack2 = rvStockOverviewLlProductAmountInPack2;
    this.rvStockOverviewTvAmount = rvStockOverviewTvAmount;
    this.rvStockOverviewTvAmountTitle = rvStockOverviewTvAmountTitle;
    this.rvStockOverviewTvSerialAmountInPack = rvStockOverviewTvSerialAmountInPack;
    this.rvStockOverviewTvSerialAmountInPack2 = rvStockOverviewTvSerialAmountInPack2;
  }

  /**
   * Subclass stores the value in mWarehouseCode and schedules the views to refresh; the same
   * pattern holds for every abstract setter below.
   */
  public abstract void setWarehouseCode(@Nullable String warehouseCode);

  /**
   * Returns the stored field directly and does not read the TextView, so text changed on the view
   * by other code is not reflected here.
   */
  @Nullable
  public String getWarehouseCode() {
    return mWarehouseCode;
  }

  public abstract void setLocationCode(@Nullable String locationCode);

  @Nullable
  public String getLocationCode() {
    return mLocationCode;
  }

  public abstract void setItemCode(@Nullable String itemCode);

  @Nullable
  public String getItemCode() {
    return mItemCode;
  }

  public abstract void setItemName(@Nullable String itemName);

  @Nullable
  public String getItemName() {
    return mItemName;
  }

  public abstract void setItemTitle(@Nullable String itemTitle);

  @Nullable
  public String getItemTitle() {
    return mItemTitle;
  }

  public abstract void setProductSerialCode(@Nullable String productSerialCode);

  @Nullable
  public String getProductSerialCode() {
    return mProductSerialCode;
  }

  public abstract void setSumAmount(@Nullable String sumAmount);

  @Nullable
  public String getSumAmount() {
    return mSumAmount;
  }

  public abstract void setSumAmountInPack(@Nullable String sumAmountInPack);

  @Nullable
  public String getSumAmountInPack() {
    return mSumAmountInPack;
  }

  public abstract void setSumAmountInPack2(@Nullable String sumAmountInPack2);

  @Nullable
  public String getSumAmountInPack2() {
    return mSumAmountInPack2;
  }

  /**
   * Accepts null, which leaves mIsEmpty null rather than false.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  public abstract void setIsLoading(@Nullable Boolean isLoading);

  @Nullable
  public Boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setPresenter(@Nullable StockOverviewActivityV2 presenter);

  @Nullable
  public StockOverviewActivityV2 getPresenter() {
    return mPresenter;
  }

  /**
   * Convenience form that uses the default binding component, which is null unless
   * DataBindingUtil.setDefaultComponent was called earlier.
   */
  @NonNull
  public static ContentStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false the root still supplies layout parameters for the inflated view
   * without adding it as a child, which suits list or fragment containers that attach views
   * themselves.
   */
  @Deprecated
  @NonNull
  public static ContentStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentStockOverviewV2Binding>inflateInternal(inflater, R.layout.content_stock_overview_v2, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so layout parameters declared on the layout's root element are not
   * applied until the view is added to a container.
   */
  @NonNull
  public static ContentStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContentStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null root and false, the only combination valid without a parent ViewGroup.
    return ViewDataBinding.<ContentStockOverviewV2Binding>inflateInternal(inflater, R.layout.content_stock_overview_v2, null, false, component);
  }

  /**
   * Builds a binding over a view tree that was already inflated from content_stock_overview_v2,
   * using the default component.
   */
  public static ContentStockOverviewV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentStockOverviewV2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call looks up the binding for this layout id and view; the cast assumes the
    // view came from this layout, as the layout id passed here fixes the expected type.
    return (ContentStockOverviewV2Binding)bind(component, view, R.layout.content_stock_overview_v2);
  }
}
