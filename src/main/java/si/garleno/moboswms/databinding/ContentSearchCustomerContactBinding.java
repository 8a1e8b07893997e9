/*
 * Wraps the content_search_customer_contact layout so callers reach its four child views as typed
 * fields instead of looking them up by ID. Both inflate overloads build the view tree and pass it
 * to bind. bind finds each child, checks that it exists, and hands all of them to the private
 * constructor. bind can also be called directly on a tree inflated elsewhere. Every field of a
 * finished binding is non-null, because any missing child makes bind throw before construction.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentSearchCustomerContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentCustomerContactsRecyclerView;

  @NonNull
  public final TextView contentCustomerContactsTvNoData;

  @NonNull
  public final TextView contentCustomerContactsTvTitle;

  @NonNull
  public final View divider1;

  private ContentSearchCustomerContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentCustomerContactsRecyclerView,
      @NonNull TextView contentCustomerContactsTvNoData,
      @NonNull TextView contentCustomerContactsTvTitle, @NonNull View divider1) {
    this.rootView = rootView;
    this.contentCustomerContactsRecyclerView = contentCustomerContactsRecyclerView;
    this.contentCustomerContactsTvNoData = contentCustomerContactsTvNoData;
    this.contentCustomerContactsTvTitle = contentCustomerContactsTvTitle;
    this.divider1 = divider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchCustomerContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchCustomerContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout params and the inflated
    // root itself comes back for bind; attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.content_search_customer_contact, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchCustomerContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first child not found, in the order checked here.
    missingId: {
      id = R.id.content_customer_contacts_recycler_view;
      RecyclerView contentCustomerContactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentCustomerContactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_customer_contacts_tv_no_data;
      TextView contentCustomerContactsTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (contentCustomerContactsTvNoData == null) {
        break missingId;
      }

      id = R.id.content_customer_contacts_tv_title;
      TextView contentCustomerContactsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentCustomerContactsTvTitle == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the root to be a
      // ConstraintLayout and throws ClassCastException for any other type.
      return new ContentSearchCustomerContactBinding((ConstraintLayout) rootView,
          contentCustomerContactsRecyclerView, contentCustomerContactsTvNoData,
          contentCustomerContactsTvTitle, divider1);
    }
    // Example: if the no-data TextView is absent, the RecyclerView lookup succeeds, id stays
    // R.id.content_customer_contacts_tv_no_data, and the message ends with that ID's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
