/*
 * Binds the activity_wifi_test layout, whose only required child is a toolbar under a
 * CoordinatorLayout root. inflate hands the new tree to bind. bind returns a binding if the
 * toolbar is found and throws, naming its id, if not.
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

public final class ActivityWifiTestBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Non-null on any constructed binding, because bind throws instead when the toolbar is absent.
     */
    @NonNull
    public final Toolbar wifiTestToolbar;

    private ActivityWifiTestBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Toolbar wifiTestToolbar) {
        this.rootView = rootView;
        this.wifiTestToolbar = wifiTestToolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWifiTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens below, so the new root, not
        // the parent, is bound.
        View root = inflater.inflate(R.layout.activity_wifi_test, parent, false);
        // Requires a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWifiTestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.wifi_test_toolbar;
            Toolbar wifiTestToolbar = ViewBindings.findChildViewById(rootView, id);
            if (wifiTestToolbar == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout; any other type fails this cast with a
            // ClassCastException.
            return new ActivityWifiTestBinding((CoordinatorLayout) rootView, wifiTestToolbar);
        }
        // With a single lookup, reaching here always means the toolbar was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
