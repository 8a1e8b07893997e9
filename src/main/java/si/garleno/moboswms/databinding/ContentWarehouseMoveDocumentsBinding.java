/*
 * Binds the layout content_warehouse_move_documents: a root RelativeLayout, a SwipeRefreshLayout,
 * a RecyclerView and two TextViews. The inflate methods build the tree and pass it to bind. bind
 * finds each child id in a fixed order and then either returns a binding with every field set or
 * throws an unchecked exception naming the first id it could not find.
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

public final class ContentWarehouseMoveDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentWarehouseMoveDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentWarehouseMoveDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentWarehouseMoveDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentWarehouseMoveDocumentsTvTitle;

  /**
   * bind is the only caller and passes only views it has found, so no field is ever null. The two
   * TextView parameters could be swapped in bind's call without a compile error.
   */
  private ContentWarehouseMoveDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentWarehouseMoveDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentWarehouseMoveDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentWarehouseMoveDocumentsSwipeRefresh,
      @NonNull TextView contentWarehouseMoveDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentWarehouseMoveDocumentsEmptyListviewNote = contentWarehouseMoveDocumentsEmptyListviewNote;
    this.contentWarehouseMoveDocumentsRvDocuments = contentWarehouseMoveDocumentsRvDocuments;
    this.contentWarehouseMoveDocumentsSwipeRefresh = contentWarehouseMoveDocumentsSwipeRefresh;
    this.contentWarehouseMoveDocumentsTvTitle = contentWarehouseMoveDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMoveDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but without attaching gives root LayoutParams suited to parent and
   * returns root itself. Root is added only when attachToParent is true, which needs a non-null
   * parent, and it stays added if bind then throws.
   */
  @NonNull
  public static ContentWarehouseMoveDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_warehouse_move_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMoveDocumentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the tree lacks only content_warehouse_move_documents_swipe_refresh, the
    // empty-note and RecyclerView lookups succeed, and the third breaks with id still set to the
    // swipe_refresh id. The title is never looked up, and the exception names swipe_refresh.
    missingId: {
      id = R.id.content_warehouse_move_documents_empty_listview_note;
      TextView contentWarehouseMoveDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_documents_rv_documents;
      RecyclerView contentWarehouseMoveDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_documents_swipe_refresh;
      SwipeRefreshLayout contentWarehouseMoveDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_documents_tv_title;
      TextView contentWarehouseMoveDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentsTvTitle == null) {
        break missingId;
      }

      // Only reached with all four views present. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ContentWarehouseMoveDocumentsBinding((RelativeLayout) rootView,
          contentWarehouseMoveDocumentsEmptyListviewNote, contentWarehouseMoveDocumentsRvDocuments,
          contentWarehouseMoveDocumentsSwipeRefresh, contentWarehouseMoveDocumentsTvTitle);
    }
    // getResourceName turns the failed id into its package:id/entry name, so the message points to
    // the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
