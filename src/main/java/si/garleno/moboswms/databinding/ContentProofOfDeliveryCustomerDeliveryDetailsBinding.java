/*
 * Binds the customer delivery details layout, whose root is a ConstraintLayout, to typed
 * references for its number and note texts, a document row, a tab bar, two lists, a title, a
 * no-data text and a divider. Both inflate overloads end in bind, which looks up all fourteen
 * required children by id in a fixed order and only then calls the private constructor. The
 * references are public final fields set once there. The first child not found stops binding with
 * a NullPointerException carrying its resource name, so no partly filled binding is ever returned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import si.garleno.moboswms.R;

public final class ContentProofOfDeliveryCustomerDeliveryDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every child field is non-null: bind only constructs the binding after each of its lookups
   * returned a view.
   */
  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsErpNumber;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsInternalNote;

  @NonNull
  public final LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryDetailsLlDocument;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsNote;

  /**
   * The packages and products lists share the type RecyclerView, so only the argument order in
   * bind keeps each field tied to its own list.
   */
  @NonNull
  public final RecyclerView contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView;

  @NonNull
  public final RecyclerView contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView;

  @NonNull
  public final TabLayout contentProofOfDeliveryCustomerDeliveryDetailsTabLayout;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsTvNoData;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle;

  @NonNull
  public final TextView contentProofOfDeliveryCustomerDeliveryTvTitle;

  @NonNull
  public final View divider1;

  /**
   * Nine parameters are TextViews and two are RecyclerViews, so a reordered argument in bind would
   * compile and still bind a field to the wrong view.
   */
  private ContentProofOfDeliveryCustomerDeliveryDetailsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsErpNumber,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsInternalNote,
      @NonNull LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryDetailsLlDocument,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsNote,
      @NonNull RecyclerView contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView,
      @NonNull RecyclerView contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView,
      @NonNull TabLayout contentProofOfDeliveryCustomerDeliveryDetailsTabLayout,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsTvNoData,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle,
      @NonNull TextView contentProofOfDeliveryCustomerDeliveryTvTitle, @NonNull View divider1) {
    this.rootView = rootView;
    this.contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote = contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote;
    this.contentProofOfDeliveryCustomerDeliveryDetailsErpNumber = contentProofOfDeliveryCustomerDeliveryDetailsErpNumber;
    this.contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle = contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle;
    this.contentProofOfDeliveryCustomerDeliveryDetailsInternalNote = contentProofOfDeliveryCustomerDeliveryDetailsInternalNote;
    this.contentProofOfDeliveryCustomerDeliveryDetailsLlDocument = contentProofOfDeliveryCustomerDeliveryDetailsLlDocument;
    this.contentProofOfDeliveryCustomerDeliveryDetailsNote = contentProofOfDeliveryCustomerDeliveryDetailsNote;
    this.contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView = contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView;
    this.contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView = contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView;
    this.contentProofOfDeliveryCustomerDeliveryDetailsTabLayout = contentProofOfDeliveryCustomerDeliveryDetailsTabLayout;
    this.contentProofOfDeliveryCustomerDeliveryDetailsTvNoData = contentProofOfDeliveryCustomerDeliveryDetailsTvNoData;
    this.contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber = contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber;
    this.contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle = contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle;
    this.contentProofOfDeliveryCustomerDeliveryTvTitle = contentProofOfDeliveryCustomerDeliveryTvTitle;
    this.divider1 = divider1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance that bind cast and passed in.
    return rootView;
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryDetailsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than the parent; the
    // parent only lends layout parameters, and attaching is done by hand below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_proof_of_delivery_customer_delivery_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root was already added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ContentProofOfDeliveryCustomerDeliveryDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Before each lookup id is overwritten, so on break it names the child that failed; with
    // several missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.content_proof_of_delivery_customer_delivery_details_delivery_note;
      // A null result means no child with this id was found under rootView; a view of a different
      // class would fail the assignment with a ClassCastException.
      TextView contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_erp_number;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsErpNumber = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsErpNumber == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_erp_number_title;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_internal_note;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsInternalNote = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsInternalNote == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_ll_document;
      // The document row must be an AppCompat LinearLayoutCompat; a plain LinearLayout with this
      // id would fail the cast implied by the assignment.
      LinearLayoutCompat contentProofOfDeliveryCustomerDeliveryDetailsLlDocument = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsLlDocument == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_note;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsNote = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsNote == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_packages_recycler_view;
      RecyclerView contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_products_recycler_view;
      RecyclerView contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_tab_layout;
      TabLayout contentProofOfDeliveryCustomerDeliveryDetailsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsTabLayout == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_tv_no_data;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsTvNoData == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_wms_number;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber == null) {
        break missingId;
      }

      id = R.id.content_proof_of_delivery_customer_delivery_details_wms_number_title;
      TextView contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle == null) {
        break missingId;
      }

      // This id and divider1 are also looked up by the customer delivery binding; ids are shared
      // app-wide, and each lookup is confined to this rootView, so the two layouts do not clash.
      id = R.id.content_proof_of_delivery_customer_delivery_tv_title;
      TextView contentProofOfDeliveryCustomerDeliveryTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentProofOfDeliveryCustomerDeliveryTvTitle == null) {
        break missingId;
      }

      // Checked last, so a layout lacking only the divider runs thirteen lookups before failing.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root itself to be
      // a ConstraintLayout.
      return new ContentProofOfDeliveryCustomerDeliveryDetailsBinding((ConstraintLayout) rootView,
          contentProofOfDeliveryCustomerDeliveryDetailsDeliveryNote,
          contentProofOfDeliveryCustomerDeliveryDetailsErpNumber,
          contentProofOfDeliveryCustomerDeliveryDetailsErpNumberTitle,
          contentProofOfDeliveryCustomerDeliveryDetailsInternalNote,
          contentProofOfDeliveryCustomerDeliveryDetailsLlDocument,
          contentProofOfDeliveryCustomerDeliveryDetailsNote,
          contentProofOfDeliveryCustomerDeliveryDetailsPackagesRecyclerView,
          contentProofOfDeliveryCustomerDeliveryDetailsProductsRecyclerView,
          contentProofOfDeliveryCustomerDeliveryDetailsTabLayout,
          contentProofOfDeliveryCustomerDeliveryDetailsTvNoData,
          contentProofOfDeliveryCustomerDeliveryDetailsWmsNumber,
          contentProofOfDeliveryCustomerDeliveryDetailsWmsNumberTitle,
          contentProofOfDeliveryCustomerDeliveryTvTitle, divider1);
    }
    // getResourceName maps the failed id back to its full name, for example ending in id/divider1
    // when only the divider was absent; an id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The resulting message is the fixed prefix plus that name, telling the caller which required
    // view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
