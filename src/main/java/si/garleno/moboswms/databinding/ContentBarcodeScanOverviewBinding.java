/*
 * Gives typed access to the five child views of the content_barcode_scan_overview layout: a
 * divider, a RecyclerView and three TextViews. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind; bind can also be called directly on a tree inflated
 * elsewhere. bind resolves each required id under the root and either returns a binding holding
 * every view or throws. Because the constructor is private and only bind calls it, any instance
 * callers receive holds no null view.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentBarcodeScanOverviewBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the given root to that type, so a root of any
     * other type fails there with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View contentBarcodeScanOverviewDivider;

    /**
     * Typed as RecyclerView so callers can set an adapter and layout manager without a cast; the
     * binding itself sets neither.
     */
    @NonNull
    public final RecyclerView contentBarcodeScanOverviewRvItems;

    @NonNull
    public final TextView contentBarcodeScanOverviewTvAction;

    @NonNull
    public final TextView contentBarcodeScanOverviewTvBarcodeTitle;

    @NonNull
    public final TextView contentBarcodeScanOverviewTvScannedBarcode;

    /**
     * Private so that bind is the only way in, and bind calls this only after every lookup has
     * returned a non-null view.
     */
    private ContentBarcodeScanOverviewBinding(@NonNull RelativeLayout rootView,
                                              @NonNull View contentBarcodeScanOverviewDivider,
                                              @NonNull RecyclerView contentBarcodeScanOverviewRvItems,
                                              @NonNull TextView contentBarcodeScanOverviewTvAction,
                                              @NonNull TextView contentBarcodeScanOverviewTvBarcodeTitle,
                                              @NonNull TextView contentBarcodeScanOverviewTvScannedBarcode) {
        this.rootView = rootView;
        this.contentBarcodeScanOverviewDivider = contentBarcodeScanOverviewDivider;
        this.contentBarcodeScanOverviewRvItems = contentBarcodeScanOverviewRvItems;
        this.contentBarcodeScanOverviewTvAction = contentBarcodeScanOverviewTvAction;
        this.contentBarcodeScanOverviewTvBarcodeTitle = contentBarcodeScanOverviewTvBarcodeTitle;
        this.contentBarcodeScanOverviewTvScannedBarcode = contentBarcodeScanOverviewTvScannedBarcode;
    }

    /**
     * Returns the same root view passed to bind, not a copy, so changes made through it show on
     * screen.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from XML are not resolved against
     * any container; use the three-argument overload when the target parent is known.
     */
    @NonNull
    public static ContentBarcodeScanOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentBarcodeScanOverviewBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, which is
        // the view bind expects; a non-null parent is still used to build the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.content_barcode_scan_overview, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentBarcodeScanOverviewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Lookups run in field order and stop at the first missing view; views found before it are
        // dropped and no binding is made.
        missingId: {
            id = R.id.content_barcode_scan_overview_divider;
            View contentBarcodeScanOverviewDivider = ViewBindings.findChildViewById(rootView, id);
            if (contentBarcodeScanOverviewDivider == null) {
                break missingId;
            }

            id = R.id.content_barcode_scan_overview_rv_items;
            RecyclerView contentBarcodeScanOverviewRvItems = ViewBindings.findChildViewById(rootView, id);
            if (contentBarcodeScanOverviewRvItems == null) {
                break missingId;
            }

            id = R.id.content_barcode_scan_overview_tv_action;
            TextView contentBarcodeScanOverviewTvAction = ViewBindings.findChildViewById(rootView, id);
            if (contentBarcodeScanOverviewTvAction == null) {
                break missingId;
            }

            id = R.id.content_barcode_scan_overview_tv_barcode_title;
            TextView contentBarcodeScanOverviewTvBarcodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentBarcodeScanOverviewTvBarcodeTitle == null) {
                break missingId;
            }

            id = R.id.content_barcode_scan_overview_tv_scanned_barcode;
            TextView contentBarcodeScanOverviewTvScannedBarcode = ViewBindings.findChildViewById(rootView, id);
            if (contentBarcodeScanOverviewTvScannedBarcode == null) {
                break missingId;
            }

            return new ContentBarcodeScanOverviewBinding((RelativeLayout) rootView,
                    contentBarcodeScanOverviewDivider, contentBarcodeScanOverviewRvItems,
                    contentBarcodeScanOverviewTvAction, contentBarcodeScanOverviewTvBarcodeTitle,
                    contentBarcodeScanOverviewTvScannedBarcode);
        }
        // For example, if the divider is absent, id still holds its value and the message ends
        // with si.garleno.moboswms:id/content_barcode_scan_overview_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
