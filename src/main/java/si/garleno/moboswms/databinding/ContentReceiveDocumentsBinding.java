/*
 * Gives typed access to the content_receive_documents layout: a RelativeLayout root, a title
 * TextView, a note TextView, a RecyclerView and a SwipeRefreshLayout. inflate builds the tree, and
 * bind checks all four child IDs before the private constructor stores them; if any is absent,
 * bind throws a NullPointerException naming the first missing ID instead.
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

public final class ContentReceiveDocumentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentReceiveDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentReceiveDocumentsRvDocuments;

  /**
   * Only the reference is kept; this class registers no refresh listener, so a pull gesture
   * triggers no reload until the caller attaches one.
   */
  @NonNull
  public final SwipeRefreshLayout contentReceiveDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentReceiveDocumentsTvTitle;

  private ContentReceiveDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentReceiveDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentReceiveDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentReceiveDocumentsSwipeRefresh,
      @NonNull TextView contentReceiveDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentReceiveDocumentsEmptyListviewNote = contentReceiveDocumentsEmptyListviewNote;
    this.contentReceiveDocumentsRvDocuments = contentReceiveDocumentsRvDocuments;
    this.contentReceiveDocumentsSwipeRefresh = contentReceiveDocumentsSwipeRefresh;
    this.contentReceiveDocumentsTvTitle = contentReceiveDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceiveDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since parent.addView runs unguarded.
   */
  @NonNull
  public static ContentReceiveDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own root, which bind then casts,
    // rather than the parent.
    View root = inflater.inflate(R.layout.content_receive_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReceiveDocumentsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // For example, if the SwipeRefreshLayout is absent, the note and RecyclerView lookups pass and
    // the third check breaks with id set to the swipe_refresh ID.
    missingId: {
      id = R.id.content_receive_documents_empty_listview_note;
      TextView contentReceiveDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_receive_documents_rv_documents;
      RecyclerView contentReceiveDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_receive_documents_swipe_refresh;
      SwipeRefreshLayout contentReceiveDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_receive_documents_tv_title;
      TextView contentReceiveDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentsTvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when all four
      // children were found.
      return new ContentReceiveDocumentsBinding((RelativeLayout) rootView,
          contentReceiveDocumentsEmptyListviewNote, contentReceiveDocumentsRvDocuments,
          contentReceiveDocumentsSwipeRefresh, contentReceiveDocumentsTvTitle);
    }
    // getResourceName turns the failing id into its package:type/entry name, so the message shows
    // the layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
