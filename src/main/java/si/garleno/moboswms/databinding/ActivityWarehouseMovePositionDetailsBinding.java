/*
 * Provides typed references to the activity_warehouse_move_position_details layout: a toolbar, the
 * toolbar's title text, a floating action menu and two floating action buttons. bind is the one
 * place views are resolved. Both inflate overloads end in it, and it creates an instance only
 * after all five required children are found. On the first missing child it stops and throws, so a
 * caller either gets a full binding or none.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import si.garleno.moboswms.R;

public final class ActivityWarehouseMovePositionDetailsBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot(). It is cast to CoordinatorLayout only after
     * every lookup succeeds.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar activityWarehouseMovePositionDetailsToolbar;

    /**
     * Found by searching from the root, so it is resolved independently of the toolbar above.
     */
    @NonNull
    public final TextView activityWarehouseMovePositionDetailsToolbarTitle;

    @NonNull
    public final FloatingActionMenu fabMenuWarehouseMovePositionDetails;

    /**
     * Bound from fab_warehouse_move_position_details. The view must be a FloatingActionButton, or
     * the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final FloatingActionButton fabWarehouseMovePositionDetails;

    /**
     * Last child checked in bind, so its absence is reported only when the other four were found.
     */
    @NonNull
    public final FloatingActionButton fabWarehouseMovePositionDetailsAddSerial;

    private ActivityWarehouseMovePositionDetailsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull Toolbar activityWarehouseMovePositionDetailsToolbar,
            @NonNull TextView activityWarehouseMovePositionDetailsToolbarTitle,
            @NonNull FloatingActionMenu fabMenuWarehouseMovePositionDetails,
            @NonNull FloatingActionButton fabWarehouseMovePositionDetails,
            @NonNull FloatingActionButton fabWarehouseMovePositionDetailsAddSerial) {
        this.rootView = rootView;
        this.activityWarehouseMovePositionDetailsToolbar = activityWarehouseMovePositionDetailsToolbar;
        this.activityWarehouseMovePositionDetailsToolbarTitle = activityWarehouseMovePositionDetailsToolbarTitle;
        this.fabMenuWarehouseMovePositionDetails = fabMenuWarehouseMovePositionDetails;
        this.fabWarehouseMovePositionDetails = fabWarehouseMovePositionDetails;
        this.fabWarehouseMovePositionDetailsAddSerial = fabWarehouseMovePositionDetailsAddSerial;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWarehouseMovePositionDetailsBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shortcut with no parent: the root comes back detached, with no parent layout params
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWarehouseMovePositionDetailsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is done separately so that the new
        // root, not the parent, is what gets bound.
        View root = inflater.inflate(R.layout.activity_warehouse_move_position_details, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWarehouseMovePositionDetailsBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives one exit for all failed lookups; id always holds the id of the
        // step that broke out.
        missingId: {
            id = R.id.activity_warehouse_move_position_details_toolbar;
            Toolbar activityWarehouseMovePositionDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePositionDetailsToolbar == null) {
                break missingId;
            }

            // Checked after the toolbar. If both are missing, the toolbar's id is the one in the
            // message.
            id = R.id.activity_warehouse_move_position_details_toolbar_title;
            TextView activityWarehouseMovePositionDetailsToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityWarehouseMovePositionDetailsToolbarTitle == null) {
                break missingId;
            }

            id = R.id.fab_menu_warehouse_move_position_details;
            FloatingActionMenu fabMenuWarehouseMovePositionDetails = ViewBindings.findChildViewById(rootView, id);
            if (fabMenuWarehouseMovePositionDetails == null) {
                break missingId;
            }

            // Reached only if the toolbar, the title and the menu were all found.
            id = R.id.fab_warehouse_move_position_details;
            FloatingActionButton fabWarehouseMovePositionDetails = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePositionDetails == null) {
                break missingId;
            }

            id = R.id.fab_warehouse_move_position_details_add_serial;
            FloatingActionButton fabWarehouseMovePositionDetailsAddSerial = ViewBindings.findChildViewById(rootView, id);
            if (fabWarehouseMovePositionDetailsAddSerial == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout comes last, so a root of the wrong type throws a
            // ClassCastException only after every child lookup passes.
            return new ActivityWarehouseMovePositionDetailsBinding((CoordinatorLayout) rootView,
                    activityWarehouseMovePositionDetailsToolbar,
                    activityWarehouseMovePositionDetailsToolbarTitle, fabMenuWarehouseMovePositionDetails,
                    fabWarehouseMovePositionDetails, fabWarehouseMovePositionDetailsAddSerial);
        }
        // Example: if only the add-serial button is missing, four lookups pass, id is that
        // button's id, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
