/*
 * Base binding for a row that pairs a title and an action ImageButton with an EditText for result
 * values, all inside a ConstraintLayout root. The protected constructor sets the four views once
 * as public final fields, and static inflate and bind overloads are keyed to
 * rv_product_edit_type_acquire_value. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which call inflateInternal or
 * ViewDataBinding.bind.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Binding of rv_product_edit_type_acquire_value, a row of adapters/ProductEditRecyclerAdapter.
 */
public abstract class RvProductEditTypeAcquireValueBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvProductEditAcquireClRoot;

  @NonNull
  public final EditText rvProductEditAcquireEtResultValues;

  @NonNull
  public final ImageButton rvProductEditAcquireIbActionGetValues;

  @NonNull
  public final TextView rvProductEditAcquireTvTitle;

  /**
   * Parameters follow the alphabetical order of the field names rather than any layout order, so a
   * subclass must pass each view in exactly this position.
   */
  protected RvProductEditTypeAcquireValueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvProductEditAcquireClRoot, EditText rvProductEditAcquireEtResultValues, ImageButton rvProductEditAcquireIbActionGetValues, TextView rvProductEditAcquireTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvProductEditAcquireClRoot = rvProductEditAcquireClRoot;
    this.rvProductEditAcquireEtResultValues = rvProductEditAcquireEtResultValues;
    this.rvProductEditAcquireIbActionGetValues = rvProductEditAcquireIbActionGetValues;
    this.rvProductEditAcquireTvTitle = rvProductEditAcquireTvTitle;
  }

  @NonNull
  public static RvProductEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the row is added to root; with false it only borrows root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This deprecated overload takes the component explicitly and is where inflation actually
    // happens.
    return ViewDataBinding.<RvProductEditTypeAcquireValueBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_acquire_value, root, attachToRoot, component);
  }

  @NonNull
  public static RvProductEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvProductEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the layout parameters the XML sets on the root are not applied.
    return ViewDataBinding.<RvProductEditTypeAcquireValueBinding>inflateInternal(inflater, R.layout.rv_product_edit_type_acquire_value, null, false, component);
  }

  public static RvProductEditTypeAcquireValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvProductEditTypeAcquireValueBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for an existing view, which should be this layout's root.
    return (RvProductEditTypeAcquireValueBinding)bind(component, view, R.layout.rv_product_edit_type_acquire_value);
  }
}
