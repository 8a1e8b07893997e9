/*
 * Gives typed access to four views inside the content_document_overview_document_positions layout,
 * whose root is a RelativeLayout: three TextViews and a RecyclerView. Going by their ids, these
 * are a position count, an empty-list note, a list of positions and a title; the binding only
 * finds them and sets no content. inflate creates the tree and calls bind, and bind either returns
 * a binding with every view set or throws, naming the missing id.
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

public final class ContentDocumentOverviewDocumentPositionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as RelativeLayout to match the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names mirror the layout ids, which here do not share one prefix: one begins
   * content_document_positions, the other three document_overview_document_positions.
   */
  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final TextView documentOverviewDocumentPositionsEmptyListviewNote;

  @NonNull
  public final RecyclerView documentOverviewDocumentPositionsRvPosition;

  @NonNull
  public final TextView documentOverviewDocumentPositionsTvTitle;

  /**
   * Private; only bind calls it, after each of the four lookups has returned non-null.
   */
  private ContentDocumentOverviewDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView documentOverviewDocumentPositionsEmptyListviewNote,
      @NonNull RecyclerView documentOverviewDocumentPositionsRvPosition,
      @NonNull TextView documentOverviewDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.documentOverviewDocumentPositionsEmptyListviewNote = documentOverviewDocumentPositionsEmptyListviewNote;
    this.documentOverviewDocumentPositionsRvPosition = documentOverviewDocumentPositionsRvPosition;
    this.documentOverviewDocumentPositionsTvTitle = documentOverviewDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters from XML are not resolved against a
   * container.
   */
  @NonNull
  public static ContentDocumentOverviewDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDocumentOverviewDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the inflated root instead of parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.content_document_overview_document_positions, parent, false);
    // parent must be non-null when attachToParent is true, as it is used for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDocumentOverviewDocumentPositionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups follow the field order; the first null one breaks out of the block with id still set
    // to that view's id.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.document_overview_document_positions_empty_listview_note;
      TextView documentOverviewDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (documentOverviewDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.document_overview_document_positions_rv_position;
      RecyclerView documentOverviewDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (documentOverviewDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.document_overview_document_positions_tv_title;
      TextView documentOverviewDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (documentOverviewDocumentPositionsTvTitle == null) {
        break missingId;
      }

      return new ContentDocumentOverviewDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions,
          documentOverviewDocumentPositionsEmptyListviewNote,
          documentOverviewDocumentPositionsRvPosition,
          documentOverviewDocumentPositionsTvTitle);
    }
    // For example, a layout lacking the title view passes three lookups, fails the fourth, and the
    // message names its id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
