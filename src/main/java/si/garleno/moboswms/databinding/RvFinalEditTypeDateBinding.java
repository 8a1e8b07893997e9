/*
 * Holds the typed views of the date row in the final edit list: the clear button, the root, the
 * title and the date text. The inflate overloads end in inflateInternal with this layout's id, and
 * the bind overloads end in the static bind with the same id. Forms without a component use
 * DataBindingUtil's default component. The subclass constructor supplies the views, which stay
 * fixed in final fields.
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
 * Views of rv_final_edit_type_date: a title, the shown date and its clear button.
 */
public abstract class RvFinalEditTypeDateBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton rvFinalEditDateBtnClear;

  @NonNull
  public final ConstraintLayout rvFinalEditDateClRoot;

  @NonNull
  public final TextView rvFinalEditDateTvTitle;

  /**
   * The binding never writes this text, so the shown date is set by the caller.
   */
  @NonNull
  public final TextView rvFinalEditDateTvValue;

  /**
   * Parameters after _localFieldCount follow the field order, with the clear button first and the
   * value text last.
   */
  protected RvFinalEditTypeDateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton rvFinalEditDateBtnClear, ConstraintLayout rvFinalEditDateClRoot, TextView rvFinalEditDateTvTitle, TextView rvFinalEditDateTvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditDateBtnClear = rvFinalEditDateBtnClear;
    this.rvFinalEditDateClRoot = rvFinalEditDateClRoot;
    this.rvFinalEditDateTvTitle = rvFinalEditDateTvTitle;
    this.rvFinalEditDateTvValue = rvFinalEditDateTvValue;
  }

  @NonNull
  public static RvFinalEditTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root. When it is false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<RvFinalEditTypeDateBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_date, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditTypeDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row comes back unattached.
    return ViewDataBinding.<RvFinalEditTypeDateBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_date, null, false, component);
  }

  public static RvFinalEditTypeDateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeDateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the date layout.
    return (RvFinalEditTypeDateBinding)bind(component, view, R.layout.rv_final_edit_type_date);
  }
}
