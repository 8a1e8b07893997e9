/*
 * Gives typed, non-null access to the four views of the picking-documents layout, held under a
 * RelativeLayout root: a note TextView, a RecyclerView, a SwipeRefreshLayout and a title TextView.
 * Both inflate overloads end in bind, which is also the entry point for a view the caller
 * inflated. bind looks each view up by id and calls the private constructor only once every lookup
 * succeeded, so an instance never holds a null field. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentWarehouseMovePickingDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentWarehouseMovePickingDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentWarehouseMovePickingDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentWarehouseMovePickingDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentWarehouseMovePickingDocumentsTvTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null.
   */
  private ContentWarehouseMovePickingDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentWarehouseMovePickingDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentWarehouseMovePickingDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentWarehouseMovePickingDocumentsSwipeRefresh,
      @NonNull TextView contentWarehouseMovePickingDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentWarehouseMovePickingDocumentsEmptyListviewNote = contentWarehouseMovePickingDocumentsEmptyListviewNote;
    this.contentWarehouseMovePickingDocumentsRvDocuments = contentWarehouseMovePickingDocumentsRvDocuments;
    this.contentWarehouseMovePickingDocumentsSwipeRefresh = contentWarehouseMovePickingDocumentsSwipeRefresh;
    this.contentWarehouseMovePickingDocumentsTvTitle = contentWarehouseMovePickingDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMovePickingDocumentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarehouseMovePickingDocumentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Attaching
    // is done by hand below, so with attachToParent true the parent must be non-null, because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.content_warehouse_move_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMovePickingDocumentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The checks run in this fixed order, so when several views are missing only the first one
    // reached is reported.
    missingId: {
      id = R.id.content_warehouse_move_picking_documents_empty_listview_note;
      TextView contentWarehouseMovePickingDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_documents_rv_documents;
      RecyclerView contentWarehouseMovePickingDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_documents_swipe_refresh;
      SwipeRefreshLayout contentWarehouseMovePickingDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_picking_documents_tv_title;
      TextView contentWarehouseMovePickingDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMovePickingDocumentsTvTitle == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root of another type fails here with a
      // ClassCastException instead of the missing-id message.
      return new ContentWarehouseMovePickingDocumentsBinding((RelativeLayout) rootView,
          contentWarehouseMovePickingDocumentsEmptyListviewNote,
          contentWarehouseMovePickingDocumentsRvDocuments,
          contentWarehouseMovePickingDocumentsSwipeRefresh,
          contentWarehouseMovePickingDocumentsTvTitle);
    }
    // getResourceName yields a package:type/entry string, so a missing title view is reported with
    // a name ending in id/content_warehouse_move_picking_documents_tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
