/*
 * Holds typed references to the views of layout content_issue_batch_picking_documents, whose root
 * must be a RelativeLayout. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up nine required children by id in a fixed order, from the empty-list note to the
 * title, and either builds the holder or throws, naming the first id it could not find. The root
 * is cast, not looked up, and is what getRoot returns. All fields are final and set once by the
 * private constructor.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentIssueBatchPickingDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentIssueBatchPickingDocumentsEmptyListviewNote;

  @NonNull
  public final LinearLayout contentIssueBatchPickingDocumentsLlFilter;

  @NonNull
  public final LinearLayout contentIssueBatchPickingDocumentsLlProduct;

  @NonNull
  public final RecyclerView contentIssueBatchPickingDocumentsRvDocuments;

  @NonNull
  public final Spinner contentIssueBatchPickingDocumentsSpOrderAscDesc;

  @NonNull
  public final Spinner contentIssueBatchPickingDocumentsSpOrderBy;

  @NonNull
  public final TextView contentIssueBatchPickingDocumentsTvPackageDate;

  @NonNull
  public final TextView contentIssueBatchPickingDocumentsTvProduct;

  @NonNull
  public final TextView contentIssueBatchPickingDocumentsTvTitle;

  /**
   * Private, so instances come only from bind, where each argument has already been checked for
   * null.
   */
  private ContentIssueBatchPickingDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentIssueBatchPickingDocumentsEmptyListviewNote,
      @NonNull LinearLayout contentIssueBatchPickingDocumentsLlFilter,
      @NonNull LinearLayout contentIssueBatchPickingDocumentsLlProduct,
      @NonNull RecyclerView contentIssueBatchPickingDocumentsRvDocuments,
      @NonNull Spinner contentIssueBatchPickingDocumentsSpOrderAscDesc,
      @NonNull Spinner contentIssueBatchPickingDocumentsSpOrderBy,
      @NonNull TextView contentIssueBatchPickingDocumentsTvPackageDate,
      @NonNull TextView contentIssueBatchPickingDocumentsTvProduct,
      @NonNull TextView contentIssueBatchPickingDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentIssueBatchPickingDocumentsEmptyListviewNote = contentIssueBatchPickingDocumentsEmptyListviewNote;
    this.contentIssueBatchPickingDocumentsLlFilter = contentIssueBatchPickingDocumentsLlFilter;
    this.contentIssueBatchPickingDocumentsLlProduct = contentIssueBatchPickingDocumentsLlProduct;
    this.contentIssueBatchPickingDocumentsRvDocuments = contentIssueBatchPickingDocumentsRvDocuments;
    this.contentIssueBatchPickingDocumentsSpOrderAscDesc = contentIssueBatchPickingDocumentsSpOrderAscDesc;
    this.contentIssueBatchPickingDocumentsSpOrderBy = contentIssueBatchPickingDocumentsSpOrderBy;
    this.contentIssueBatchPickingDocumentsTvPackageDate = contentIssueBatchPickingDocumentsTvPackageDate;
    this.contentIssueBatchPickingDocumentsTvProduct = contentIssueBatchPickingDocumentsTvProduct;
    this.contentIssueBatchPickingDocumentsTvTitle = contentIssueBatchPickingDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssueBatchPickingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets layout params only when a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssueBatchPickingDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view below instead, so parent serves only to build
    // the root's layout params. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_issue_batch_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup in bind surfaces here as a NullPointerException, after the view may already
    // have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ContentIssueBatchPickingDocumentsBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each lookup that returns null breaks out of this block; the return below runs only when all
    // nine views were found.
    missingId: {
      id = R.id.content_issue_batch_picking_documents_empty_listview_note;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when nothing there carries the id.
      TextView contentIssueBatchPickingDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_ll_filter;
      LinearLayout contentIssueBatchPickingDocumentsLlFilter = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsLlFilter == null) {
        break missingId;
      }

      // If several ids are missing, only the earliest in this sequence is reported: with both this
      // layout and the title absent, the message names this one.
      id = R.id.content_issue_batch_picking_documents_ll_product;
      LinearLayout contentIssueBatchPickingDocumentsLlProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsLlProduct == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_rv_documents;
      RecyclerView contentIssueBatchPickingDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_sp_order_asc_desc;
      Spinner contentIssueBatchPickingDocumentsSpOrderAscDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsSpOrderAscDesc == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_sp_order_by;
      Spinner contentIssueBatchPickingDocumentsSpOrderBy = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsSpOrderBy == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_tv_package_date;
      TextView contentIssueBatchPickingDocumentsTvPackageDate = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsTvPackageDate == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_tv_product;
      TextView contentIssueBatchPickingDocumentsTvProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsTvProduct == null) {
        break missingId;
      }

      id = R.id.content_issue_batch_picking_documents_tv_title;
      TextView contentIssueBatchPickingDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueBatchPickingDocumentsTvTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root of another type fails with a
      // ClassCastException instead of the missing-view message.
      return new ContentIssueBatchPickingDocumentsBinding((RelativeLayout) rootView,
          contentIssueBatchPickingDocumentsEmptyListviewNote, contentIssueBatchPickingDocumentsLlFilter,
          contentIssueBatchPickingDocumentsLlProduct, contentIssueBatchPickingDocumentsRvDocuments,
          contentIssueBatchPickingDocumentsSpOrderAscDesc, contentIssueBatchPickingDocumentsSpOrderBy,
          contentIssueBatchPickingDocumentsTvPackageDate, contentIssueBatchPickingDocumentsTvProduct,
          contentIssueBatchPickingDocumentsTvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name text, for example
    // si.garleno.moboswms:id/content_issue_batch_picking_documents_tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
