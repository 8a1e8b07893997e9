/*
 * Binds the content_issue_picking_document_positions layout. inflate creates the tree, and bind
 * resolves a TextView, a ComposeView and a RecyclerView by id beneath the root, then stores them
 * with the RelativeLayout root in final fields. Because construction goes only through bind, code
 * holding this object can use its fields without null checks, and a layout that lacks any of the
 * three views fails at bind time.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentIssuePickingDocumentPositionsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the three child fields were found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentDocumentPositionsTvNumberOfPositions;

  @NonNull
  public final ComposeView contentIssuePickingDocumentPositionsComposeView;

  @NonNull
  public final RecyclerView contentIssuePickingDocumentPositionsRvPosition;

  /**
   * Private; bind is the only caller and has already rejected null for each argument.
   */
  private ContentIssuePickingDocumentPositionsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentDocumentPositionsTvNumberOfPositions,
      @NonNull ComposeView contentIssuePickingDocumentPositionsComposeView,
      @NonNull RecyclerView contentIssuePickingDocumentPositionsRvPosition) {
    this.rootView = rootView;
    this.contentDocumentPositionsTvNumberOfPositions = contentDocumentPositionsTvNumberOfPositions;
    this.contentIssuePickingDocumentPositionsComposeView = contentIssuePickingDocumentPositionsComposeView;
    this.contentIssuePickingDocumentPositionsRvPosition = contentIssuePickingDocumentPositionsRvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIssuePickingDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentIssuePickingDocumentPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching is a separate addView call,
    // so the method returns the layout root either way. Calling with attachToParent true and a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.content_issue_picking_document_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIssuePickingDocumentPositionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view, so later views are never
    // searched.
    missingId: {
      id = R.id.content_document_positions_tv_number_of_positions;
      TextView contentDocumentPositionsTvNumberOfPositions = ViewBindings.findChildViewById(rootView, id);
      if (contentDocumentPositionsTvNumberOfPositions == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_document_positions_compose_view;
      ComposeView contentIssuePickingDocumentPositionsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingDocumentPositionsComposeView == null) {
        break missingId;
      }

      id = R.id.content_issue_picking_document_positions_rv_position;
      RecyclerView contentIssuePickingDocumentPositionsRvPosition = ViewBindings.findChildViewById(rootView, id);
      if (contentIssuePickingDocumentPositionsRvPosition == null) {
        break missingId;
      }

      // All three views were found. Casting the root enforces that the layout root is a
      // RelativeLayout, or else throws ClassCastException.
      return new ContentIssuePickingDocumentPositionsBinding((RelativeLayout) rootView,
          contentDocumentPositionsTvNumberOfPositions,
          contentIssuePickingDocumentPositionsComposeView,
          contentIssuePickingDocumentPositionsRvPosition);
    }
    // Example: if the ComposeView is absent, the TextView lookup has already passed, id equals
    // content_issue_picking_document_positions_compose_view, and its package:id/entry name ends
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
