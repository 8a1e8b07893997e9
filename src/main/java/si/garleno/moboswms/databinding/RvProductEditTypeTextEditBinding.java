/*
 * Holds three views of the text edit row in public final fields: the root ConstraintLayout, the
 * value EditText and the title TextView. All inflate overloads end in inflateInternal with this
 * row's layout, and the bind overloads wrap an already inflated root. Overloads without a
 * component pass DataBindingUtil's default. The protected constructor stores the views its
 * subclass resolves, in parameter order.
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
 * Binding of rv_product_edit_type_text_edit, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeTextEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductEditTextEditClRoot;

  /**
   * This class attaches no listener or filter, so the field holds the raw text as typed.
   */
  @NonNull
  public final EditText rvProductEditTextEditEtValue;

  @NonNull
  public final TextView rvProductEditTextEditTvTitle;

  /**
   * Views are stored in the order passed; the subclass must pass the root, then the EditText, then
   * the title.
   */
  protected RvProductEditTypeTextEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductEditTextEditClRoot, EditText rvProductEditTextEditEtValue, TextView rvProductEditTextEditTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditTextEditClRoot = rvProductEditTextEditClRoot;
    this.rvProductEditTextEditEtValue = rvProductEditTextEditEtValue;
    this.rvProductEditTextEditTvTitle = rvProductEditTextEditTvTitle;
  }

  /**
   * root supplies layout params, and attachToRoot true also adds the row to root.
   */
  @NonNull
  public static RvProductEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This deprecated overload performs the inflating for the overloads that take a component.
   */
  @NonNull
  @Deprecated
  public static RvProductEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeTextEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_text_edit, root, attachToRoot, component);
  }

  /**
   * With no parent, the row is not attached and gets no layout params from a parent.
   */
  @NonNull
  public static RvProductEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeTextEditBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_text_edit, null, false, component);
  }

  /**
   * view must be the root of a view inflated from the text edit layout.
   */
  public static RvProductEditTypeTextEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds because the layout id selects the binding class that is built.
   */
  @Deprecated
  public static RvProductEditTypeTextEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeTextEditBinding)bind(component, view, R.layout.rv_product_edit_type_text_edit);
  }
}
