/*
 * Inflates the content_inventory_overview_document_positions layout and exposes its RelativeLayout
 * root plus a RecyclerView and three TextViews. Apart from the layout constant and three of the
 * IDs, its structure matches ContentInventoryDocumentPositionsBinding, and both classes look up
 * the shared content_document_positions_tv_number_of_positions ID. inflate hands the new tree to
 * bind, which finds the four views below the root and constructs the binding only if all of them
 * exist. The fields are final from then on.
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

public final class ContentInventoryOverviewDocumentPositionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same R.id constant as ContentInventoryDocumentPositionsBinding, so this layout must
   * define a view with that exact ID or bind fails on its first lookup.
   */
  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  /**
   * Its ID starts with inventory_overview_document_positions, not with the content_ prefix of the
   * layout name, so a search by the layout's name will not find it.
   */
  @NonNull
  public final TextView inventoryOverviewDocumentPositionsEmptyListviewNote;

  @NonNull
  public final RecyclerView inventoryOverviewDocumentPositionsRvPosition;

  @NonNull
  public final TextView inventoryOverviewDocumentPositionsTvTitle;

  private ContentInventoryOverviewDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull TextView inventoryOverviewDocumentPositionsEmptyListviewNote,
      @NonNull RecyclerView inventoryOverviewDocumentPositionsRvPosition,
      @NonNull TextView inventoryOverviewDocumentPositionsTvTitle) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.inventoryOverviewDocumentPositionsEmptyListviewNote = inventoryOverviewDocumentPositionsEmptyListviewNote;
    this.inventoryOverviewDocumentPositionsRvPosition = inventoryOverviewDocumentPositionsRvPosition;
    this.inventoryOverviewDocumentPositionsTvTitle = inventoryOverviewDocumentPositionsTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryOverviewDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryOverviewDocumentPositionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated RelativeLayout for bind's cast, while parent can
    // still supply layout params.
    View root = inflater.inflate(R.layout.content_inventory_overview_document_positions, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryOverviewDocumentPositionsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    // If the shared number-of-positions view is absent, the block breaks at once and the other
    // three IDs are never searched; otherwise the checks go on to the note, the RecyclerView and
    // the title.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.inventory_overview_document_positions_empty_listview_note;
      TextView inventoryOverviewDocumentPositionsEmptyListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (inventoryOverviewDocumentPositionsEmptyListviewNote == null) {
        break missingId;
      }

      id = R.id.inventory_overview_document_positions_rv_position;
      RecyclerView inventoryOverviewDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (inventoryOverviewDocumentPositionsRvPosition == null) {
        break missingId;
      }

      id = R.id.inventory_overview_document_positions_tv_title;
      TextView inventoryOverviewDocumentPositionsTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (inventoryOverviewDocumentPositionsTvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ContentInventoryOverviewDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions, inventoryOverviewDocumentPositionsEmptyListviewNote,
          inventoryOverviewDocumentPositionsRvPosition, inventoryOverviewDocumentPositionsTvTitle);
    }
    // Turns the failing lookup's int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
