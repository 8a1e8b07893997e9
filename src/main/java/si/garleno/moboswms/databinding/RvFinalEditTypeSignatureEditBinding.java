/*
 * Binding type for the signature row. It keeps an ImageButton, the ConstraintLayout root, an
 * EditText and a title TextView from rv_final_edit_type_signature_edit, assigned once in the
 * constructor. The inflate and bind factories hand the layout id to ViewDataBinding, which returns
 * the concrete subclass. Callers wire the button's click handler and read the EditText themselves.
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
 * Views of rv_final_edit_type_signature_edit: a title, the signer's name and the button that opens the sign pad.
 */
public abstract class RvFinalEditTypeSignatureEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton rvFinalEditSignatureBtnSign;

  @NonNull
  public final ConstraintLayout rvFinalEditSignatureClRoot;

  @NonNull
  public final EditText rvFinalEditSignatureEtValue;

  @NonNull
  public final TextView rvFinalEditSignatureTvTitle;

  /**
   * Fields arrive in alphabetical order, so the button comes before the root. The Impl passes
   * bindings[3] first to match.
   */
  protected RvFinalEditTypeSignatureEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton rvFinalEditSignatureBtnSign, ConstraintLayout rvFinalEditSignatureClRoot, EditText rvFinalEditSignatureEtValue, TextView rvFinalEditSignatureTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditSignatureBtnSign = rvFinalEditSignatureBtnSign;
    this.rvFinalEditSignatureClRoot = rvFinalEditSignatureClRoot;
    this.rvFinalEditSignatureEtValue = rvFinalEditSignatureEtValue;
    this.rvFinalEditSignatureTvTitle = rvFinalEditSignatureTvTitle;
  }

  /**
   * The default component may be null. With attachToRoot false the parent supplies layout params
   * only.
   */
  @NonNull
  public static RvFinalEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload for callers that pass their own component.
   */
  @NonNull
  @Deprecated
  public static RvFinalEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeSignatureEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_signature_edit, root, attachToRoot, component);
  }

  /**
   * The parent is null, so the XML root's layout params are ignored until the view is attached.
   */
  @NonNull
  public static RvFinalEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvFinalEditTypeSignatureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvFinalEditTypeSignatureEditBinding>inflateInternal(inflater, R.layout.rv_final_edit_type_signature_edit, null, false, component);
  }

  /**
   * The view must be this layout's root; a binding already tagged on it is returned.
   */
  public static RvFinalEditTypeSignatureEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvFinalEditTypeSignatureEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvFinalEditTypeSignatureEditBinding)bind(component, view, R.layout.rv_final_edit_type_signature_edit);
  }
}
