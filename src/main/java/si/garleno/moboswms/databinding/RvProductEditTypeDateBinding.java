/*
 * Base binding for a date row in which a title TextView, a value TextView and a clear ImageButton
 * sit inside a ConstraintLayout root. The protected constructor sets them once as public final
 * fields. Static inflate overloads reach inflateInternal with rv_product_edit_type_date, and the
 * bind overloads reach ViewDataBinding.bind with it. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_date, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeDateBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton rvProductEditDateBtnClear;

  @NonNull
  public final ConstraintLayout rvProductEditDateClRoot;

  @NonNull
  public final TextView rvProductEditDateTvTitle;

  @NonNull
  public final TextView rvProductEditDateTvValue;

  /**
   * Argument order is alphabetical by field name, so the clear button comes before the root, and
   * subclasses must follow that order.
   */
  protected RvProductEditTypeDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton rvProductEditDateBtnClear, ConstraintLayout rvProductEditDateClRoot, TextView rvProductEditDateTvTitle, TextView rvProductEditDateTvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditDateBtnClear = rvProductEditDateBtnClear;
    this.rvProductEditDateClRoot = rvProductEditDateClRoot;
    this.rvProductEditDateTvTitle = rvProductEditDateTvTitle;
    this.rvProductEditDateTvValue = rvProductEditDateTvValue;
  }

  @NonNull
  public static RvProductEditTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the row is added to root or only takes its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated form carries the component through to inflation.
    return ViewDataBinding.<RvProductEditTypeDateBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_date, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditTypeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and no attachment, the layout parameters the XML sets on the root are not
    // applied.
    return ViewDataBinding.<RvProductEditTypeDateBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_date, null, false, component);
  }

  public static RvProductEditTypeDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProductEditTypeDateBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind builds for this layout around the given view.
    return (RvProductEditTypeDateBinding)bind(component, view, R.layout.rv_product_edit_type_date);
  }
}
