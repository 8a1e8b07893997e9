/*
 * Declares the typed view fields for the dialog_signature layout on top of the data binding
 * library's ViewDataBinding, and leaves the binding behavior to a concrete subclass. Each static
 * inflate passes R.layout.dialog_signature to inflateInternal. bind hands an existing view to
 * ViewDataBinding.bind with the same layout id, and the cast narrows the result to this type. The
 * non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() for the component
 * argument.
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

import com.airbnb.lottie.LottieAnimationView;
import com.github.gcacace.signaturepad.views.SignaturePad;

import si.garleno.moboswms.R;

/**
 * This is generated code.
 */
@SuppressWarnings("unchecked")
public abstract class DialogSignatureBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton rvFinalEditSignatureDialogBtnClear;

  @NonNull
  public final ImageButton rvFinalEditSignatureDialogBtnSave;

  @NonNull
  public final ConstraintLayout rvFinalEditSignatureDialogClRoot;

  @NonNull
  public final LottieAnimationView rvFinalEditSignatureDialogFailAnimation;

  @NonNull
  public final SignaturePad rvFinalEditSignatureDialogPad;

  @NonNull
  public final LottieAnimationView rvFinalEditSignatureDialogSuccessAnimation;

  @NonNull
  public final TextView rvFinalEditSignatureDialogTvTitle;

  /**
   * Protected, so only a subclass can build it. The subclass resolves the views and passes them
   * here, and _localFieldCount tells the base class how many observable fields to track.
   */
  protected DialogSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton rvFinalEditSignatureDialogBtnClear, ImageButton rvFinalEditSignatureDialogBtnSave,
      ConstraintLayout rvFinalEditSignatureDialogClRoot,
      LottieAnimationView rvFinalEditSignatureDialogFailAnimation,
      SignaturePad rvFinalEditSignatureDialogPad,
      LottieAnimationView rvFinalEditSignatureDialogSuccessAnimation,
      TextView rvFinalEditSignatureDialogTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFinalEditSignatureDialogBtnClear = rvFinalEditSignatureDialogBtnClear;
    this.rvFinalEditSignatureDialogBtnSave = rvFinalEditSignatureDialogBtnSave;
    this.rvFinalEditSignatureDialogClRoot = rvFinalEditSignatureDialogClRoot;
    this.rvFinalEditSignatureDialogFailAnimation = rvFinalEditSignatureDialogFailAnimation;
    this.rvFinalEditSignatureDialogPad = rvFinalEditSignatureDialogPad;
    this.rvFinalEditSignatureDialogSuccessAnimation = rvFinalEditSignatureDialogSuccessAnimation;
    this.rvFinalEditSignatureDialogTvTitle = rvFinalEditSignatureDialogTvTitle;
  }

  @NonNull
  public static DialogSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed straight to the library, so any attaching to root happens during
    // inflation itself.
    return ViewDataBinding.<DialogSignatureBinding>inflateInternal(inflater, R.layout.dialog_signature, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root stays standalone until a caller adds it.
    return ViewDataBinding.<DialogSignatureBinding>inflateInternal(inflater, R.layout.dialog_signature, null, false, component);
  }

  @NonNull
  public static DialogSignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogSignatureBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's layout is dialog_signature, because the layout id is what
    // tells the library which binding to build.
    return (DialogSignatureBinding)bind(component, view, R.layout.dialog_signature);
  }
}
