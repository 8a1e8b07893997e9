/*
 * Base binding for a row in which a title TextView and a LinearLayoutCompat sit inside a
 * ConstraintLayout root. The protected constructor stores the three views once as public final
 * fields. Static inflate and bind overloads create or attach the binding for
 * rv_product_edit_type_checkbox. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that do the work.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_checkbox, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductEditCheckboxClRoot;

  /**
   * Only the container is exposed; the views inside it have no fields here.
   */
  @NonNull
  public final LinearLayoutCompat rvProductEditCheckboxLinearLayoutValues;

  @NonNull
  public final TextView rvProductEditCheckboxTvTitle;

  /**
   * Subclasses pass the root, the values container and the title in that order, which matches the
   * field names sorted alphabetically.
   */
  protected RvProductEditTypeCheckboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductEditCheckboxClRoot, LinearLayoutCompat rvProductEditCheckboxLinearLayoutValues, TextView rvProductEditCheckboxTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditCheckboxClRoot = rvProductEditCheckboxClRoot;
    this.rvProductEditCheckboxLinearLayoutValues = rvProductEditCheckboxLinearLayoutValues;
    this.rvProductEditCheckboxTvTitle = rvProductEditCheckboxTvTitle;
  }

  @NonNull
  public static RvProductEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvProductEditTypeCheckboxBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    // The shortest form uses no parent and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout parameters the XML sets on the root are ignored.
    return ViewDataBinding.<RvProductEditTypeCheckboxBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_checkbox, null, false, component);
  }

  public static RvProductEditTypeCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProductEditTypeCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, expected to be this layout's root, in its binding.
    return (RvProductEditTypeCheckboxBinding)bind(component, view, R.layout.rv_product_edit_type_checkbox);
  }
}
