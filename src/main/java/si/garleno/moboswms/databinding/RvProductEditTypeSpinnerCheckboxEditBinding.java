/*
 * Holds four views of the spinner checkbox row in public final fields: the root ConstraintLayout,
 * an ImageButton, a title TextView and a value TextView. Because the value is a plain TextView,
 * the row shows a value but does not accept typed input there. The inflate overloads create the
 * row from its layout through inflateInternal. The bind overloads wrap a view already inflated
 * from it. Overloads without a component pass DataBindingUtil's default, and the protected
 * constructor only stores the views the subclass resolved.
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
 * Binding of rv_product_edit_type_spinner_checkbox_edit, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeSpinnerCheckboxEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductEditSpinnerCheckboxEditClRoot;

  /**
   * An ImageButton next to the value; this class attaches no click handler to it.
   */
  @NonNull
  public final ImageButton rvProductEditSpinnerCheckboxEditDeleteValue;

  @NonNull
  public final TextView rvProductEditSpinnerCheckboxEditTvTitle;

  /**
   * The value view is a TextView, so it is not editable by default, unlike the EditText rows.
   */
  @NonNull
  public final TextView rvProductEditSpinnerCheckboxEditTvValue;

  /**
   * Views are assigned in parameter order. Root, button, title and value must arrive in exactly
   * this order, because the two TextViews share a type and a swap would not fail.
   */
  protected RvProductEditTypeSpinnerCheckboxEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductEditSpinnerCheckboxEditClRoot, ImageButton rvProductEditSpinnerCheckboxEditDeleteValue, TextView rvProductEditSpinnerCheckboxEditTvTitle, TextView rvProductEditSpinnerCheckboxEditTvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditSpinnerCheckboxEditClRoot = rvProductEditSpinnerCheckboxEditClRoot;
    this.rvProductEditSpinnerCheckboxEditDeleteValue = rvProductEditSpinnerCheckboxEditDeleteValue;
    this.rvProductEditSpinnerCheckboxEditTvTitle = rvProductEditSpinnerCheckboxEditTvTitle;
    this.rvProductEditSpinnerCheckboxEditTvValue = rvProductEditSpinnerCheckboxEditTvValue;
  }

  /**
   * root supplies layout params; attachToRoot true also adds the row to it.
   */
  @NonNull
  public static RvProductEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload performs the inflating for all overloads that take a component.
   */
  @NonNull
  @Deprecated
  public static RvProductEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeSpinnerCheckboxEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_spinner_checkbox_edit, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the row is neither attached nor given its root's layout params.
   */
  @NonNull
  public static RvProductEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeSpinnerCheckboxEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_spinner_checkbox_edit, null, false, component);
  }

  /**
   * view must be the root of a view inflated from this row's layout.
   */
  public static RvProductEditTypeSpinnerCheckboxEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id decides which binding class is built, which is why the cast holds.
   */
  @Deprecated
  public static RvProductEditTypeSpinnerCheckboxEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeSpinnerCheckboxEditBinding)bind(component, view, R.layout.rv_product_edit_type_spinner_checkbox_edit);
  }
}
