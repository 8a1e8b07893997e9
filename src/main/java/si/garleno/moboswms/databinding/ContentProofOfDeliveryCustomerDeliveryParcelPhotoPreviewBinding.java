/*
 * Gives typed access to the views of the parcel photo preview layout. Its FrameLayout root holds a
 * camera PreviewView, a BoundingBoxOverlay, a FlexboxLayout of codes to scan and an ImageButton
 * for manual photos. Both inflate overloads inflate the layout and pass its root to bind, which
 * can also be called on a root inflated elsewhere. bind either builds the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import si.garleno.moboswms.R;
import si.garleno.moboswms.aimodels.BoundingBoxOverlay;

public final class ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FlexboxLayout codesToScan;

  @NonNull
  public final ImageButton manualTakePhotosBtn;

  @NonNull
  public final BoundingBoxOverlay overlayView;

  @NonNull
  public final PreviewView previewView;

  private ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding(
      @NonNull FrameLayout rootView, @NonNull FlexboxLayout codesToScan,
      @NonNull ImageButton manualTakePhotosBtn, @NonNull BoundingBoxOverlay overlayView,
      @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.codesToScan = codesToScan;
    this.manualTakePhotosBtn = manualTakePhotosBtn;
    this.overlayView = overlayView;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the new root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs. Attaching is done by hand below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_customer_delivery_parcel_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding bind(
      @NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id naming
    // the missing view. The constructor is reached only when all four lookups succeed.
    missingId: {
      id = R.id.codes_to_scan;
      FlexboxLayout codesToScan = ViewBindings.findChildViewById(rootView, id);
      if (codesToScan == null) {
        break missingId;
      }

      id = R.id.manual_take_photos_btn;
      ImageButton manualTakePhotosBtn = ViewBindings.findChildViewById(rootView, id);
      if (manualTakePhotosBtn == null) {
        break missingId;
      }

      id = R.id.overlayView;
      BoundingBoxOverlay overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The cast expects rootView to be this layout's FrameLayout root; any other view type throws
      // ClassCastException here.
      return new ContentProofOfDeliveryCustomerDeliveryParcelPhotoPreviewBinding((FrameLayout) rootView,
          codesToScan, manualTakePhotosBtn, overlayView, previewView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
