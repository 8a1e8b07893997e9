/*
 * Binds the signature-document list layout, a relative layout that holds a title text view, a
 * swipe-refresh container and a recycler view, to typed fields. Both inflate paths end in bind,
 * which checks the three children in order and throws an exception naming the first one that is
 * absent. A returned binding therefore always carries non-null references to all three children,
 * with the root kept separately for getRoot.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class FragmentSignatureDocumentListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView contentSignatureDocumentsRvDocuments;

    @NonNull
    public final SwipeRefreshLayout contentSignatureDocumentsSwipeRefresh;

    @NonNull
    public final TextView contentSignatureDocumentsTvTitle;

    private FragmentSignatureDocumentListBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull RecyclerView contentSignatureDocumentsRvDocuments,
                                                 @NonNull SwipeRefreshLayout contentSignatureDocumentsSwipeRefresh,
                                                 @NonNull TextView contentSignatureDocumentsTvTitle) {
        this.rootView = rootView;
        this.contentSignatureDocumentsRvDocuments = contentSignatureDocumentsRvDocuments;
        this.contentSignatureDocumentsSwipeRefresh = contentSignatureDocumentsSwipeRefresh;
        this.contentSignatureDocumentsTvTitle = contentSignatureDocumentsTvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so no container layout params are applied and the root stays
     * detached.
     */
    @NonNull
    public static FragmentSignatureDocumentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater gives the root layout params for that container without
     * attaching it. attachToParent then adds the root with addView, which needs a non-null parent.
     */
    @NonNull
    public static FragmentSignatureDocumentListBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_signature_document_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the recycler view, then the swipe-refresh layout, then the title. If the first two
     * exist but the title does not, id ends as R.id.content_signature_documents_tv_title and the
     * exception message names that resource. The root is not looked up but cast when the binding
     * is built.
     */
    @NonNull
    public static FragmentSignatureDocumentListBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first required view that is missing.
        int id;
        missingId: {
            id = R.id.content_signature_documents_rv_documents;
            RecyclerView contentSignatureDocumentsRvDocuments = ViewBindings.findChildViewById(rootView, id);
            if (contentSignatureDocumentsRvDocuments == null) {
                break missingId;
            }

            id = R.id.content_signature_documents_swipe_refresh;
            SwipeRefreshLayout contentSignatureDocumentsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (contentSignatureDocumentsSwipeRefresh == null) {
                break missingId;
            }

            id = R.id.content_signature_documents_tv_title;
            TextView contentSignatureDocumentsTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentSignatureDocumentsTvTitle == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails at this cast with ClassCastException, and
            // only after all three children were found.
            return new FragmentSignatureDocumentListBinding((RelativeLayout) rootView,
                    contentSignatureDocumentsRvDocuments, contentSignatureDocumentsSwipeRefresh,
                    contentSignatureDocumentsTvTitle);
        }
        // Converts the id left by the failed lookup into its full resource name so the message
        // points at the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
