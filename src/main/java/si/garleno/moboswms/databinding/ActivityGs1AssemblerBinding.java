/*
 * View binding for activity_gs1_assembler. inflate creates the layout and hands its root to bind,
 * which finds the toolbar, the included content layout and the floating action menu by id and
 * builds an immutable holder. A missing view makes bind throw with that view's resource name.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityGs1AssemblerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityGs1AssemblerToolbar;

  @NonNull
  public final ContentGs1AssemblerBinding content;

  @NonNull
  public final FloatingActionMenu fabIssuePickingDocuments;

  private ActivityGs1AssemblerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityGs1AssemblerToolbar, @NonNull ContentGs1AssemblerBinding content,
      @NonNull FloatingActionMenu fabIssuePickingDocuments) {
    this.rootView = rootView;
    this.activityGs1AssemblerToolbar = activityGs1AssemblerToolbar;
    this.content = content;
    this.fabIssuePickingDocuments = fabIssuePickingDocuments;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGs1AssemblerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGs1AssemblerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always receives
    // the layout's own root, not the parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gs1_assembler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGs1AssemblerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that view's id, so the error names the
    // first missing view in check order.
    missingId: {
      id = R.id.activity_gs1_assembler_toolbar;
      Toolbar activityGs1AssemblerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityGs1AssemblerToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The included layout gets its own binding, built from the view found under the id content.
      ContentGs1AssemblerBinding binding_content = ContentGs1AssemblerBinding.bind(content);

      id = R.id.fab_issue_picking_documents;
      FloatingActionMenu fabIssuePickingDocuments = ViewBindings.findChildViewById(rootView, id);
      if (fabIssuePickingDocuments == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout.
      return new ActivityGs1AssemblerBinding((CoordinatorLayout) rootView,
          activityGs1AssemblerToolbar, binding_content, fabIssuePickingDocuments);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
