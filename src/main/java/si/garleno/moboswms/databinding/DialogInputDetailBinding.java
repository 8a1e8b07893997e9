/*
 * Binds the dialog_input_detail layout: a RelativeLayout root holding the
 * dialogInputDetailEtDetail EditText. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the EditText's resource if that view is not found. The root is
 * returned by getRoot and also stored as dialogInputDetailLlRoot.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class DialogInputDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText dialogInputDetailEtDetail;

  @NonNull
  public final RelativeLayout dialogInputDetailLlRoot;

  private DialogInputDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText dialogInputDetailEtDetail,
      @NonNull RelativeLayout dialogInputDetailLlRoot) {
    this.rootView = rootView;
    this.dialogInputDetailEtDetail = dialogInputDetailEtDetail;
    this.dialogInputDetailLlRoot = dialogInputDetailLlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets root take the parent's layout params.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_input_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputDetailBinding bind(@NonNull View rootView) {
    // The lookup comes before the root cast here. A missing EditText is therefore reported as a
    // NullPointerException even when the root is also not a RelativeLayout.
    EditText dialogInputDetailEtDetail = ViewBindings.findChildViewById(rootView, R.id.dialog_input_detail_et_detail);
    if (dialogInputDetailEtDetail == null) {
      String missingId = rootView.getResources().getResourceName(R.id.dialog_input_detail_et_detail);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    RelativeLayout dialogInputDetailLlRoot = (RelativeLayout) rootView;

    return new DialogInputDetailBinding((RelativeLayout) rootView, dialogInputDetailEtDetail,
        dialogInputDetailLlRoot);
  }
}
