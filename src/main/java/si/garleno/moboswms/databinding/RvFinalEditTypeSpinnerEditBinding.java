/*
 * Binding type for the spinner-edit row. It holds the ConstraintLayout root, an ImageButton, and
 * title and value TextViews from rv_final_edit_type_spinner_edit in final fields. The static
 * factories reach ViewDataBinding with this layout id, which builds or finds the concrete
 * subclass. Its fields match the spinner-checkbox binding one for one, but the two are separate
 * types tied to different layouts.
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
 * Views of rv_final_edit_type_spinner_edit: a title, the chosen value that opens the choice dialog, and its clear button.
 */
public abstract class RvFinalEditTypeSpinnerEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalEditSpinnerEditClRoot;

  @NonNull
  public final ImageButton rvFinalEditSpinnerEditDeleteValue;

  @NonNull
  public final TextView rvFinalEditSpinnerEditTvTitle;

  @NonNull
  public final TextView rvFinalEditSpinnerEditTvValue;

  /**
   * Order is root, button, title, value. The two TextViews share a type, so a swap compiles but
   * binds the wrong views.
   */
  protected RvFinalEditTypeSpinnerEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalEditSpinnerEditClRoot, ImageButton rvFinalEditSpinnerEditDeleteValue, TextView rvFinalEditSpinnerEditTvTitle, TextView rvFinalEditSpinnerEditTvValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditSpinnerEditClRoot = rvFinalEditSpinnerEditClRoot;
    this.rvFinalEditSpinnerEditDeleteValue = rvFinalEditSpinnerEditDeleteValue;
    this.rvFinalEditSpinnerEditTvTitle = rvFinalEditSpinnerEditTvTitle;
    this.rvFinalEditSpinnerEditTvValue = rvFinalEditSpinnerEditTvValue;
  }

  /**
   * The default component may be null. The parent supplies layout params only when attachToRoot is
   * false.
   */
  @NonNull
  public static RvFinalEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component in place of the default one.
   */
  @NonNull
  @Deprecated
  public static RvFinalEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeSpinnerEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_spinner_edit, root, attachToRoot, component);
  }

  /**
   * There is no parent, so the XML root's layout params are ignored until the view is attached.
   */
  @NonNull
  public static RvFinalEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeSpinnerEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeSpinnerEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_spinner_edit, null, false, component);
  }

  public static RvFinalEditTypeSpinnerEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the layout id so the view's root tag is matched to this layout. The cast assumes the
   * view was inflated from it.
   */
  @Deprecated
  public static RvFinalEditTypeSpinnerEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvFinalEditTypeSpinnerEditBinding)bind(component, view, R.layout.rv_final_edit_type_spinner_edit);
  }
}
