/*
 * Gives typed access to the key and value TextViews of the final_edit_spinner row layout, and
 * offers factory methods that create the row or attach to one already inflated. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.final_edit_spinner, and every
 * bind overload ends in the library's bind with that layout id. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent().
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Views of final_edit_spinner, one row of the choice list: the shown value and its hidden key.
 */
public abstract class FinalEditSpinnerBinding extends ViewDataBinding {
  @NonNull
  public final TextView finalEditSpinnerItemKey;

  @NonNull
  public final TextView finalEditSpinnerItemValue;

  /**
   * Only a subclass builds this, handing in views it has already found; both fields are final, so
   * each points at the same view for the binding's life.
   */
  protected FinalEditSpinnerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView finalEditSpinnerItemKey, TextView finalEditSpinnerItemValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finalEditSpinnerItemKey = finalEditSpinnerItemKey;
    this.finalEditSpinnerItemValue = finalEditSpinnerItemValue;
  }

  @NonNull
  public static FinalEditSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FinalEditSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FinalEditSpinnerBinding>inflateInternal(inflater, R.layout.final_edit_spinner, root, attachToRoot, component);
  }

  @NonNull
  public static FinalEditSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FinalEditSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the row comes back unattached and without layout
    // params from any parent, so the caller has to add it.
    return ViewDataBinding.<FinalEditSpinnerBinding>inflateInternal(inflater, R.layout.final_edit_spinner, null, false, component);
  }

  public static FinalEditSpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FinalEditSpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (FinalEditSpinnerBinding)bind(component, view, R.layout.final_edit_spinner);
  }
}
