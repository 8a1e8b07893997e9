/*
 * Holds the root RelativeLayout of content_warehouse_move_document_positions and four of its
 * views: three TextViews and a RecyclerView. The inflate methods build the tree and call bind.
 * bind resolves each id in a fixed order and either returns a binding with all four views set or
 * throws naming the first id not found; getRoot then returns that same root.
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

public final class ContentWarehouseMoveDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final TextView contentWarehouseMoveDocumentPositionsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentWarehouseMoveDocumentPositionsRvPosition;

  @NonNull
  public final TextView contentWarehouseMoveDocumentPositionsTvTitle;

  /**
   * Only bind calls this, after each argument has been found, so no field is ever null. Three
   * parameters are TextViews, so a swapped argument in bind's call would still compile.
   */
  private ContentWarehouseMoveDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView contentWarehouseMoveDocumentPositionsEmptyListviewNote,
      @NonNull RecyclerView contentWarehouseMoveDocumentPositionsRvPosition,
      @NonNull TextView contentWarehouseMoveDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.contentWarehouseMoveDocumentPositionsEmptyListviewNote = contentWarehouseMoveDocumentPositionsEmptyListviewNote;
    this.contentWarehouseMoveDocumentPositionsRvPosition = contentWarehouseMoveDocumentPositionsRvPosition;
    this.contentWarehouseMoveDocumentPositionsTvTitle = contentWarehouseMoveDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarehouseMoveDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so LayoutParams come from parent, then adds root itself when asked.
   * A true attachToParent with a null parent fails at addView, and if bind throws afterwards, root
   * is left attached.
   */
  @NonNull
  public static ContentWarehouseMoveDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_warehouse_move_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarehouseMoveDocumentPositionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the tree lacks only content_warehouse_move_document_positions_rv_position, the
    // first two lookups succeed and the third breaks with id set to that RecyclerView's id. The
    // title lookup never runs, and the exception names the RecyclerView.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      // The first id carries a different prefix from the others but is resolved the same way,
      // among rootView's descendants only.
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_document_positions_empty_listview_note;
      TextView contentWarehouseMoveDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_document_positions_rv_position;
      RecyclerView contentWarehouseMoveDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.content_warehouse_move_document_positions_tv_title;
      TextView contentWarehouseMoveDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentWarehouseMoveDocumentPositionsTvTitle == null) {
        break missingId;
      }

      // Reached only when all four views were found. A root that is not a RelativeLayout throws
      // ClassCastException here, after the lookups.
      return new ContentWarehouseMoveDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions,
          contentWarehouseMoveDocumentPositionsEmptyListviewNote,
          contentWarehouseMoveDocumentPositionsRvPosition,
          contentWarehouseMoveDocumentPositionsTvTitle);
    }
    // getResourceName turns the failed id into its package:id/entry name for the unchecked
    // exception's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
