/*
 * Holds the inflated proof-of-delivery content layout and exposes only its ConstraintLayout root;
 * both inflate overloads end in bind, which null-checks and casts that root.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import si.garleno.moboswms.R;

public final class ContentProofOfDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ContentProofOfDeliveryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters and the layout root, not
    // the parent, comes back; a true attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.content_proof_of_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with a ClassCastException.
    return new ContentProofOfDeliveryBinding((ConstraintLayout) rootView);
  }
}
