/*
 * Ties the activity_search_document_type layout to a typed holder of its CoordinatorLayout root
 * and its Toolbar. Both inflate overloads build the view tree from the layout resource and pass it
 * to bind, which looks the toolbar up by id and either returns a new holder or throws; getRoot
 * then hands back the same root view that was bound.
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

import si.garleno.moboswms.R;

public final class ActivitySearchDocumentTypeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activitySearchDocumentTypeToolbar;

  private ActivitySearchDocumentTypeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activitySearchDocumentTypeToolbar) {
    this.rootView = rootView;
    this.activitySearchDocumentTypeToolbar = activitySearchDocumentTypeToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDocumentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDocumentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the view is added at most once, by the branch
    // below; with attachToParent true and a null parent, addView is called on null and throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_search_document_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDocumentTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id and ends in the exception below.
    int id;
    missingId: {
      Toolbar activitySearchDocumentTypeToolbar = ViewBindings.findChildViewById(rootView, R.id.activity_search_document_type_toolbar);
      if (activitySearchDocumentTypeToolbar == null) {
        id = R.id.activity_search_document_type_toolbar;
        break missingId;
      }
      // The cast requires the layout's root to be a CoordinatorLayout, otherwise a
      // ClassCastException follows.
      return new ActivitySearchDocumentTypeBinding((CoordinatorLayout) rootView,
          activitySearchDocumentTypeToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
