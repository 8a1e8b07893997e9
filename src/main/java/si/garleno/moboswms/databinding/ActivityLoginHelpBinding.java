/*
 * Binds the activity_login_help layout. bind finds a ViewPager by the id container beneath the
 * root, and exposes the root itself both through getRoot and as the public mainContent field.
 * inflate builds the tree and passes it through bind. Only the pager can be missing; its absence
 * throws an exception naming its id.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import si.garleno.moboswms.R;

public final class ActivityLoginHelpBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager container;

  /**
   * mainContent is the same CoordinatorLayout object that getRoot returns; it is not a separate
   * child.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  private ActivityLoginHelpBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager container, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.container = container;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; addView attaches afterwards only when the caller asks for it.
    View root = inflater.inflate(R.layout.activity_login_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // container is the only id lookup, so a null here is the sole path to the exception below.
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // No lookup is needed: the root is cast and reused, so the root view must itself be a
      // CoordinatorLayout or this cast throws.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new ActivityLoginHelpBinding((CoordinatorLayout) rootView, container, mainContent);
    }
    // id can only be R.id.container at this point, so the message always names the pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
