/*
 * Gives typed access to three views inside the content_document_overview_position_details_by_item
 * layout, whose root is a RelativeLayout: a LinearLayout named as a control and two TextViews
 * named for an amount and an amount counter. The binding only locates these views; it sets no text
 * and no listeners. Instances come from bind, reached directly or through inflate, which requires
 * all three ids under the root and throws on the first one that is missing.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentDocumentOverviewPositionDetailsByItemBinding implements ViewBinding {
    /**
     * Private; returned by getRoot and cast to RelativeLayout in bind, so a root of another type
     * fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as LinearLayout, not View, so callers can use LinearLayout-specific calls on it
     * without a cast.
     */
    @NonNull
    public final LinearLayout contentDocumentOverviewPositionDetailsByItemControl;

    @NonNull
    public final TextView contentDocumentOverviewPositionDetailsByItemTvAmount;

    @NonNull
    public final TextView contentDocumentOverviewPositionDetailsByItemTvAmountCounter;

    /**
     * Private, so instances exist only after bind has found all three views.
     */
    private ContentDocumentOverviewPositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
                                                                @NonNull LinearLayout contentDocumentOverviewPositionDetailsByItemControl,
                                                                @NonNull TextView contentDocumentOverviewPositionDetailsByItemTvAmount,
                                                                @NonNull TextView contentDocumentOverviewPositionDetailsByItemTvAmountCounter) {
        this.rootView = rootView;
        this.contentDocumentOverviewPositionDetailsByItemControl = contentDocumentOverviewPositionDetailsByItemControl;
        this.contentDocumentOverviewPositionDetailsByItemTvAmount = contentDocumentOverviewPositionDetailsByItemTvAmount;
        this.contentDocumentOverviewPositionDetailsByItemTvAmountCounter = contentDocumentOverviewPositionDetailsByItemTvAmountCounter;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, leaving the root's XML layout parameters unresolved against any
     * container.
     */
    @NonNull
    public static ContentDocumentOverviewPositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentDocumentOverviewPositionDetailsByItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout's own root, which is what bind needs; any
        // given parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.content_document_overview_position_details_by_item, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentDocumentOverviewPositionDetailsByItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Each found view is kept in a local variable until all three are present; a null result
        // breaks out before the constructor runs.
        missingId: {
            id = R.id.content_document_overview_position_details_by_item_control;
            LinearLayout contentDocumentOverviewPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentOverviewPositionDetailsByItemControl == null) {
                break missingId;
            }

            id = R.id.content_document_overview_position_details_by_item_tv_amount;
            TextView contentDocumentOverviewPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentOverviewPositionDetailsByItemTvAmount == null) {
                break missingId;
            }

            id = R.id.content_document_overview_position_details_by_item_tv_amount_counter;
            TextView contentDocumentOverviewPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
            if (contentDocumentOverviewPositionDetailsByItemTvAmountCounter == null) {
                break missingId;
            }

            return new ContentDocumentOverviewPositionDetailsByItemBinding((RelativeLayout) rootView,
                    contentDocumentOverviewPositionDetailsByItemControl,
                    contentDocumentOverviewPositionDetailsByItemTvAmount,
                    contentDocumentOverviewPositionDetailsByItemTvAmountCounter);
        }
        // For example, if the amount counter is missing, the first two lookups succeed and the
        // message names
        // si.garleno.moboswms:id/content_document_overview_position_details_by_item_tv_amount_counter.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
