/*
 * Binds the customer delivery details row by finding its eight child views by id under a
 * ConstraintLayout root and keeping them in final fields. inflate creates the view from the layout
 * resource and passes it to bind. bind looks up every required child in a fixed order and builds
 * the binding, or throws as soon as one lookup fails. The binding holds no state beyond these view
 * references, and getRoot returns the root it was built from.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvProofOfDeliveryCustomerDeliveryDetailsBinding implements ViewBinding {
  /**
   * Root under which the children were found; it is exposed through getRoot rather than as a
   * public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryLlAddress;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsAmount;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsCode;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsName;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsNote;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsSerial;

  @NonNull
  public final LinearLayoutCompat rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private RvProofOfDeliveryCustomerDeliveryDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryLlAddress,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsAmount,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsCode,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsName,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsNote,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsSerial,
      @NonNull LinearLayoutCompat rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle) {
    this.rootView = rootView;
    this.contentProofOfDeliveryCustomerDeliveryLlAddress = contentProofOfDeliveryCustomerDeliveryLlAddress;
    this.rvProofOfDeliveryCustomerDeliveryDetailsAmount = rvProofOfDeliveryCustomerDeliveryDetailsAmount;
    this.rvProofOfDeliveryCustomerDeliveryDetailsCode = rvProofOfDeliveryCustomerDeliveryDetailsCode;
    this.rvProofOfDeliveryCustomerDeliveryDetailsName = rvProofOfDeliveryCustomerDeliveryDetailsName;
    this.rvProofOfDeliveryCustomerDeliveryDetailsNote = rvProofOfDeliveryCustomerDeliveryDetailsNote;
    this.rvProofOfDeliveryCustomerDeliveryDetailsSerial = rvProofOfDeliveryCustomerDeliveryDetailsSerial;
    this.rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder = rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder;
    this.rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle = rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached row whose root layout_ attributes are ignored
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent only supplies layout parameters. The view
    // is added by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_proof_of_delivery_customer_delivery_details, parent, false);
    if (attachToParent) {
      // Adding the view here, not through the inflater, keeps root pointing at the row itself;
      // LayoutInflater returns the parent when it attaches, and bind would then look in the wrong
      // view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryDetailsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the error report after it, so the
    // constructor is never reached.
    missingId: {
      id = R.id.content_proof_of_delivery_customer_delivery_ll_address;
      // findChildViewById searches the views below rootView for the id and returns null when the
      // layout has no view with it.
      LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryLlAddress = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryLlAddress == null) {
        // Lookups stop at the first gap. If the name view were missing, the address, amount and
        // code views would already be found and id would hold the name's id when the break
        // happens.
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_amount;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsAmount = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsAmount == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_code;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsCode = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsCode == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_name;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsName = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsName == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_note;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsNote == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_serial;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsSerial = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsSerial == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_serial_holder;
      LinearLayoutCompat rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_serial_title;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type fails here
      // with ClassCastException.
      return new RvProofOfDeliveryCustomerDeliveryDetailsBinding((ConstraintLayout) rootView,
          contentProofOfDeliveryCustomerDeliveryLlAddress, rvProofOfDeliveryCustomerDeliveryDetailsAmount,
          rvProofOfDeliveryCustomerDeliveryDetailsCode, rvProofOfDeliveryCustomerDeliveryDetailsName,
          rvProofOfDeliveryCustomerDeliveryDetailsNote, rvProofOfDeliveryCustomerDeliveryDetailsSerial,
          rvProofOfDeliveryCustomerDeliveryDetailsSerialHolder,
          rvProofOfDeliveryCustomerDeliveryDetailsSerialTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
