/*
 * Binds the gallery image item layout, a FrameLayout holding an ImageButton and an ImageView.
 * inflate creates the view and passes it to bind. bind finds both children by id and builds the
 * binding, or throws naming the first id it cannot find.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvProofOfDeliveryCustomerDeliveryGalleryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageView image;

  private RvProofOfDeliveryCustomerDeliveryGalleryImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton deleteButton, @NonNull ImageView image) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryGalleryImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryGalleryImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, then added by hand when asked, so bind always receives the
    // item's own root.
    View root = inflater.inflate(R.layout.rv_proof_of_delivery_customer_delivery_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryGalleryImageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      // Looked up first: if both views are missing, the error names this id, not image.
      id = R.id.delete_button;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new RvProofOfDeliveryCustomerDeliveryGalleryImageBinding((FrameLayout) rootView,
          deleteButton, image);
    }
    // Gives the missing view's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
