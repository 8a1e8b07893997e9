/*
 * Binds the package row layout under a ConstraintLayout root, holding a CheckBox, a
 * LinearLayoutCompat and a TextView. inflate creates the view and passes it to bind. bind looks up
 * the three children by id in that order and builds the binding, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding implements ViewBinding {
  /**
   * Root that the three children were found under, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCodeDelivered;

  @NonNull
  public final LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryRoot;

  @NonNull
  public final TextView rvProofOfDeliveryCustomerDeliveryDetailsCode;

  /**
   * Reached only from bind after all three lookups succeeded, so no argument is null.
   */
  private RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding(
      @NonNull ConstraintLayout rootView, @NonNull CheckBox cbCodeDelivered,
      @NonNull LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryRoot,
      @NonNull TextView rvProofOfDeliveryCustomerDeliveryDetailsCode) {
    this.rootView = rootView;
    this.cbCodeDelivered = cbCodeDelivered;
    this.contentProofOfDeliveryCustomerDeliveryRoot = contentProofOfDeliveryCustomerDeliveryRoot;
    this.rvProofOfDeliveryCustomerDeliveryDetailsCode = rvProofOfDeliveryCustomerDeliveryDetailsCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attachToParent true with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.rv_proof_of_delivery_customer_delivery_details_packages, parent, false);
    if (attachToParent) {
      // Attached by hand so that bind gets the row's own root instead of the parent that an
      // attaching inflate would return.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding bind(
      @NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A failed lookup breaks out of this block with id still set, skipping construction and going
    // to the error report.
    missingId: {
      id = R.id.cb_code_delivered;
      // Null here means the layout has no CheckBox with this id; the later lookups are then not
      // attempted.
      CheckBox cbCodeDelivered = ViewBindings.findChildViewById(rootView, id);
      if (cbCodeDelivered == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_root;
      LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryRoot == null) {
        break missingId;
      }

      id = R.id.rv_proof_of_delivery_customer_delivery_details_code;
      TextView rvProofOfDeliveryCustomerDeliveryDetailsCode = ViewBindings.findChildViewById(rootView, id);
      if (rvProofOfDeliveryCustomerDeliveryDetailsCode == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new RvProofOfDeliveryCustomerDeliveryDetailsPackagesBinding((ConstraintLayout) rootView,
          cbCodeDelivered, contentProofOfDeliveryCustomerDeliveryRoot,
          rvProofOfDeliveryCustomerDeliveryDetailsCode);
    }
    // The numeric id is turned into its full resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
