/*
 * Declares the typed binding for the second stock overview layout, with non-null references to its
 * toolbar and to the binding of the included content layout. The inflate and bind overloads all
 * resolve against the same layout resource. They fill in DataBindingUtil's default component when
 * none is passed.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of activity_stock_overview_v2: the toolbar and the included content_stock_overview_v2.
 */
public abstract class ActivityStockOverviewV2Binding extends ViewDataBinding {
  @NonNull
  public final Toolbar activityStockOverviewToolbar;

  @NonNull
  public final ContentStockOverviewV2Binding content;

  protected ActivityStockOverviewV2Binding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar activityStockOverviewToolbar,
      ContentStockOverviewV2Binding content) {
    // The count sizes the base class's observed-field table. The subclass passes 1, for content.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityStockOverviewToolbar = activityStockOverviewToolbar;
    this.content = content;
  }

  @NonNull
  public static ActivityStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When non-null, root provides layout params, and the view is added to it only if attachToRoot
    // is true.
    return ViewDataBinding.<ActivityStockOverviewV2Binding>inflateInternal(inflater, R.layout.activity_stock_overview_v2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStockOverviewV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached tree, so the caller places the root view.
    return ViewDataBinding.<ActivityStockOverviewV2Binding>inflateInternal(inflater, R.layout.activity_stock_overview_v2, null, false, component);
  }

  public static ActivityStockOverviewV2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStockOverviewV2Binding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a tree inflated from this layout.
    return (ActivityStockOverviewV2Binding)bind(component, view, R.layout.activity_stock_overview_v2);
  }
}
