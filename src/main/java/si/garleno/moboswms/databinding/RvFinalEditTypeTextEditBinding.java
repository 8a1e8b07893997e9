/*
 * Holds typed references to the four views of the rv_final_edit_type_text_edit layout: an info
 * image, a root ConstraintLayout, an editable value field and a title. Its static entry points
 * either inflate that layout or bind a view that is already inflated. Each overload without a
 * component argument passes the default component from DataBindingUtil to its twin that takes one,
 * so every creation path ends in ViewDataBinding's inflateInternal or bind with this layout id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import si.garleno.moboswms.R;

public abstract class RvFinalEditTypeTextEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView rvFinalEditBtnTextEditBtnInfo;

  @NonNull
  public final ConstraintLayout rvFinalEditTextEditClRoot;

  @NonNull
  public final EditText rvFinalEditTextEditEtValue;

  @NonNull
  public final TextView rvFinalEditTextEditTvTitle;

  /**
   * Each view is stored once in a final field, and _localFieldCount tells the base class how many
   * observable local fields it must track.
   */
  protected RvFinalEditTypeTextEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView rvFinalEditBtnTextEditBtnInfo,
      ConstraintLayout rvFinalEditTextEditClRoot, EditText rvFinalEditTextEditEtValue,
      TextView rvFinalEditTextEditTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditBtnTextEditBtnInfo = rvFinalEditBtnTextEditBtnInfo;
    this.rvFinalEditTextEditClRoot = rvFinalEditTextEditClRoot;
    this.rvFinalEditTextEditEtValue = rvFinalEditTextEditEtValue;
    this.rvFinalEditTextEditTvTitle = rvFinalEditTextEditTvTitle;
  }

  @NonNull
  public static RvFinalEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Null root with attachToRoot false gives a detached view; attachToRoot true needs a non-null
    // root to add the view to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root the inflated view takes layout params from it, and attachToRoot decides
    // whether it is also added as a child.
    return ViewDataBinding.<RvFinalEditTypeTextEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_text_edit, root, attachToRoot, component);
  }

  @NonNull
  public static RvFinalEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a hierarchy.
    return ViewDataBinding.<RvFinalEditTypeTextEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_text_edit, null, false, component);
  }

  public static RvFinalEditTypeTextEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeTextEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of rv_final_edit_type_text_edit, because the base bind looks the
    // binding up by that layout id before the cast.
    return (RvFinalEditTypeTextEditBinding)bind(component, view, R.layout.rv_final_edit_type_text_edit);
  }
}
