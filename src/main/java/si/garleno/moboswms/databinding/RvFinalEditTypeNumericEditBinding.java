/*
 * Binding type for the numeric-edit row. It holds the ConstraintLayout root, an EditText and a
 * title TextView of rv_final_edit_type_numeric_edit, all set once in the constructor. Its static
 * inflate and bind factories all pass through ViewDataBinding with this layout id, which yields
 * the concrete subclass. Callers then read and set the EditText's text themselves.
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
 * Views of rv_final_edit_type_numeric_edit: a title and the number field of one final-edit row.
 */
public abstract class RvFinalEditTypeNumericEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalTextNumericEditClRoot;

  @NonNull
  public final EditText rvFinalTextNumericEditEtValue;

  @NonNull
  public final TextView rvFinalTextNumericEditTvTitle;

  /**
   * Parameters follow alphabetical field order: root, value field, then title. The Impl passes
   * bindings[2] before bindings[1] to match.
   */
  protected RvFinalEditTypeNumericEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalTextNumericEditClRoot, EditText rvFinalTextNumericEditEtValue, TextView rvFinalTextNumericEditTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalTextNumericEditClRoot = rvFinalTextNumericEditClRoot;
    this.rvFinalTextNumericEditEtValue = rvFinalTextNumericEditEtValue;
    this.rvFinalTextNumericEditTvTitle = rvFinalTextNumericEditTvTitle;
  }

  /**
   * The default component may be null. With attachToRoot false the parent only supplies layout
   * params.
   */
  @NonNull
  public static RvFinalEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that lets a caller pass its own binding component instead of the default.
   */
  @NonNull
  @Deprecated
  public static RvFinalEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeNumericEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_numeric_edit, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeNumericEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeNumericEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_numeric_edit, null, false, component);
  }

  /**
   * Returns the binding already tagged on the view if there is one. The view must be this layout's
   * root.
   */
  public static RvFinalEditTypeNumericEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeNumericEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvFinalEditTypeNumericEditBinding)bind(component, view, R.layout.rv_final_edit_type_numeric_edit);
  }
}
