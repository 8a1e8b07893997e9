/*
 * Inflates the content_inventory_documents layout and holds typed references to its RelativeLayout
 * root plus four views: an empty-list note TextView, a RecyclerView, a SwipeRefreshLayout and a
 * title TextView. inflate creates the tree and passes it to bind, which resolves the four views by
 * ID below the root and returns a binding only when all are present. bind can also be used alone
 * on a tree obtained another way, as long as its root is this layout's RelativeLayout.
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

public final class ContentInventoryDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentInventoryDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentInventoryDocumentsRvDocuments;

  /**
   * Found as a descendant of the RelativeLayout root, not as the root itself, which is why bind's
   * cast targets RelativeLayout rather than SwipeRefreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout contentInventoryDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentInventoryDocumentsTvTitle;

  private ContentInventoryDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentInventoryDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentInventoryDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentInventoryDocumentsSwipeRefresh,
      @NonNull TextView contentInventoryDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentInventoryDocumentsEmptyListviewNote = contentInventoryDocumentsEmptyListviewNote;
    this.contentInventoryDocumentsRvDocuments = contentInventoryDocumentsRvDocuments;
    this.contentInventoryDocumentsSwipeRefresh = contentInventoryDocumentsSwipeRefresh;
    this.contentInventoryDocumentsTvTitle = contentInventoryDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's layout_* attributes are not applied against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the RelativeLayout that bind expects;
    // attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.content_inventory_documents, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryDocumentsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // Lookup order is note, RecyclerView, SwipeRefreshLayout, title. With the SwipeRefreshLayout
    // missing, the block exits at the third check with id holding
    // R.id.content_inventory_documents_swipe_refresh, and the title is skipped.
    missingId: {
      id = R.id.content_inventory_documents_empty_listview_note;
      TextView contentInventoryDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_inventory_documents_rv_documents;
      RecyclerView contentInventoryDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_inventory_documents_swipe_refresh;
      SwipeRefreshLayout contentInventoryDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_inventory_documents_tv_title;
      TextView contentInventoryDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentsTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new ContentInventoryDocumentsBinding((RelativeLayout) rootView,
          contentInventoryDocumentsEmptyListviewNote, contentInventoryDocumentsRvDocuments,
          contentInventoryDocumentsSwipeRefresh, contentInventoryDocumentsTvTitle);
    }
    // The failing id is converted to its resource name so the exception identifies the missing
    // view by name rather than by an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
