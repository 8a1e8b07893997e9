/*
 * Lists document types as rows that each show an ERP document type and a title. Clicking a row
 * passes that row's ResponseDocumentType to the registered listener, and clicks do nothing while
 * no listener is set. appendToList adds more types to the end of the held list and notifies only
 * the newly inserted range, so rows already drawn are not rebound.
 */
package si.garleno.moboswms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import si.garleno.moboswms.R;
import si.garleno.moboswms.domain.response.ResponseDocumentType;

public class DocumentTypeRecyclerAdapter extends RecyclerView.Adapter<DocumentTypeRecyclerAdapter.DocumentTypeViewHolder> {

    private OnItemClickListener mListener;
    private List<ResponseDocumentType> mOriginalList;

    // ctor setting the adapter data
    public DocumentTypeRecyclerAdapter(Context appContext, List<ResponseDocumentType> detailsList) {
        // The caller's list is kept rather than copied, so appendToList adds to that same list.
        mOriginalList = detailsList;
    }

    public void setListeners(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public DocumentTypeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_document_type_element, viewGroup, false);
        return new DocumentTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentTypeViewHolder holder, final int index) {
        final ResponseDocumentType documentType = mOriginalList.get(index);

        holder.tvErpDocumentType.setText(documentType.getErp_document_type());
        holder.tvTitle.setText(documentType.getTitle());

        holder.tlContainer.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onItemClick(documentType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginalList != null ? mOriginalList.size() : 0;
    }

    /*
    Add documentTypes to mOriginalList list
     */
    public void appendToList(List<ResponseDocumentType> elements) {
        elements = elements == null ? new ArrayList<>() : elements; // if received list is null, set it to new empty list
        mOriginalList = mOriginalList == null ? new ArrayList<>() : mOriginalList; // if mOriginalList list is null, reset it to new empty list

        // The start index is taken before addAll, so the inserted range begins at the old size.
        // For example, 5 existing items plus 3 new ones gives notifyItemRangeInserted(5, 3).
        int index = getItemCount();
        mOriginalList.addAll(elements);
        notifyItemRangeInserted(index, elements.size());
    }

    public interface OnItemClickListener {
        void onItemClick(ResponseDocumentType documentType);
    }

    /**
     * The holder looks up the row container and the two text views once, when the row view is
     * created.
     */
    public class DocumentTypeViewHolder extends RecyclerView.ViewHolder {
        protected TableLayout tlContainer;
        protected TextView tvErpDocumentType;
        protected TextView tvTitle;

        public DocumentTypeViewHolder(View itemView) {
            super(itemView);
            tlContainer = itemView.findViewById(R.id.rv_document_type_element_tl_container);
            tvErpDocumentType = itemView.findViewById(R.id.rv_document_type_element_tv_erp_document_type);
            tvTitle = itemView.findViewById(R.id.rv_worker_element_tv_document_type_title);
        }
    }
}
