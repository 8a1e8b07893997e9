/*
 * Binds the customer delivery layout, whose root is a LinearLayout, to typed references for its
 * buttons, text fields, list and divider. Both inflate overloads end in bind, which looks up every
 * required child by id in a fixed order and only then calls the private constructor. The
 * references are public final fields set once there, so they stay fixed for the binding's life. If
 * any child is missing, bind throws a NullPointerException naming the first one it could not find,
 * and no binding is made.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentProofOfDeliveryCustomerDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every child field below, never null: bind builds the binding only after each lookup has
   * returned a view.
   */
  @NonNull
  public final Button contentLoginBtnConfirm;

  @NonNull
  public final ImageButton contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery;

  @NonNull
  public final ImageButton contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryCustomerContact;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryCustomerName;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryCustomerPhone;

  @NonNull
  public final RecyclerView contentProofOfDeliveryCustomerDeliveryRecyclerView;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryTvErpHeadColor;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryTvNoData;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryTvTitle;

  @NonNull
  public final View divider1;

  /**
   * Six parameters share the type TextView, so the argument order in bind must follow this list
   * exactly; a swap would still compile but point a field at the wrong view.
   */
  private ContentProofOfDeliveryCustomerDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull Button contentLoginBtnConfirm,
      @NonNull ImageButton contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery,
      @NonNull ImageButton contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryCustomerContact,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryCustomerName,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryCustomerPhone,
      @NonNull RecyclerView contentProofOfDeliveryCustomerDeliveryRecyclerView,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryTvErpHeadColor,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryTvNoData,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryTvTitle, @NonNull View divider1) {
    this.rootView = rootView;
    this.contentLoginBtnConfirm = contentLoginBtnConfirm;
    this.contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery = contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery;
    this.contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview = contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview;
    this.contentProofOfDeliveryCustomerDeliveryCustomerContact = contentProofOfDeliveryCustomerDeliveryCustomerContact;
    this.contentProofOfDeliveryCustomerDeliveryCustomerName = contentProofOfDeliveryCustomerDeliveryCustomerName;
    this.contentProofOfDeliveryCustomerDeliveryCustomerPhone = contentProofOfDeliveryCustomerDeliveryCustomerPhone;
    this.contentProofOfDeliveryCustomerDeliveryRecyclerView = contentProofOfDeliveryCustomerDeliveryRecyclerView;
    this.contentProofOfDeliveryCustomerDeliveryTvErpHeadColor = contentProofOfDeliveryCustomerDeliveryTvErpHeadColor;
    this.contentProofOfDeliveryCustomerDeliveryTvNoData = contentProofOfDeliveryCustomerDeliveryTvNoData;
    this.contentProofOfDeliveryCustomerDeliveryTvTitle = contentProofOfDeliveryCustomerDeliveryTvTitle;
    this.divider1 = divider1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout instance given to the constructor on every call.
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is returned detached and without layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, and the parent
    // only supplies layout parameters; the root is then added by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_customer_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that at a break it still holds the id that failed; when
    // several children are missing, only the first in this order is reported.
    missingId: {
      id = R.id.content_login_btn_confirm;
      // The lookup returns null when no child with this id is found; a view of another type would
      // instead fail the assignment with a ClassCastException.
      Button contentLoginBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (contentLoginBtnConfirm == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_btn_parcel_photo_gallery;
      ImageButton contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_btn_parcel_photo_preview;
      ImageButton contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_customer_contact;
      TextView contentProofOfDeliveryCustomerDeliveryCustomerContact = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryCustomerContact == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_customer_name;
      TextView contentProofOfDeliveryCustomerDeliveryCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryCustomerName == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_customer_phone;
      TextView contentProofOfDeliveryCustomerDeliveryCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryCustomerPhone == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_recycler_view;
      RecyclerView contentProofOfDeliveryCustomerDeliveryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_tv_erp_head_color;
      TextView contentProofOfDeliveryCustomerDeliveryTvErpHeadColor = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryTvErpHeadColor == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_tv_no_data;
      TextView contentProofOfDeliveryCustomerDeliveryTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryTvNoData == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_tv_title;
      TextView contentProofOfDeliveryCustomerDeliveryTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryTvTitle == null) {
        break missingId;
      }

      // Checked last, so a layout missing only the divider still runs all ten earlier lookups
      // before failing.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // Reached only once all eleven lookups succeeded; the cast requires the root itself to be a
      // LinearLayout.
      return new ContentProofOfDeliveryCustomerDeliveryBinding((LinearLayout) rootView,
          contentLoginBtnConfirm, contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoGallery,
          contentProofOfDeliveryCustomerDeliveryBtnParcelPhotoPreview,
          contentProofOfDeliveryCustomerDeliveryCustomerContact,
          contentProofOfDeliveryCustomerDeliveryCustomerName,
          contentProofOfDeliveryCustomerDeliveryCustomerPhone,
          contentProofOfDeliveryCustomerDeliveryRecyclerView,
          contentProofOfDeliveryCustomerDeliveryTvErpHeadColor,
          contentProofOfDeliveryCustomerDeliveryTvNoData,
          contentProofOfDeliveryCustomerDeliveryTvTitle, divider1);
    }
    // getResourceName turns the failed id back into its full resource name, ending in id/divider1
    // when the divider was the missing view; an id unknown to these resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so the caller sees which view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
