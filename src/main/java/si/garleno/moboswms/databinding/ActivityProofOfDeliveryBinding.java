/*
 * inflate creates activity_proof_of_delivery and passes its root to bind. bind looks up the
 * synchronise button and the toolbar by id and wraps them, together with the LinearLayout root, in
 * a final holder. If either view is missing, it throws with the resource name of the first one not
 * found.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

import si.garleno.moboswms.R;

/**
 * View binding for activity_proof_of_delivery: the driver's toolbar and synchronise button around
 * the navigation host of the offline screens.
 */
public final class ActivityProofOfDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contentLoginBtnSynchronise;

  @NonNull
  public final Toolbar proofOfDeliveryToolbar;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityProofOfDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull Button contentLoginBtnSynchronise, @NonNull Toolbar proofOfDeliveryToolbar) {
    this.rootView = rootView;
    this.contentLoginBtnSynchronise = contentLoginBtnSynchronise;
    this.proofOfDeliveryToolbar = proofOfDeliveryToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProofOfDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProofOfDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_proof_of_delivery, parent, false);
    // Attaching here rather than during inflation keeps the returned root as the layout itself;
    // attachToParent with a null parent fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProofOfDeliveryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw with id still naming the missing view; the button is
    // checked before the toolbar.
    missingId: {
      id = R.id.content_login_btn_synchronise;
      Button contentLoginBtnSynchronise = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginBtnSynchronise == null) {
        break missingId;
      }

      id = R.id.proof_of_delivery_toolbar;
      Toolbar proofOfDeliveryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (proofOfDeliveryToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails.
      return new ActivityProofOfDeliveryBinding((LinearLayout) rootView, contentLoginBtnSynchronise,
          proofOfDeliveryToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
