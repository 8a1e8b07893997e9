/*
 * Gives typed access to the key TextView and the value CheckBox of the final_edit_spinner_checkbox
 * row layout, plus factory methods that inflate the row or attach to an inflated one. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.final_edit_spinner_checkbox, and
 * each bind overload ends in the library's bind with that id. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Views of final_edit_spinner_checkbox, one row of the choice list: the shown value and its hidden key.
 */
public abstract class FinalEditSpinnerCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final TextView finalEditSpinnerCheckboxItemKey;

  /**
   * Unlike the plain spinner row, the value here is a CheckBox, so its label text and its checked
   * state live on the same view.
   */
  @NonNull
  public final CheckBox finalEditSpinnerCheckboxItemValue;

  protected FinalEditSpinnerCheckboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView finalEditSpinnerCheckboxItemKey, CheckBox finalEditSpinnerCheckboxItemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finalEditSpinnerCheckboxItemKey = finalEditSpinnerCheckboxItemKey;
    this.finalEditSpinnerCheckboxItemValue = finalEditSpinnerCheckboxItemValue;
  }

  /**
   * Passing attachToRoot true adds the row to root and returns its binding; with false, root only
   * supplies layout params.
   */
  @NonNull
  public static FinalEditSpinnerCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FinalEditSpinnerCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FinalEditSpinnerCheckboxBinding>inflateInternal(inflater, R.layout.final_edit_spinner_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static FinalEditSpinnerCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FinalEditSpinnerCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FinalEditSpinnerCheckboxBinding>inflateInternal(inflater, R.layout.final_edit_spinner_checkbox, null, false, component);
  }

  public static FinalEditSpinnerCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FinalEditSpinnerCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this same layout.
    return (FinalEditSpinnerCheckboxBinding)bind(component, view, R.layout.final_edit_spinner_checkbox);
  }
}
