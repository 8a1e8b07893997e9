/*
 * Holds the typed views of the checkbox row in the final edit list: the root, a title and a
 * LinearLayoutCompat for the options. The inflate overloads end in inflateInternal with this
 * layout's id, and the bind overloads end in the static bind with the same id. Forms without a
 * component use DataBindingUtil's default component. Views come from the subclass constructor and
 * stay fixed in final fields.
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
 * Views of rv_final_edit_type_checkbox: a title and the container that the adapter fills with check boxes.
 */
public abstract class RvFinalEditTypeCheckboxBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalEditCheckboxClRoot;

  /**
   * The binding adds no children to this container, so any options in it are added by the caller.
   */
  @NonNull
  public final LinearLayoutCompat rvFinalEditCheckboxLinearLayoutValues;

  @NonNull
  public final TextView rvFinalEditCheckboxTvTitle;

  /**
   * Views follow the field order, root first and title last, and subclasses must pass them in that
   * order.
   */
  protected RvFinalEditTypeCheckboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalEditCheckboxClRoot, LinearLayoutCompat rvFinalEditCheckboxLinearLayoutValues, TextView rvFinalEditCheckboxTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditCheckboxClRoot = rvFinalEditCheckboxClRoot;
    this.rvFinalEditCheckboxLinearLayoutValues = rvFinalEditCheckboxLinearLayoutValues;
    this.rvFinalEditCheckboxTvTitle = rvFinalEditCheckboxTvTitle;
  }

  @NonNull
  public static RvFinalEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root may be null and only supplies layout parameters; when it is
    // true, the row is added to root.
    return ViewDataBinding.<RvFinalEditTypeCheckboxBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_checkbox, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the row is returned unattached.
    return ViewDataBinding.<RvFinalEditTypeCheckboxBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_checkbox, null, false, component);
  }

  public static RvFinalEditTypeCheckboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the checkbox layout.
    return (RvFinalEditTypeCheckboxBinding)bind(component, view, R.layout.rv_final_edit_type_checkbox);
  }
}
