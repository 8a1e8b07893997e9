/*
 * Binding type for the spinner-checkbox row. It holds the ConstraintLayout root, an ImageButton
 * and two TextViews, title and value, from rv_final_edit_type_spinner_checkbox_edit, all set once
 * by the constructor. Its static factories pass this layout id to ViewDataBinding, which creates
 * or finds the concrete subclass. Callers set the shown text and handle clicks on the value and
 * the button.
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
 * Views of rv_final_edit_type_spinner_checkbox_edit: a title, the chosen values that open the check list, and its clear button.
 */
public abstract class RvFinalEditTypeSpinnerCheckboxEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalEditSpinnerCheckboxEditClRoot;

  @NonNull
  public final ImageButton rvFinalEditSpinnerCheckboxEditDeleteValue;

  @NonNull
  public final TextView rvFinalEditSpinnerCheckboxEditTvTitle;

  /**
   * This is a single TextView, so several chosen values must be joined into one string before it
   * is set.
   */
  @NonNull
  public final TextView rvFinalEditSpinnerCheckboxEditTvValue;

  /**
   * Order is root, button, title, value. Title and value share a type, so swapping them would
   * compile yet bind the wrong views.
   */
  protected RvFinalEditTypeSpinnerCheckboxEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalEditSpinnerCheckboxEditClRoot, ImageButton rvFinalEditSpinnerCheckboxEditDeleteValue, TextView rvFinalEditSpinnerCheckboxEditTvTitle, TextView rvFinalEditSpinnerCheckboxEditTvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditSpinnerCheckboxEditClRoot = rvFinalEditSpinnerCheckboxEditClRoot;
    this.rvFinalEditSpinnerCheckboxEditDeleteValue = rvFinalEditSpinnerCheckboxEditDeleteValue;
    this.rvFinalEditSpinnerCheckboxEditTvTitle = rvFinalEditSpinnerCheckboxEditTvTitle;
    this.rvFinalEditSpinnerCheckboxEditTvValue = rvFinalEditSpinnerCheckboxEditTvValue;
  }

  /**
   * The default component may be null. The parent only gives layout params when attachToRoot is
   * false.
   */
  @NonNull
  public static RvFinalEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeSpinnerCheckboxEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_spinner_checkbox_edit, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's XML layout params are not applied until the view is attached.
   */
  @NonNull
  public static RvFinalEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeSpinnerCheckboxEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeSpinnerCheckboxEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_spinner_checkbox_edit, null, false, component);
  }

  /**
   * The view must be this layout's root; an existing tagged binding is reused.
   */
  public static RvFinalEditTypeSpinnerCheckboxEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeSpinnerCheckboxEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvFinalEditTypeSpinnerCheckboxEditBinding)bind(component, view, R.layout.rv_final_edit_type_spinner_checkbox_edit);
  }
}
