/*
 * Gives typed access to the views of the proof-of-delivery signature screen: address text views,
 * contact and note inputs, the signature pad with its clear and save buttons, and package-count
 * labels. The inflate overloads build the view tree from
 * R.layout.content_proof_of_delivery_signature and pass its root to bind. bind looks up each
 * required child by ID, in a fixed order. It either returns an instance whose fields all hold
 * found views, or throws naming the first view it could not find. Instances come only from bind,
 * through the private constructor, and every field is final after that.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;

import si.garleno.moboswms.R;

public final class ContentProofOfDeliverySignatureBinding implements ViewBinding {
  /**
   * Layout root, kept private and handed out through getRoot; bind casts the given view to
   * ConstraintLayout, so a root of another class fails with ClassCastException rather than with
   * the missing-view message.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentProofOfDeliverySignatureAddressCustomerAddress;

  @NonNull
  public final TextView contentProofOfDeliverySignatureAddressCustomerCity;

  @NonNull
  public final TextView contentProofOfDeliverySignatureAddressCustomerContact;

  @NonNull
  public final TextView contentProofOfDeliverySignatureAddressCustomerName;

  @NonNull
  public final TextView contentProofOfDeliverySignatureAddressCustomerPhone;

  @NonNull
  public final TextView contentProofOfDeliverySignatureAddressPostalCode;

  @NonNull
  public final ImageButton contentProofOfDeliverySignatureBtnClear;

  @NonNull
  public final Button contentProofOfDeliverySignatureBtnSave;

  @NonNull
  public final EditText contentProofOfDeliverySignatureContactEmail;

  @NonNull
  public final EditText contentProofOfDeliverySignatureContactName;

  @NonNull
  public final TextView contentProofOfDeliverySignatureCustomerAddressTitle;

  /**
   * Typed as plain View, so only View methods are reachable on it without a cast; the same holds
   * for divider1 below.
   */
  @NonNull
  public final View contentProofOfDeliverySignatureLineForSignature;

  @NonNull
  public final LinearLayoutCompat contentProofOfDeliverySignatureLlAddress;

  @NonNull
  public final EditText contentProofOfDeliverySignatureNote;

  /**
   * Drawing surface type from the gcacace signaturepad library; bind requires the view under its
   * ID to be that class or a subclass.
   */
  @NonNull
  public final SignaturePad contentProofOfDeliverySignaturePad;

  @NonNull
  public final TextView contentProofOfDeliverySignatureRealisedPackageCount;

  @NonNull
  public final ImageButton contentProofOfDeliverySignatureRecipientContactSearch;

  @NonNull
  public final EditText contentProofOfDeliverySignatureRecipientName;

  @NonNull
  public final ScrollView contentProofOfDeliverySignatureScrollView;

  @NonNull
  public final TextView contentProofOfDeliverySignatureSumPackageCount;

  @NonNull
  public final TextView contentProofOfDeliverySignatureSumPackageCountTitle;

  @NonNull
  public final TextView contentProofOfDeliverySignatureTvTitle;

  @NonNull
  public final View divider1;

  /**
   * Bound by the bare ID textView, which has no layout prefix, so any view with that ID under the
   * root satisfies the lookup.
   */
  @NonNull
  public final TextView textView;

  private ContentProofOfDeliverySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentProofOfDeliverySignatureAddressCustomerAddress,
      @NonNull TextView contentProofOfDeliverySignatureAddressCustomerCity,
      @NonNull TextView contentProofOfDeliverySignatureAddressCustomerContact,
      @NonNull TextView contentProofOfDeliverySignatureAddressCustomerName,
      @NonNull TextView contentProofOfDeliverySignatureAddressCustomerPhone,
      @NonNull TextView contentProofOfDeliverySignatureAddressPostalCode,
      @NonNull ImageButton contentProofOfDeliverySignatureBtnClear,
      @NonNull Button contentProofOfDeliverySignatureBtnSave,
      @NonNull EditText contentProofOfDeliverySignatureContactEmail,
      @NonNull EditText contentProofOfDeliverySignatureContactName,
      @NonNull TextView contentProofOfDeliverySignatureCustomerAddressTitle,
      @NonNull View contentProofOfDeliverySignatureLineForSignature,
      @NonNull LinearLayoutCompat contentProofOfDeliverySignatureLlAddress,
      @NonNull EditText contentProofOfDeliverySignatureNote,
      @NonNull SignaturePad contentProofOfDeliverySignaturePad,
      @NonNull TextView contentProofOfDeliverySignatureRealisedPackageCount,
      @NonNull ImageButton contentProofOfDeliverySignatureRecipientContactSearch,
      @NonNull EditText contentProofOfDeliverySignatureRecipientName,
      @NonNull ScrollView contentProofOfDeliverySignatureScrollView,
      @NonNull TextView contentProofOfDeliverySignatureSumPackageCount,
      @NonNull TextView contentProofOfDeliverySignatureSumPackageCountTitle,
      @NonNull TextView contentProofOfDeliverySignatureTvTitle, @NonNull View divider1,
      @NonNull TextView textView) {
    // Plain one-to-one copies; the order of these assignments has no effect because nothing reads
    // the fields until construction ends.
    this.rootView = rootView;
    this.contentProofOfDeliverySignatureAddressCustomerAddress = contentProofOfDeliverySignatureAddressCustomerAddress;
    this.contentProofOfDeliverySignatureAddressCustomerCity = contentProofOfDeliverySignatureAddressCustomerCity;
    this.contentProofOfDeliverySignatureAddressCustomerContact = contentProofOfDeliverySignatureAddressCustomerContact;
    this.contentProofOfDeliverySignatureAddressCustomerName = contentProofOfDeliverySignatureAddressCustomerName;
    this.contentProofOfDeliverySignatureAddressCustomerPhone = contentProofOfDeliverySignatureAddressCustomerPhone;
    this.contentProofOfDeliverySignatureAddressPostalCode = contentProofOfDeliverySignatureAddressPostalCode;
    this.contentProofOfDeliverySignatureBtnClear = contentProofOfDeliverySignatureBtnClear;
    this.contentProofOfDeliverySignatureBtnSave = contentProofOfDeliverySignatureBtnSave;
    this.contentProofOfDeliverySignatureContactEmail = contentProofOfDeliverySignatureContactEmail;
    this.contentProofOfDeliverySignatureContactName = contentProofOfDeliverySignatureContactName;
    this.contentProofOfDeliverySignatureCustomerAddressTitle = contentProofOfDeliverySignatureCustomerAddressTitle;
    this.contentProofOfDeliverySignatureLineForSignature = contentProofOfDeliverySignatureLineForSignature;
    this.contentProofOfDeliverySignatureLlAddress = contentProofOfDeliverySignatureLlAddress;
    this.contentProofOfDeliverySignatureNote = contentProofOfDeliverySignatureNote;
    this.contentProofOfDeliverySignaturePad = contentProofOfDeliverySignaturePad;
    this.contentProofOfDeliverySignatureRealisedPackageCount = contentProofOfDeliverySignatureRealisedPackageCount;
    this.contentProofOfDeliverySignatureRecipientContactSearch = contentProofOfDeliverySignatureRecipientContactSearch;
    this.contentProofOfDeliverySignatureRecipientName = contentProofOfDeliverySignatureRecipientName;
    this.contentProofOfDeliverySignatureScrollView = contentProofOfDeliverySignatureScrollView;
    this.contentProofOfDeliverySignatureSumPackageCount = contentProofOfDeliverySignatureSumPackageCount;
    this.contentProofOfDeliverySignatureSumPackageCountTitle = contentProofOfDeliverySignatureSumPackageCountTitle;
    this.contentProofOfDeliverySignatureTvTitle = contentProofOfDeliverySignatureTvTitle;
    this.divider1 = divider1;
    this.textView = textView;
  }

  /**
   * Returns exactly the view that bind received, so a caller passes this to setContentView or
   * addView when inflate was called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build LayoutParams from and the root's
   * layout_ attributes in the XML are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static ContentProofOfDeliverySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since the attach step calls addView on it
   * directly; with false, parent may be null and is used only for LayoutParams.
   */
  @NonNull
  public static ContentProofOfDeliverySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself and not the
    // parent; giving the parent still lets its LayoutParams be generated from the root's layout_
    // attributes before the manual attach below.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_signature, parent, false);
    if (attachToParent) {
      // Appended as the parent's last child, after the LayoutParams were set during inflation.
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws with the root already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, as long as it is the root of this layout's
   * hierarchy; lookups search beneath rootView and stop at the first absent ID.
   */
  @NonNull
  public static ContentProofOfDeliverySignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return, and leaves id
    // holding the ID that failed. For example, if btn_save is missing, the six address lookups and
    // btn_clear succeed, id is then set to R.id.content_proof_of_delivery_signature_btn_save, and
    // the error message names that resource.
    missingId: {
      id = R.id.content_proof_of_delivery_signature_address_customer_address;
      // findChildViewById is generic and takes its type from this variable. A view with the right
      // ID but a different class therefore fails here with ClassCastException, not with the
      // missing-view message.
      TextView contentProofOfDeliverySignatureAddressCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureAddressCustomerAddress == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_address_customer_city;
      TextView contentProofOfDeliverySignatureAddressCustomerCity = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureAddressCustomerCity == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_address_customer_contact;
      TextView contentProofOfDeliverySignatureAddressCustomerContact = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureAddressCustomerContact == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_address_customer_name;
      TextView contentProofOfDeliverySignatureAddressCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureAddressCustomerName == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_address_customer_phone;
      TextView contentProofOfDeliverySignatureAddressCustomerPhone = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureAddressCustomerPhone == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_address_postal_code;
      TextView contentProofOfDeliverySignatureAddressPostalCode = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureAddressPostalCode == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_btn_clear;
      ImageButton contentProofOfDeliverySignatureBtnClear = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureBtnClear == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_btn_save;
      Button contentProofOfDeliverySignatureBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureBtnSave == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_contact_email;
      EditText contentProofOfDeliverySignatureContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureContactEmail == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_contact_name;
      EditText contentProofOfDeliverySignatureContactName = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureContactName == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_customer_address_title;
      TextView contentProofOfDeliverySignatureCustomerAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureCustomerAddressTitle == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_line_for_signature;
      View contentProofOfDeliverySignatureLineForSignature = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureLineForSignature == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_ll_address;
      LinearLayoutCompat contentProofOfDeliverySignatureLlAddress = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureLlAddress == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_note;
      EditText contentProofOfDeliverySignatureNote = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureNote == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_pad;
      // The same type check applies to the pad: a plain View under this ID would throw
      // ClassCastException at this assignment.
      SignaturePad contentProofOfDeliverySignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignaturePad == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_realised_package_count;
      TextView contentProofOfDeliverySignatureRealisedPackageCount = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureRealisedPackageCount == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_recipient_contact_search;
      ImageButton contentProofOfDeliverySignatureRecipientContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureRecipientContactSearch == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_recipient_name;
      EditText contentProofOfDeliverySignatureRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureRecipientName == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_scroll_view;
      ScrollView contentProofOfDeliverySignatureScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureScrollView == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_sum_package_count;
      TextView contentProofOfDeliverySignatureSumPackageCount = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureSumPackageCount == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_sum_package_count_title;
      TextView contentProofOfDeliverySignatureSumPackageCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureSumPackageCountTitle == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_signature_tv_title;
      TextView contentProofOfDeliverySignatureTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliverySignatureTvTitle == null) {
        break missingId;
      }

      // Like textView, divider1 carries no layout prefix. If several views under the root share
      // such an ID, whichever the lookup finds first is the one bound.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Only reached when all 24 lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout, matching the field and getRoot return type.
      return new ContentProofOfDeliverySignatureBinding((ConstraintLayout) rootView,
          contentProofOfDeliverySignatureAddressCustomerAddress,
          contentProofOfDeliverySignatureAddressCustomerCity,
          contentProofOfDeliverySignatureAddressCustomerContact,
          contentProofOfDeliverySignatureAddressCustomerName,
          contentProofOfDeliverySignatureAddressCustomerPhone,
          contentProofOfDeliverySignatureAddressPostalCode,
          contentProofOfDeliverySignatureBtnClear, contentProofOfDeliverySignatureBtnSave,
          contentProofOfDeliverySignatureContactEmail, contentProofOfDeliverySignatureContactName,
          contentProofOfDeliverySignatureCustomerAddressTitle,
          contentProofOfDeliverySignatureLineForSignature, contentProofOfDeliverySignatureLlAddress,
          contentProofOfDeliverySignatureNote, contentProofOfDeliverySignaturePad,
          contentProofOfDeliverySignatureRealisedPackageCount,
          contentProofOfDeliverySignatureRecipientContactSearch,
          contentProofOfDeliverySignatureRecipientName, contentProofOfDeliverySignatureScrollView,
          contentProofOfDeliverySignatureSumPackageCount,
          contentProofOfDeliverySignatureSumPackageCountTitle,
          contentProofOfDeliverySignatureTvTitle, divider1, textView);
    }
    // getResourceName yields the full package:type/entry form, for example a name ending in
    // id/content_proof_of_delivery_signature_pad, so the message tells which XML element is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException because the missing view would otherwise become a null field
    // in place of a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
