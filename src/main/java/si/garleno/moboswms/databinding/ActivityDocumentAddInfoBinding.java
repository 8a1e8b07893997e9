/*
 * Binds the document-add-info layout, keeping the CoordinatorLayout root, its toolbar and a
 * floating action menu as final fields. Both inflate overloads funnel into bind. bind checks the
 * toolbar before the menu and stops at the first one it cannot find, so each failing call reports
 * exactly one missing view.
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

public final class ActivityDocumentAddInfoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityDocumentAddInfoToolbar;

  @NonNull
  public final FloatingActionMenu fabDocumentAddInfo;

  private ActivityDocumentAddInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityDocumentAddInfoToolbar,
      @NonNull FloatingActionMenu fabDocumentAddInfo) {
    this.rootView = rootView;
    this.activityDocumentAddInfoToolbar = activityDocumentAddInfoToolbar;
    this.fabDocumentAddInfo = fabDocumentAddInfo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentAddInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentAddInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_document_add_info, parent, false);
    if (attachToParent) {
      // The single-argument inflate passes a null parent together with false, so this addView call
      // is reached only when a caller supplies attachToParent true. In that case it throws unless
      // parent is non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDocumentAddInfoBinding bind(@NonNull View rootView) {
    // id holds the view that was being looked up when a required view turned out missing
    int id;
    missingId: {
      id = R.id.activity_document_add_info_toolbar;
      Toolbar activityDocumentAddInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityDocumentAddInfoToolbar == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported when both views are missing: the
      // toolbar is checked first, so it is the one named.
      id = R.id.fab_document_add_info;
      FloatingActionMenu fabDocumentAddInfo = ViewBindings.findChildViewById(rootView, id);
      if (fabDocumentAddInfo == null) {
        break missingId;
      }

      return new ActivityDocumentAddInfoBinding((CoordinatorLayout) rootView,
          activityDocumentAddInfoToolbar, fabDocumentAddInfo);
    }
    // This is reached only through break. id still holds the id of the lookup that returned null
    // and supplies the name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
