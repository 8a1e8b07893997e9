/*
 * Holds typed references to the four required views of layout content_issue_document_positions
 * under a RelativeLayout root. Either inflate overload builds the tree and passes its root to
 * bind. bind looks each child up by id in order and builds the holder, or throws a
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentIssueDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final TextView contentIssueDocumentPositionsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentIssueDocumentPositionsRvPosition;

  @NonNull
  public final TextView contentIssueDocumentPositionsTvTitle;

  /**
   * Private, so every instance comes from bind with all four views found.
   */
  private ContentIssueDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView contentIssueDocumentPositionsEmptyListviewNote,
      @NonNull RecyclerView contentIssueDocumentPositionsRvPosition,
      @NonNull TextView contentIssueDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.contentIssueDocumentPositionsEmptyListviewNote = contentIssueDocumentPositionsEmptyListviewNote;
    this.contentIssueDocumentPositionsRvPosition = contentIssueDocumentPositionsRvPosition;
    this.contentIssueDocumentPositionsTvTitle = contentIssueDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssueDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssueDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and adding happens below; a null parent with attachToParent true
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.content_issue_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIssueDocumentPositionsBinding bind(@NonNull View rootView) {
    // Outside the labelled block so the failing id survives the break and reaches the message.
    int id;
    missingId: {
      // Lookups search beneath the root in this order. The first null result breaks out, so later
      // views are not searched and only that id is reported.
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.content_issue_document_positions_empty_listview_note;
      TextView contentIssueDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_issue_document_positions_rv_position;
      RecyclerView contentIssueDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.content_issue_document_positions_tv_title;
      TextView contentIssueDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentIssueDocumentPositionsTvTitle == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new ContentIssueDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions, contentIssueDocumentPositionsEmptyListviewNote,
          contentIssueDocumentPositionsRvPosition, contentIssueDocumentPositionsTvTitle);
    }
    // getResourceName gives text such as
    // si.garleno.moboswms:id/content_issue_document_positions_tv_title, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
