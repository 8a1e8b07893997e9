/*
 * Builds a typed holder for a customer contact row by finding each view by id under a LinearLayout
 * root. inflate creates the layout and delegates to bind. bind looks up eleven views in a fixed
 * order and fails fast with a NullPointerException that names the first id it cannot find. Unlike
 * the data binding classes, it keeps no dirty state and schedules nothing, so callers set the
 * texts themselves.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

import si.garleno.moboswms.R;

/**
 * View binding for rv_search_customer_contacts: one contact of a customer, with a row for each of
 * its phone, fax, e-mail, function and note.
 */
public final class RvSearchCustomerContactsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchCustomerContactsEmail;

  @NonNull
  public final LinearLayout llSearchCustomerContactsFax;

  @NonNull
  public final LinearLayout llSearchCustomerContactsFunction;

  @NonNull
  public final LinearLayout llSearchCustomerContactsNote;

  @NonNull
  public final LinearLayout llSearchCustomerContactsPhone;

  @NonNull
  public final TextView rvSearchCustomerContactsContact;

  @NonNull
  public final TextView rvSearchCustomerContactsEmail;

  @NonNull
  public final TextView rvSearchCustomerContactsFax;

  @NonNull
  public final TextView rvSearchCustomerContactsFunction;

  @NonNull
  public final TextView rvSearchCustomerContactsNote;

  @NonNull
  public final TextView rvSearchCustomerContactsPhone;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private RvSearchCustomerContactsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSearchCustomerContactsEmail,
      @NonNull LinearLayout llSearchCustomerContactsFax,
      @NonNull LinearLayout llSearchCustomerContactsFunction,
      @NonNull LinearLayout llSearchCustomerContactsNote,
      @NonNull LinearLayout llSearchCustomerContactsPhone,
      @NonNull TextView rvSearchCustomerContactsContact,
      @NonNull TextView rvSearchCustomerContactsEmail,
      @NonNull TextView rvSearchCustomerContactsFax,
      @NonNull TextView rvSearchCustomerContactsFunction,
      @NonNull TextView rvSearchCustomerContactsNote,
      @NonNull TextView rvSearchCustomerContactsPhone) {
    this.rootView = rootView;
    this.llSearchCustomerContactsEmail = llSearchCustomerContactsEmail;
    this.llSearchCustomerContactsFax = llSearchCustomerContactsFax;
    this.llSearchCustomerContactsFunction = llSearchCustomerContactsFunction;
    this.llSearchCustomerContactsNote = llSearchCustomerContactsNote;
    this.llSearchCustomerContactsPhone = llSearchCustomerContactsPhone;
    this.rvSearchCustomerContactsContact = rvSearchCustomerContactsContact;
    this.rvSearchCustomerContactsEmail = rvSearchCustomerContactsEmail;
    this.rvSearchCustomerContactsFax = rvSearchCustomerContactsFax;
    this.rvSearchCustomerContactsFunction = rvSearchCustomerContactsFunction;
    this.rvSearchCustomerContactsNote = rvSearchCustomerContactsNote;
    this.rvSearchCustomerContactsPhone = rvSearchCustomerContactsPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSearchCustomerContactsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so layout params from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSearchCustomerContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then adds the view by hand.
    // Passing true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.rv_search_customer_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSearchCustomerContactsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a failed lookup it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block and falls through to the throw below.
    // The return inside the block runs only when all eleven views are found.
    missingId: {
      id = R.id.ll_search_customer_contacts_email;
      // findChildViewById searches below rootView. A null result means the layout lacks this id.
      LinearLayout llSearchCustomerContactsEmail = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCustomerContactsEmail == null) {
        break missingId;
      }

      // The five row containers are looked up first. Stopping at the first missing view means
      // later ids are never checked.
      id = R.id.ll_search_customer_contacts_fax;
      LinearLayout llSearchCustomerContactsFax = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCustomerContactsFax == null) {
        break missingId;
      }

      id = R.id.ll_search_customer_contacts_function;
      LinearLayout llSearchCustomerContactsFunction = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCustomerContactsFunction == null) {
        break missingId;
      }

      id = R.id.ll_search_customer_contacts_note;
      LinearLayout llSearchCustomerContactsNote = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCustomerContactsNote == null) {
        break missingId;
      }

      id = R.id.ll_search_customer_contacts_phone;
      LinearLayout llSearchCustomerContactsPhone = ViewBindings.findChildViewById(rootView, id);
      if (llSearchCustomerContactsPhone == null) {
        break missingId;
      }

      // From here the six text views are looked up, in the same order as their fields.
      id = R.id.rv_search_customer_contacts_contact;
      TextView rvSearchCustomerContactsContact = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCustomerContactsContact == null) {
        break missingId;
      }

      id = R.id.rv_search_customer_contacts_email;
      TextView rvSearchCustomerContactsEmail = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCustomerContactsEmail == null) {
        break missingId;
      }

      id = R.id.rv_search_customer_contacts_fax;
      TextView rvSearchCustomerContactsFax = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCustomerContactsFax == null) {
        break missingId;
      }

      id = R.id.rv_search_customer_contacts_function;
      TextView rvSearchCustomerContactsFunction = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCustomerContactsFunction == null) {
        break missingId;
      }

      id = R.id.rv_search_customer_contacts_note;
      TextView rvSearchCustomerContactsNote = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCustomerContactsNote == null) {
        break missingId;
      }

      id = R.id.rv_search_customer_contacts_phone;
      TextView rvSearchCustomerContactsPhone = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchCustomerContactsPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. The argument order
      // must match the private constructor.
      return new RvSearchCustomerContactsBinding((LinearLayout) rootView, llSearchCustomerContactsEmail, llSearchCustomerContactsFax, llSearchCustomerContactsFunction, llSearchCustomerContactsNote, llSearchCustomerContactsPhone, rvSearchCustomerContactsContact, rvSearchCustomerContactsEmail, rvSearchCustomerContactsFax, rvSearchCustomerContactsFunction, rvSearchCustomerContactsNote, rvSearchCustomerContactsPhone);
    }
    // getResourceName gives the package-qualified name of the id, such as
    // si.garleno.moboswms:id/ll_search_customer_contacts_fax, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means the layout and this binding disagree on the views, for example
    // after an id was renamed or removed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
