/*
 * Holds the typed views of the acquire-value row in the final edit list: the root, the title, the
 * value field and the button beside it. The inflate overloads all end in inflateInternal with this
 * layout's id, and the bind overloads end in the static bind with the same id. Forms without a
 * component pass DataBindingUtil's default component. The subclass's constructor supplies the
 * views, which then stay fixed in final fields.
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
 * Views of rv_final_edit_type_acquire_value: a title, the value field and the button that fetches a value.
 */
public abstract class RvFinalEditTypeAcquireValueBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rvFinalEditAcquireClRoot;

  /**
   * The value field is an EditText. The binding itself never sets its text, so any value shown
   * comes from the caller.
   */
  @NonNull
  public final EditText rvFinalEditAcquireEtResultValues;

  @NonNull
  public final ImageButton rvFinalEditAcquireIbActionGetValues;

  @NonNull
  public final TextView rvFinalEditAcquireTvTitle;

  /**
   * Parameters after _localFieldCount are in field order, and subclasses must pass each view in
   * its matching position.
   */
  protected RvFinalEditTypeAcquireValueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rvFinalEditAcquireClRoot, EditText rvFinalEditAcquireEtResultValues, ImageButton rvFinalEditAcquireIbActionGetValues, TextView rvFinalEditAcquireTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditAcquireClRoot = rvFinalEditAcquireClRoot;
    this.rvFinalEditAcquireEtResultValues = rvFinalEditAcquireEtResultValues;
    this.rvFinalEditAcquireIbActionGetValues = rvFinalEditAcquireIbActionGetValues;
    this.rvFinalEditAcquireTvTitle = rvFinalEditAcquireTvTitle;
  }

  @NonNull
  public static RvFinalEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component to the deprecated four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the row is added to root. When it is false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<RvFinalEditTypeAcquireValueBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_acquire_value, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeAcquireValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated unattached.
    return ViewDataBinding.<RvFinalEditTypeAcquireValueBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_acquire_value, null, false, component);
  }

  public static RvFinalEditTypeAcquireValueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeAcquireValueBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of the acquire-value layout.
    return (RvFinalEditTypeAcquireValueBinding)bind(component, view, R.layout.rv_final_edit_type_acquire_value);
  }
}
