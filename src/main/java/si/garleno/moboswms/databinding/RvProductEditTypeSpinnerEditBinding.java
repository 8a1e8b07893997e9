/*
 * Holds four views of the spinner edit row in public final fields: the root ConstraintLayout, an
 * ImageButton, a title TextView and a value TextView. The value is a TextView rather than an
 * EditText, so it shows text but does not accept typed input. The inflate overloads reach
 * inflateInternal with this row's layout, and the bind overloads wrap an already inflated root.
 * The shorter overloads supply DataBindingUtil's default component. The protected constructor only
 * stores the views resolved by its subclass.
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
 * Binding of rv_product_edit_type_spinner_edit, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeSpinnerEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductEditSpinnerEditClRoot;

  /**
   * This class attaches no click handling to the button.
   */
  @NonNull
  public final ImageButton rvProductEditSpinnerEditDeleteValue;

  @NonNull
  public final TextView rvProductEditSpinnerEditTvTitle;

  /**
   * The value view is a TextView, so it is not editable by default.
   */
  @NonNull
  public final TextView rvProductEditSpinnerEditTvValue;

  /**
   * Assignment follows parameter order. The two TextView parameters share a type, so passing them
   * in swapped order would compile and bind the wrong views.
   */
  protected RvProductEditTypeSpinnerEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductEditSpinnerEditClRoot, ImageButton rvProductEditSpinnerEditDeleteValue, TextView rvProductEditSpinnerEditTvTitle, TextView rvProductEditSpinnerEditTvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditSpinnerEditClRoot = rvProductEditSpinnerEditClRoot;
    this.rvProductEditSpinnerEditDeleteValue = rvProductEditSpinnerEditDeleteValue;
    this.rvProductEditSpinnerEditTvTitle = rvProductEditSpinnerEditTvTitle;
    this.rvProductEditSpinnerEditTvValue = rvProductEditSpinnerEditTvValue;
  }

  /**
   * attachToRoot true adds the row to root at once; false only takes root's layout params.
   */
  @NonNull
  public static RvProductEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload does the inflating, and component passes to inflateInternal as an
   * unchecked Object.
   */
  @NonNull
  @Deprecated
  public static RvProductEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeSpinnerEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_spinner_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the row unattached.
   */
  @NonNull
  public static RvProductEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeSpinnerEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_spinner_edit, null, false, component);
  }

  /**
   * view must be the root of a view inflated from the spinner edit layout.
   */
  public static RvProductEditTypeSpinnerEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id decides which binding class the lookup builds.
   */
  @Deprecated
  public static RvProductEditTypeSpinnerEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeSpinnerEditBinding)bind(component, view, R.layout.rv_product_edit_type_spinner_edit);
  }
}
