/*
 * Data binding for one row of an inventory comparison list grouped by location: it holds the row's
 * divider, root ConstraintLayout and three texts for amount, location and type. Four bindable
 * variables, the row's position item and the type label's background colour, text colour and text,
 * feed the layout. Their setters are abstract and their getters read the protected fields, so a
 * subclass must store each value and refresh the views. The static inflate and bind overloads fill
 * in DataBindingUtil's default component when none is given and resolve everything by this layout
 * id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseInventoryComparisonPosition;

public abstract class RvInventoryComparisonGroupedByLocationBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final ConstraintLayout inventoryComparisonGroupedByLocationClRoot;

  @NonNull
  public final TextView inventoryComparisonGroupedByLocationTvAmount;

  @NonNull
  public final TextView inventoryComparisonGroupedByLocationTvLocation;

  @NonNull
  public final TextView inventoryComparisonGroupedByLocationTvType;

  @Bindable
  protected ResponseInventoryComparisonPosition mRowItem;

  /**
   * A nullable Integer, so a colour that was never set (null) stays distinct from a colour value
   * of 0.
   */
  @Bindable
  protected Integer mTypeBackColor;

  @Bindable
  protected Integer mTypeTextColor;

  /**
   * Label text for the type view, kept apart from the row item so the caller decides how the type
   * is worded.
   */
  @Bindable
  protected String mTypeText;

  /**
   * Views passed in by the concrete subclass are stored once in final fields; _localFieldCount
   * sizes the base class's tracking of observable local fields.
   */
  protected RvInventoryComparisonGroupedByLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider1,
      ConstraintLayout inventoryComparisonGroupedByLocationClRoot,
      TextView inventoryComparisonGroupedByLocationTvAmount,
      TextView inventoryComparisonGroupedByLocationTvLocation,
      TextView inventoryComparisonGroupedByLocationTvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.inventoryComparisonGroupedByLocationClRoot = inventoryComparisonGroupedByLocationClRoot;
    this.inventoryComparisonGroupedByLocationTvAmount = inventoryComparisonGroupedByLocationTvAmount;
    this.inventoryComparisonGroupedByLocationTvLocation = inventoryComparisonGroupedByLocationTvLocation;
    this.inventoryComparisonGroupedByLocationTvType = inventoryComparisonGroupedByLocationTvType;
  }

  /**
   * Abstract, so storing the value and updating the views belong to a subclass; the getter below
   * only returns the protected field.
   */
  public abstract void setRowItem(@Nullable ResponseInventoryComparisonPosition rowItem);

  @Nullable
  public ResponseInventoryComparisonPosition getRowItem() {
    // Returns null until a subclass stores a value through setRowItem.
    return mRowItem;
  }

  public abstract void setTypeBackColor(@Nullable Integer typeBackColor);

  @Nullable
  public Integer getTypeBackColor() {
    return mTypeBackColor;
  }

  public abstract void setTypeTextColor(@Nullable Integer typeTextColor);

  @Nullable
  public Integer getTypeTextColor() {
    return mTypeTextColor;
  }

  public abstract void setTypeText(@Nullable String typeText);

  @Nullable
  public String getTypeText() {
    return mTypeText;
  }

  @NonNull
  public static RvInventoryComparisonGroupedByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true needs a non-null root; a null root leaves the view detached and without
    // parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvInventoryComparisonGroupedByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // A non-null root supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<RvInventoryComparisonGroupedByLocationBinding>inflateInternal(inflater, R.layout.rv_inventory_comparison_grouped_by_location, root, attachToRoot, component);
  }

  @NonNull
  public static RvInventoryComparisonGroupedByLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvInventoryComparisonGroupedByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false mean the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<RvInventoryComparisonGroupedByLocationBinding>inflateInternal(inflater, R.layout.rv_inventory_comparison_grouped_by_location, null, false, component);
  }

  public static RvInventoryComparisonGroupedByLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvInventoryComparisonGroupedByLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of rv_inventory_comparison_grouped_by_location, since the base
    // bind resolves the binding by that layout id before this cast.
    return (RvInventoryComparisonGroupedByLocationBinding)bind(component, view, R.layout.rv_inventory_comparison_grouped_by_location);
  }
}
