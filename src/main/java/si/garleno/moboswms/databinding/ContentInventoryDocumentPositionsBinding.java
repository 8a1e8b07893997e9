/*
 * Inflates the content_inventory_document_positions layout and exposes its RelativeLayout root
 * together with a RecyclerView and three TextViews. One of those TextViews is a
 * number-of-positions view whose ID is shared with
 * ContentInventoryOverviewDocumentPositionsBinding. inflate produces the tree and hands it to
 * bind, which finds the four views below the root by ID and constructs the binding only when all
 * of them exist. All references are final and fixed to the tree that bind received.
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

public final class ContentInventoryDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its ID lacks this layout's own prefix, and ContentInventoryOverviewDocumentPositionsBinding
   * looks up the same R.id constant, so both layouts must keep a view with exactly this ID.
   */
  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final TextView contentInventoryDocumentPositionsEmptyListviewNote;

  @NonNull
  public final RecyclerView contentInventoryDocumentPositionsRvPosition;

  @NonNull
  public final TextView contentInventoryDocumentPositionsTvTitle;

  private ContentInventoryDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView contentInventoryDocumentPositionsEmptyListviewNote,
      @NonNull RecyclerView contentInventoryDocumentPositionsRvPosition,
      @NonNull TextView contentInventoryDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.contentInventoryDocumentPositionsEmptyListviewNote = contentInventoryDocumentPositionsEmptyListviewNote;
    this.contentInventoryDocumentPositionsRvPosition = contentInventoryDocumentPositionsRvPosition;
    this.contentInventoryDocumentPositionsTvTitle = contentInventoryDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller is responsible for attaching getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the RelativeLayout that bind casts; the parent only informs
    // its layout params.
    View root = inflater.inflate(R.layout.content_inventory_document_positions, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryDocumentPositionsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // The four lookups run as number-of-positions, empty-list note, RecyclerView, title. A missing
    // RecyclerView exits at the third check with id set to its constant, and the title is never
    // looked up.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.content_inventory_document_positions_empty_listview_note;
      TextView contentInventoryDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.content_inventory_document_positions_rv_position;
      RecyclerView contentInventoryDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.content_inventory_document_positions_tv_title;
      TextView contentInventoryDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryDocumentPositionsTvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException here if rootView is not a RelativeLayout, even when all four
      // children were found.
      return new ContentInventoryDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions, contentInventoryDocumentPositionsEmptyListviewNote,
          contentInventoryDocumentPositionsRvPosition, contentInventoryDocumentPositionsTvTitle);
    }
    // id is the constant of the first failed lookup, turned into its resource name so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
