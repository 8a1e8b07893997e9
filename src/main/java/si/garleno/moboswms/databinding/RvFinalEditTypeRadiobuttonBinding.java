/*
 * Binding type for the radio-button row. It keeps the ConstraintLayout root, a RadioGroup and a
 * title TextView from rv_final_edit_type_radiobutton in final fields set by the constructor. The
 * inflate and bind factories route through ViewDataBinding with this layout id to get the concrete
 * subclass. Callers work on the group's buttons and checked state through
 * rvFinalEditRadiobuttonRadioGroupValues.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

/**
 * Views of rv_final_edit_type_radiobutton: a title and the group that the adapter fills with radio buttons.
 */
public abstract class RvFinalEditTypeRadiobuttonBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalEditRadiobuttonClRoot;

  @NonNull
  public final RadioGroup rvFinalEditRadiobuttonRadioGroupValues;

  @NonNull
  public final TextView rvFinalEditRadiobuttonTvTitle;

  /**
   * Parameter order is root, group, title. The Impl casts bindings[2] to RadioGroup for the
   * second, so a view of another type at that id fails with ClassCastException at construction.
   */
  protected RvFinalEditTypeRadiobuttonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalEditRadiobuttonClRoot, RadioGroup rvFinalEditRadiobuttonRadioGroupValues, TextView rvFinalEditRadiobuttonTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditRadiobuttonClRoot = rvFinalEditRadiobuttonClRoot;
    this.rvFinalEditRadiobuttonRadioGroupValues = rvFinalEditRadiobuttonRadioGroupValues;
    this.rvFinalEditRadiobuttonTvTitle = rvFinalEditRadiobuttonTvTitle;
  }

  /**
   * The default component may be null. The parent gives layout params only, since attachToRoot is
   * false here.
   */
  @NonNull
  public static RvFinalEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeRadiobuttonBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_radiobutton, root, attachToRoot, component);
  }

  /**
   * Without a parent, the XML root's layout params are dropped until the view is added to one.
   */
  @NonNull
  public static RvFinalEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeRadiobuttonBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_radiobutton, null, false, component);
  }

  /**
   * The view must be this layout's root. An existing tagged binding is returned rather than a new
   * one.
   */
  public static RvFinalEditTypeRadiobuttonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeRadiobuttonBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvFinalEditTypeRadiobuttonBinding)bind(component, view, R.layout.rv_final_edit_type_radiobutton);
  }
}
