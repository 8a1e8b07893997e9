/*
 * Declares the view fields of a group header row, an ImageView and a TextView, and the static
 * entry points that create or attach its binding. Every inflate overload ends in inflateInternal
 * with rv_product_edit_group_header, and both bind overloads end in ViewDataBinding.bind with the
 * same layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_group_header, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditGroupHeaderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rvProductEditGroupHeaderIvImage;

  @NonNull
  public final TextView rvProductEditGroupHeaderTvTitle;

  /**
   * Subclasses find the two views and hand them in, and _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected RvProductEditGroupHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rvProductEditGroupHeaderIvImage, TextView rvProductEditGroupHeaderTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditGroupHeaderIvImage = rvProductEditGroupHeaderIvImage;
    this.rvProductEditGroupHeaderTvTitle = rvProductEditGroupHeaderTvTitle;
  }

  @NonNull
  public static RvProductEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only supplies layout parameters; with true the row is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditGroupHeaderBinding>inflateInternal(inflater, R.layout.rv_product_edit_group_header, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditGroupHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout parameters the XML sets on the root are not applied.
    return ViewDataBinding.<RvProductEditGroupHeaderBinding>inflateInternal(inflater, R.layout.rv_product_edit_group_header, null, false, component);
  }

  public static RvProductEditGroupHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProductEditGroupHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for this layout id around a view that is already inflated, which should
    // be the layout's root.
    return (RvProductEditGroupHeaderBinding)bind(component, view, R.layout.rv_product_edit_group_header);
  }
}
