/*
 * Declares the data-binding view of the stock comparison by location screen: a toolbar, its title
 * TextView, and the binding of an included content layout, all handed in by a subclass
 * constructor. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal or
 * bind with this class's layout resource. DataBindingUtil's default component is used unless a
 * component is passed to one of the deprecated overloads. The class itself does no ID lookups;
 * finding the views is left to the data binding framework.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public abstract class ActivityInventoryStockComparisonByLocationBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar activityInventoryComparisonByLocationToolbar;

  @NonNull
  public final TextView activityInventoryComparisonByLocationToolbarTitle;

  /**
   * Holds the binding object of the included content layout rather than a plain view, so the
   * included layout's own fields are reached through it.
   */
  @NonNull
  public final ContentInventoryStockComparisonByLocationBinding contentInventoryStockComparisonByLocation;

  /**
   * _localFieldCount tells the superclass how many observable fields this binding tracks for
   * change notifications.
   */
  protected ActivityInventoryStockComparisonByLocationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar activityInventoryComparisonByLocationToolbar,
      TextView activityInventoryComparisonByLocationToolbarTitle,
      ContentInventoryStockComparisonByLocationBinding contentInventoryStockComparisonByLocation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityInventoryComparisonByLocationToolbar = activityInventoryComparisonByLocationToolbar;
    this.activityInventoryComparisonByLocationToolbarTitle = activityInventoryComparisonByLocationToolbarTitle;
    this.contentInventoryStockComparisonByLocation = contentInventoryStockComparisonByLocation;
  }

  @NonNull
  public static ActivityInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the deprecated overload does
    // the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root, honouring attachToRoot, and the explicit type
    // argument types the result as this binding.
    return ViewDataBinding.<ActivityInventoryStockComparisonByLocationBinding>inflateInternal(inflater, R.layout.activity_inventory_stock_comparison_by_location, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityInventoryStockComparisonByLocationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityInventoryStockComparisonByLocationBinding>inflateInternal(inflater, R.layout.activity_inventory_stock_comparison_by_location, null, false, component);
  }

  public static ActivityInventoryStockComparisonByLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityInventoryStockComparisonByLocationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns a general binding for the layout resource, hence the cast to
    // this type.
    return (ActivityInventoryStockComparisonByLocationBinding)bind(component, view, R.layout.activity_inventory_stock_comparison_by_location);
  }
}
