/*
 * Wraps one inflated content_receive_document_position_expanded_view layout tree and holds typed
 * references to its root RelativeLayout and fifteen child views, so callers can reach them without
 * their own findViewById calls. Both inflate overloads lead into bind, which searches the tree for
 * every required ID and only then calls the private constructor, so an instance exists only when
 * all fifteen views were found. A missing view ends bind with a NullPointerException naming that
 * view's resource, and a root that is not a RelativeLayout fails the cast in bind. The fields are
 * final, so if views are later replaced in the tree, the binding keeps pointing at the original
 * objects.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, and instances can
 * only come from bind because the constructor is private.
 */
public final class ContentReceiveDocumentPositionExpandedViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was passed to
   * bind, after the cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is non-null once the object exists, because bind returns only after each
   * lookup succeeded, so callers need no null checks on them.
   */
  @NonNull
  public final TextView contentReceiveDocumentPositionEmptyExpandedViewListviewNote;

  @NonNull
  public final ImageButton contentReceiveDocumentPositionExpandedViewIbLeft;

  @NonNull
  public final ImageButton contentReceiveDocumentPositionExpandedViewIbRight;

  @NonNull
  public final LinearLayout contentReceiveDocumentPositionExpandedViewLlInfo;

  @NonNull
  public final RelativeLayout contentReceiveDocumentPositionExpandedViewRlNavigation;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it, so
   * the caller has to supply them before it can show rows.
   */
  @NonNull
  public final RecyclerView contentReceiveDocumentPositionExpandedViewRvPosition;

  @NonNull
  public final TextView contentReceiveDocumentPositionExpandedViewTvAmountReceived;

  @NonNull
  public final TextView contentReceiveDocumentPositionExpandedViewTvDefaultLocation;

  @NonNull
  public final TextView contentReceiveDocumentPositionExpandedViewTvNavigationCounter;

  @NonNull
  public final TextView contentReceiveDocumentPositionExpandedViewTvProduct;

  @NonNull
  public final TextView contentReceiveDocumentPositionExpandedViewTvTitle;

  @NonNull
  public final TextView contentReceiveDocumentPositionExpandedViewTvValueAmountReceived;

  /**
   * The three divider fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View rvInventoryHeadElementDivider;

  @NonNull
  public final View rvInventoryHeadElementDivider1;

  @NonNull
  public final View rvInventoryHeadElementDivider2;

  /**
   * Takes views that bind has already verified and stores them unchanged, with no lookups or
   * checks of its own; keeping it private means no unverified views can reach these fields.
   */
  private ContentReceiveDocumentPositionExpandedViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentReceiveDocumentPositionEmptyExpandedViewListviewNote,
      @NonNull ImageButton contentReceiveDocumentPositionExpandedViewIbLeft,
      @NonNull ImageButton contentReceiveDocumentPositionExpandedViewIbRight,
      @NonNull LinearLayout contentReceiveDocumentPositionExpandedViewLlInfo,
      @NonNull RelativeLayout contentReceiveDocumentPositionExpandedViewRlNavigation,
      @NonNull RecyclerView contentReceiveDocumentPositionExpandedViewRvPosition,
      @NonNull TextView contentReceiveDocumentPositionExpandedViewTvAmountReceived,
      @NonNull TextView contentReceiveDocumentPositionExpandedViewTvDefaultLocation,
      @NonNull TextView contentReceiveDocumentPositionExpandedViewTvNavigationCounter,
      @NonNull TextView contentReceiveDocumentPositionExpandedViewTvProduct,
      @NonNull TextView contentReceiveDocumentPositionExpandedViewTvTitle,
      @NonNull TextView contentReceiveDocumentPositionExpandedViewTvValueAmountReceived,
      @NonNull View rvInventoryHeadElementDivider, @NonNull View rvInventoryHeadElementDivider1,
      @NonNull View rvInventoryHeadElementDivider2) {
    this.rootView = rootView;
    this.contentReceiveDocumentPositionEmptyExpandedViewListviewNote = contentReceiveDocumentPositionEmptyExpandedViewListviewNote;
    this.contentReceiveDocumentPositionExpandedViewIbLeft = contentReceiveDocumentPositionExpandedViewIbLeft;
    this.contentReceiveDocumentPositionExpandedViewIbRight = contentReceiveDocumentPositionExpandedViewIbRight;
    this.contentReceiveDocumentPositionExpandedViewLlInfo = contentReceiveDocumentPositionExpandedViewLlInfo;
    this.contentReceiveDocumentPositionExpandedViewRlNavigation = contentReceiveDocumentPositionExpandedViewRlNavigation;
    this.contentReceiveDocumentPositionExpandedViewRvPosition = contentReceiveDocumentPositionExpandedViewRvPosition;
    this.contentReceiveDocumentPositionExpandedViewTvAmountReceived = contentReceiveDocumentPositionExpandedViewTvAmountReceived;
    this.contentReceiveDocumentPositionExpandedViewTvDefaultLocation = contentReceiveDocumentPositionExpandedViewTvDefaultLocation;
    this.contentReceiveDocumentPositionExpandedViewTvNavigationCounter = contentReceiveDocumentPositionExpandedViewTvNavigationCounter;
    this.contentReceiveDocumentPositionExpandedViewTvProduct = contentReceiveDocumentPositionExpandedViewTvProduct;
    this.contentReceiveDocumentPositionExpandedViewTvTitle = contentReceiveDocumentPositionExpandedViewTvTitle;
    this.contentReceiveDocumentPositionExpandedViewTvValueAmountReceived = contentReceiveDocumentPositionExpandedViewTvValueAmountReceived;
    this.rvInventoryHeadElementDivider = rvInventoryHeadElementDivider;
    this.rvInventoryHeadElementDivider1 = rvInventoryHeadElementDivider1;
    this.rvInventoryHeadElementDivider2 = rvInventoryHeadElementDivider2;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * build LayoutParams from, and the caller must place the root somewhere itself, for example
   * through setContentView(getRoot()).
   */
  @NonNull
  public static ContentReceiveDocumentPositionExpandedViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * runs without a check; passing null with true throws a NullPointerException before bind is
   * reached.
   */
  @NonNull
  public static ContentReceiveDocumentPositionExpandedViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that match the
    // parent's type while leaving the attach decision to the next step.
    View root = inflater.inflate(R.layout.content_receive_document_position_expanded_view, parent, false);
    // Attaching here rather than through the inflater keeps root equal to the inflated layout,
    // since an inflate call with attachToRoot true returns the parent instead, and bind needs the
    // layout's own root to cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding these IDs, whether it was just
   * inflated or is already on screen.
   */
  @NonNull
  public static ContentReceiveDocumentPositionExpandedViewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just searched,
    // and only a full pass reaches the return inside it; for example, if the note and both image
    // buttons exist but ll_info does not, the fourth check breaks with id set to the ll_info ID.
    missingId: {
      id = R.id.content_receive_document_position_empty_expanded_view_listview_note;
      // findChildViewById searches below rootView and yields null when no view carries the ID; a
      // view of a different class would instead fail with ClassCastException when assigned to this
      // typed local.
      TextView contentReceiveDocumentPositionEmptyExpandedViewListviewNote = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionEmptyExpandedViewListviewNote == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_ib_left;
      ImageButton contentReceiveDocumentPositionExpandedViewIbLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewIbLeft == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_ib_right;
      ImageButton contentReceiveDocumentPositionExpandedViewIbRight = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewIbRight == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_ll_info;
      LinearLayout contentReceiveDocumentPositionExpandedViewLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewLlInfo == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_rl_navigation;
      RelativeLayout contentReceiveDocumentPositionExpandedViewRlNavigation = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewRlNavigation == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_rv_position;
      RecyclerView contentReceiveDocumentPositionExpandedViewRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewRvPosition == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_tv_amount_received;
      TextView contentReceiveDocumentPositionExpandedViewTvAmountReceived = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewTvAmountReceived == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_tv_default_location;
      TextView contentReceiveDocumentPositionExpandedViewTvDefaultLocation = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewTvDefaultLocation == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_tv_navigation_counter;
      TextView contentReceiveDocumentPositionExpandedViewTvNavigationCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewTvNavigationCounter == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_tv_product;
      TextView contentReceiveDocumentPositionExpandedViewTvProduct = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewTvProduct == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_tv_title;
      TextView contentReceiveDocumentPositionExpandedViewTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewTvTitle == null) {
        break missingId;
      }

      id = R.id.content_receive_document_position_expanded_view_tv_value_amount_received;
      TextView contentReceiveDocumentPositionExpandedViewTvValueAmountReceived = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveDocumentPositionExpandedViewTvValueAmountReceived == null) {
        break missingId;
      }

      // The divider lookups come last, so a layout that lacks both a text view and a divider
      // reports the text view.
      id = R.id.rv_inventory_head_element_divider;
      View rvInventoryHeadElementDivider = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementDivider == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_divider1;
      View rvInventoryHeadElementDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementDivider1 == null) {
        break missingId;
      }

      id = R.id.rv_inventory_head_element_divider2;
      View rvInventoryHeadElementDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHeadElementDivider2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new ContentReceiveDocumentPositionExpandedViewBinding((RelativeLayout) rootView,
          contentReceiveDocumentPositionEmptyExpandedViewListviewNote,
          contentReceiveDocumentPositionExpandedViewIbLeft,
          contentReceiveDocumentPositionExpandedViewIbRight,
          contentReceiveDocumentPositionExpandedViewLlInfo,
          contentReceiveDocumentPositionExpandedViewRlNavigation,
          contentReceiveDocumentPositionExpandedViewRvPosition,
          contentReceiveDocumentPositionExpandedViewTvAmountReceived,
          contentReceiveDocumentPositionExpandedViewTvDefaultLocation,
          contentReceiveDocumentPositionExpandedViewTvNavigationCounter,
          contentReceiveDocumentPositionExpandedViewTvProduct,
          contentReceiveDocumentPositionExpandedViewTvTitle,
          contentReceiveDocumentPositionExpandedViewTvValueAmountReceived,
          rvInventoryHeadElementDivider, rvInventoryHeadElementDivider1,
          rvInventoryHeadElementDivider2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the layout ID instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates to whoever called bind or inflate, and no partly filled binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
