/*
 * Declares the value TextView and the ConstraintLayout root of the read-only value row as final
 * fields. It also offers static factories that inflate or bind rv_product_edit_type_text_view.
 * Each factory without a component argument passes DataBindingUtil's default component to its
 * deprecated twin. That twin hands the layout id to ViewDataBinding.inflateInternal or bind and
 * returns the binding the library builds for this layout.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_text_view, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeTextViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView rvProductEditTextViewValue;

  @NonNull
  public final ConstraintLayout rvProductTextTextEditClRoot;

  /**
   * Only subclasses call this, with the views already found. _localFieldCount is the number of
   * observed fields, and the Impl passes 0.
   */
  protected RvProductEditTypeTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rvProductEditTextViewValue, ConstraintLayout rvProductTextTextEditClRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditTextViewValue = rvProductEditTextViewValue;
    this.rvProductTextTextEditClRoot = rvProductTextTextEditClRoot;
  }

  @NonNull
  public static RvProductEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeTextViewBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout params from XML are not
    // applied.
    return ViewDataBinding.<RvProductEditTypeTextViewBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_text_view, null, false, component);
  }

  public static RvProductEditTypeTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from rv_product_edit_type_text_view, since bind returns
   * the binding the library maps to the view's layout.
   */
  @Deprecated
  public static RvProductEditTypeTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvProductEditTypeTextViewBinding)bind(component, view, R.layout.rv_product_edit_type_text_view);
  }
}
