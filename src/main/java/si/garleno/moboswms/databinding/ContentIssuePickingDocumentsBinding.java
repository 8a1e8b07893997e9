/*
 * Binds the content_issue_picking_documents layout to a single object holding its RelativeLayout
 * root and four child views. The first inflate overload delegates to the second, the second
 * inflates the layout and hands the root to bind, and bind looks up each child by id. The object
 * is built only once every lookup has returned a view. Any absent child ends the call with a
 * NullPointerException that names the missing resource, so no partially filled binding can exist.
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

public final class ContentIssuePickingDocumentsBinding implements ViewBinding {
  /**
   * The view bind received; every child field lies beneath it, and getRoot hands it back for
   * placing on screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentIssuePickingDocumentsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentIssuePickingDocumentsRvDocuments;

  @NonNull
  public final SwipeRefreshLayout contentIssuePickingDocumentsSwipeRefresh;

  @NonNull
  public final TextView contentIssuePickingDocumentsTvTitle;

  /**
   * Private so that instances come only from bind, after each view has been found; fields are
   * final and never change afterwards.
   */
  private ContentIssuePickingDocumentsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentIssuePickingDocumentsEmptyListviewNote,
      @NonNull RecyclerView contentIssuePickingDocumentsRvDocuments,
      @NonNull SwipeRefreshLayout contentIssuePickingDocumentsSwipeRefresh,
      @NonNull TextView contentIssuePickingDocumentsTvTitle) {
    this.rootView = rootView;
    this.contentIssuePickingDocumentsEmptyListviewNote = contentIssuePickingDocumentsEmptyListviewNote;
    this.contentIssuePickingDocumentsRvDocuments = contentIssuePickingDocumentsRvDocuments;
    this.contentIssuePickingDocumentsSwipeRefresh = contentIssuePickingDocumentsSwipeRefresh;
    this.contentIssuePickingDocumentsTvTitle = contentIssuePickingDocumentsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssuePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the result is a detached root with no
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePickingDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. parent is only used for layout params and, when attachToParent is true, for the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_issue_picking_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIssuePickingDocumentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block acts as a single exit. Each null result breaks out with id still set,
    // skipping the remaining lookups and the constructor.
    missingId: {
      id = R.id.content_issue_picking_documents_empty_listview_note;
      TextView contentIssuePickingDocumentsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingDocumentsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_documents_rv_documents;
      RecyclerView contentIssuePickingDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingDocumentsRvDocuments == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_documents_swipe_refresh;
      SwipeRefreshLayout contentIssuePickingDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingDocumentsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_documents_tv_title;
      TextView contentIssuePickingDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingDocumentsTvTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast to RelativeLayout throws
      // ClassCastException if the layout root has another type.
      return new ContentIssuePickingDocumentsBinding((RelativeLayout) rootView,
          contentIssuePickingDocumentsEmptyListviewNote, contentIssuePickingDocumentsRvDocuments,
          contentIssuePickingDocumentsSwipeRefresh, contentIssuePickingDocumentsTvTitle);
    }
    // Runs only via break. If, say, the swipe refresh view is missing, id is
    // content_issue_picking_documents_swipe_refresh and getResourceName turns it into a
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
