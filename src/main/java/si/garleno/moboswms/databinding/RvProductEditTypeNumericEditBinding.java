/*
 * Holds the three views of the numeric edit row in public final fields so callers can read and
 * write them directly: the root ConstraintLayout, the value EditText and the title TextView. Every
 * inflate overload ends in inflateInternal with this row's layout, and the bind overloads wrap a
 * view already inflated from that layout. Overloads without a component argument pass
 * DataBindingUtil's default component. The protected constructor only stores views that the
 * concrete subclass has already resolved.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_numeric_edit, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeNumericEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductTextNumericEditClRoot;

  /**
   * No listener or input filter is attached here, so the field holds the raw text as it was typed.
   */
  @NonNull
  public final EditText rvProductTextNumericEditEtValue;

  @NonNull
  public final TextView rvProductTextNumericEditTvTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the concrete subclass
   * passes 0.
   */
  protected RvProductEditTypeNumericEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductTextNumericEditClRoot, EditText rvProductTextNumericEditEtValue, TextView rvProductTextNumericEditTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductTextNumericEditClRoot = rvProductTextNumericEditClRoot;
    this.rvProductTextNumericEditEtValue = rvProductTextNumericEditEtValue;
    this.rvProductTextNumericEditTvTitle = rvProductTextNumericEditTvTitle;
  }

  /**
   * root supplies layout params; attachToRoot decides whether the row is also added to root right
   * away.
   */
  @NonNull
  public static RvProductEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload does the inflating for the others. component is typed as Object and is passed to
   * inflateInternal without a check.
   */
  @NonNull
  @Deprecated
  public static RvProductEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeNumericEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_numeric_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout params from the row's root are not applied until the row is
   * attached somewhere.
   */
  @NonNull
  public static RvProductEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeNumericEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_numeric_edit, null, false, component);
  }

  /**
   * view must be the root of a view inflated from this row's layout.
   */
  public static RvProductEditTypeNumericEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id decides which binding class the lookup builds.
   */
  @Deprecated
  public static RvProductEditTypeNumericEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeNumericEditBinding)bind(component, view, R.layout.rv_product_edit_type_numeric_edit);
  }
}
