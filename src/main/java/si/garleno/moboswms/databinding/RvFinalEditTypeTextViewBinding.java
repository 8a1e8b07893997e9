/*
 * Holds typed references to the three views of the rv_final_edit_type_text_view layout: a value
 * text, an info image and a root ConstraintLayout. The static inflate and bind overloads without a
 * component fill in DataBindingUtil's default component and delegate, so all of them reach
 * ViewDataBinding's inflateInternal or bind with this one layout id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public abstract class RvFinalEditTypeTextViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView rvFinalEditTextViewValue;

  @NonNull
  public final ImageView rvFinalTextBtnTextEditBtnInfo;

  @NonNull
  public final ConstraintLayout rvFinalTextTextEditClRoot;

  /**
   * Views arrive from the concrete subclass and are stored once in final fields; _localFieldCount
   * sizes the base class's tracking of observable local fields.
   */
  protected RvFinalEditTypeTextViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView rvFinalEditTextViewValue,
      ImageView rvFinalTextBtnTextEditBtnInfo, ConstraintLayout rvFinalTextTextEditClRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditTextViewValue = rvFinalEditTextViewValue;
    this.rvFinalTextBtnTextEditBtnInfo = rvFinalTextBtnTextEditBtnInfo;
    this.rvFinalTextTextEditClRoot = rvFinalTextTextEditClRoot;
  }

  @NonNull
  public static RvFinalEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true needs a non-null root; with root null the view stays detached and gets no
    // parent layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout params even when attachToRoot is false.
    return ViewDataBinding.<RvFinalEditTypeTextViewBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_text_view, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root view is detached and must be added by the
    // caller.
    return ViewDataBinding.<RvFinalEditTypeTextViewBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_text_view, null, false, component);
  }

  public static RvFinalEditTypeTextViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeTextViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of rv_final_edit_type_text_view, since the base bind
    // resolves the binding by that layout id before this cast.
    return (RvFinalEditTypeTextViewBinding)bind(component, view, R.layout.rv_final_edit_type_text_view);
  }
}
