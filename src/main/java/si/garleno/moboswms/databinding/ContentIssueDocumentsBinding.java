/*
 * Binds the content_issue_documents layout to typed, final view fields. inflate builds the view
 * tree and passes its root to bind. bind finds four required children by id and wraps them,
 * together with the root, in one object. A binding exists only when every lookup succeeded,
 * because the constructor is private and bind throws on the first missing view.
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

public final class ContentIssueDocumentsBinding implements ViewBinding {
  /**
   * The layout root that the children were looked up under; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentIssueDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentIssueDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentIssueDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentIssueDocumentsTvTitle;

  private ContentIssueDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentIssueDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentIssueDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentIssueDocumentsSwipeRefresh,
      @NonNull TextView contentIssueDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentIssueDocumentsEmptyListviewNote = contentIssueDocumentsEmptyListviewNote;
    this.contentIssueDocumentsRvDocuments = contentIssueDocumentsRvDocuments;
    this.contentIssueDocumentsSwipeRefresh = contentIssueDocumentsSwipeRefresh;
    this.contentIssueDocumentsTvTitle = contentIssueDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssueDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssueDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while still returning the root itself. If attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.content_issue_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIssueDocumentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_issue_documents_empty_listview_note;
      TextView contentIssueDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_issue_documents_rv_documents;
      RecyclerView contentIssueDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_issue_documents_swipe_refresh;
      SwipeRefreshLayout contentIssueDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_issue_documents_tv_title;
      TextView contentIssueDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentsTvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views. The cast throws ClassCastException if
      // the bound root is not a RelativeLayout.
      return new ContentIssueDocumentsBinding((RelativeLayout) rootView,
          contentIssueDocumentsEmptyListviewNote, contentIssueDocumentsRvDocuments,
          contentIssueDocumentsSwipeRefresh, contentIssueDocumentsTvTitle);
    }
    // Reached only through a break, so id holds the first id that was not found. For example, if
    // only the title is absent, the message names content_issue_documents_tv_title as a full
    // resource name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
