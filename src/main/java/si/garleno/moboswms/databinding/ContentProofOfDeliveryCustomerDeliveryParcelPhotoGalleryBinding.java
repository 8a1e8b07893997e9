/*
 * Binds the parcel photo gallery layout, a FrameLayout root holding a no-data text and an image
 * list, to two typed fields. Both inflate overloads end in bind, which finds the text first and
 * the list second and throws a NullPointerException naming the first one it cannot find.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding implements
    ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView contentProofOfDeliveryPhotoGalleryTvNoData;

  @NonNull
  public final RecyclerView imageGallery;

  /**
   * Only bind calls this, once both children were found, so neither field is ever null.
   */
  private ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding(
      @NonNull FrameLayout rootView,
      @NonNull TextView contentProofOfDeliveryPhotoGalleryTvNoData,
      @NonNull RecyclerView imageGallery) {
    this.rootView = rootView;
    this.contentProofOfDeliveryPhotoGalleryTvNoData = contentProofOfDeliveryPhotoGalleryTvNoData;
    this.imageGallery = imageGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_customer_delivery_parcel_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_proof_of_delivery_photo_gallery_tv_no_data;
      TextView contentProofOfDeliveryPhotoGalleryTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryPhotoGalleryTvNoData == null) {
        break missingId;
      }

      // Looked up only after the text was found, so when both are missing the error names the
      // text's id.
      id = R.id.image_gallery;
      RecyclerView imageGallery = ViewBindings.findChildViewById(rootView, id);
      if (imageGallery == null) {
        break missingId;
      }

      // The cast requires the root itself to be a FrameLayout.
      return new ContentProofOfDeliveryCustomerDeliveryParcelPhotoGalleryBinding((FrameLayout) rootView,
          contentProofOfDeliveryPhotoGalleryTvNoData, imageGallery);
    }
    // getResourceName turns the failed id into its full name for the message, and throws
    // Resources.NotFoundException for an id unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
