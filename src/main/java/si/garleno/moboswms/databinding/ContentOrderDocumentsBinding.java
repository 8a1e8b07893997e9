/*
 * Binds the content_order_documents layout: a RelativeLayout root holding a RecyclerView, a
 * SwipeRefreshLayout and two TextViews. inflate builds the tree and calls bind. bind locates all
 * four children by id and, if each is found, builds the binding through the private constructor.
 * Otherwise it throws with the name of the first absent view.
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

public final class ContentOrderDocumentsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentOrderDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentOrderDocumentsRvDocuments;

  /**
   * Found by its own id as a child of the root, so unlike a root-level refresh layout it gets a
   * null check and can be missing.
   */
  @NonNull
  public final SwipeRefreshLayout contentOrderDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentOrderDocumentsTvTitle;

  private ContentOrderDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentOrderDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentOrderDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentOrderDocumentsSwipeRefresh,
      @NonNull TextView contentOrderDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentOrderDocumentsEmptyListviewNote = contentOrderDocumentsEmptyListviewNote;
    this.contentOrderDocumentsRvDocuments = contentOrderDocumentsRvDocuments;
    this.contentOrderDocumentsSwipeRefresh = contentOrderDocumentsSwipeRefresh;
    this.contentOrderDocumentsTvTitle = contentOrderDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOrderDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOrderDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root, not the parent. The manual
    // addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_order_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOrderDocumentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id on the missing view and skips the remaining lookups. If
    // content_order_documents_swipe_refresh is absent, for instance, the note and RecyclerView
    // lookups succeed, id holds the refresh id, and the title is never looked up.
    missingId: {
      id = R.id.content_order_documents_empty_listview_note;
      TextView contentOrderDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_order_documents_rv_documents;
      RecyclerView contentOrderDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_order_documents_swipe_refresh;
      SwipeRefreshLayout contentOrderDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_order_documents_tv_title;
      TextView contentOrderDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentOrderDocumentsTvTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the top of the layout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ContentOrderDocumentsBinding((RelativeLayout) rootView,
          contentOrderDocumentsEmptyListviewNote, contentOrderDocumentsRvDocuments,
          contentOrderDocumentsSwipeRefresh, contentOrderDocumentsTvTitle);
    }
    // Reached only via break. The recorded id is turned into its package:type/entry resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
