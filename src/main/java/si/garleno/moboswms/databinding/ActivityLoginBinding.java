/*
 * Binds the activity_login layout, whose only required child is a Toolbar beneath a
 * CoordinatorLayout root. inflate creates the views and passes the root to bind. bind resolves the
 * toolbar by id and either returns the holder or throws NullPointerException naming the missing
 * id.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar activityLoginToolbar;

  private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Toolbar activityLoginToolbar) {
    this.rootView = rootView;
    this.activityLoginToolbar = activityLoginToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; attachment happens afterwards
    // through addView, if requested.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, the labelled block has one exit: a null toolbar breaks out
      // with id set to activity_login_toolbar.
      id = R.id.activity_login_toolbar;
      Toolbar activityLoginToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginToolbar == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a non-CoordinatorLayout root fails here with
      // ClassCastException.
      return new ActivityLoginBinding((CoordinatorLayout) rootView, activityLoginToolbar);
    }
    // Reached only when the toolbar is absent; the message carries the resource name of
    // activity_login_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
