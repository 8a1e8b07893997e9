/*
 * Gives typed access to ten views inside the content_default_location_assignment layout, whose
 * root is a LinearLayout: three container layouts and seven TextViews. Judging by their ids, the
 * text views carry an item's code, name and title, a location code and title, a current default
 * location code, and a screen title, but the binding only exposes them and writes no text. An
 * instance is made in one of two ways: inflate creates the tree from the layout resource and then
 * calls bind, or bind is applied to a tree that already exists. bind checks all ten ids in turn
 * and either returns a complete binding or throws, naming the first id it could not find, so
 * callers never have to test the fields for null.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentDefaultLocationAssignmentBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, which returns it typed as LinearLayout to
     * match the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three container fields keep their layout types, FrameLayout, LinearLayout and
     * RelativeLayout, so callers can use type-specific calls on them without a cast.
     */
    @NonNull
    public final FrameLayout contentDefaultLocationAssignmentFlMain;

    @NonNull
    public final LinearLayout contentDefaultLocationAssignmentLlLocation;

    @NonNull
    public final RelativeLayout contentDefaultLocationAssignmentRlItem;

    /**
     * Seven TextView fields follow; bind requires each one, so a layout variant that leaves out
     * any of them cannot be bound with this class.
     */
    @NonNull
    public final TextView contentDefaultLocationAssignmentTvCurrentDefaultLocationCode;

    @NonNull
    public final TextView contentDefaultLocationAssignmentTvItemCode;

    @NonNull
    public final TextView contentDefaultLocationAssignmentTvItemName;

    @NonNull
    public final TextView contentDefaultLocationAssignmentTvItemTitle;

    @NonNull
    public final TextView contentDefaultLocationAssignmentTvLocationCode;

    @NonNull
    public final TextView contentDefaultLocationAssignmentTvLocationTitle;

    @NonNull
    public final TextView contentDefaultLocationAssignmentTvTitle;

    /**
     * Private; reached only from bind after all ten lookups have succeeded, so every argument here
     * is non-null.
     */
    private ContentDefaultLocationAssignmentBinding(@NonNull LinearLayout rootView,
                                                    @NonNull FrameLayout contentDefaultLocationAssignmentFlMain,
                                                    @NonNull LinearLayout contentDefaultLocationAssignmentLlLocation,
                                                    @NonNull RelativeLayout contentDefaultLocationAssignmentRlItem,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvCurrentDefaultLocationCode,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvItemCode,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvItemName,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvItemTitle,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvLocationCode,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvLocationTitle,
                                                    @NonNull TextView contentDefaultLocationAssignmentTvTitle) {
        this.rootView = rootView;
        this.contentDefaultLocationAssignmentFlMain = contentDefaultLocationAssignmentFlMain;
        this.contentDefaultLocationAssignmentLlLocation = contentDefaultLocationAssignmentLlLocation;
        this.contentDefaultLocationAssignmentRlItem = contentDefaultLocationAssignmentRlItem;
        this.contentDefaultLocationAssignmentTvCurrentDefaultLocationCode = contentDefaultLocationAssignmentTvCurrentDefaultLocationCode;
        this.contentDefaultLocationAssignmentTvItemCode = contentDefaultLocationAssignmentTvItemCode;
        this.contentDefaultLocationAssignmentTvItemName = contentDefaultLocationAssignmentTvItemName;
        this.contentDefaultLocationAssignmentTvItemTitle = contentDefaultLocationAssignmentTvItemTitle;
        this.contentDefaultLocationAssignmentTvLocationCode = contentDefaultLocationAssignmentTvLocationCode;
        this.contentDefaultLocationAssignmentTvLocationTitle = contentDefaultLocationAssignmentTvLocationTitle;
        this.contentDefaultLocationAssignmentTvTitle = contentDefaultLocationAssignmentTvTitle;
    }

    /**
     * Returns the root held since bind, i.e. the view that was inflated or passed in.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the root's layout parameters from XML
     * are not applied against any container.
     */
    @NonNull
    public static ContentDefaultLocationAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDefaultLocationAssignmentBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, which bind needs for its cast and
        // lookups; if parent is non-null it still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.content_default_location_assignment, parent, false);
        // Attaching is done here after inflation instead of inside inflate; parent must be
        // non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDefaultLocationAssignmentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Checks the container views first, then the text views, in the same order as the
        // constructor parameters.
        missingId: {
            id = R.id.content_default_location_assignment_fl_main;
            FrameLayout contentDefaultLocationAssignmentFlMain = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentFlMain == null) {
                break missingId;
            }

            // A missing container stops the scan here, before any of the text views inside the
            // layout are checked.
            id = R.id.content_default_location_assignment_ll_location;
            LinearLayout contentDefaultLocationAssignmentLlLocation = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentLlLocation == null) {
                break missingId;
            }

            id = R.id.content_default_location_assignment_rl_item;
            RelativeLayout contentDefaultLocationAssignmentRlItem = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentRlItem == null) {
                break missingId;
            }

            // The lookup is by id under rootView; a view that has the right id but is not a
            // TextView would fail on assignment rather than being treated as missing.
            id = R.id.content_default_location_assignment_tv_current_default_location_code;
            TextView contentDefaultLocationAssignmentTvCurrentDefaultLocationCode = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvCurrentDefaultLocationCode == null) {
                break missingId;
            }

            id = R.id.content_default_location_assignment_tv_item_code;
            TextView contentDefaultLocationAssignmentTvItemCode = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvItemCode == null) {
                break missingId;
            }

            // For example, if the layout lacks the item name view, the first five lookups succeed,
            // this one returns null, and id keeps this value for the message.
            id = R.id.content_default_location_assignment_tv_item_name;
            TextView contentDefaultLocationAssignmentTvItemName = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvItemName == null) {
                break missingId;
            }

            id = R.id.content_default_location_assignment_tv_item_title;
            TextView contentDefaultLocationAssignmentTvItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvItemTitle == null) {
                break missingId;
            }

            id = R.id.content_default_location_assignment_tv_location_code;
            TextView contentDefaultLocationAssignmentTvLocationCode = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvLocationCode == null) {
                break missingId;
            }

            id = R.id.content_default_location_assignment_tv_location_title;
            TextView contentDefaultLocationAssignmentTvLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvLocationTitle == null) {
                break missingId;
            }

            id = R.id.content_default_location_assignment_tv_title;
            TextView contentDefaultLocationAssignmentTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentDefaultLocationAssignmentTvTitle == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; a root of another type throws
            // ClassCastException even if all ten children were found.
            return new ContentDefaultLocationAssignmentBinding((LinearLayout) rootView,
                    contentDefaultLocationAssignmentFlMain, contentDefaultLocationAssignmentLlLocation,
                    contentDefaultLocationAssignmentRlItem,
                    contentDefaultLocationAssignmentTvCurrentDefaultLocationCode,
                    contentDefaultLocationAssignmentTvItemCode, contentDefaultLocationAssignmentTvItemName,
                    contentDefaultLocationAssignmentTvItemTitle,
                    contentDefaultLocationAssignmentTvLocationCode,
                    contentDefaultLocationAssignmentTvLocationTitle,
                    contentDefaultLocationAssignmentTvTitle);
        }
        // Reached only by break, so id is the lookup that returned null. The name has the
        // package:type/entry form, e.g.
        // si.garleno.moboswms:id/content_default_location_assignment_tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying the resource name, so a mismatch between
        // layout and binding is reported by its id rather than as a later null dereference.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
