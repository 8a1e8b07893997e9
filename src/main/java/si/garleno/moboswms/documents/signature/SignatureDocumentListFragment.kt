/*
 * Shows a list of document heads that the user builds by scanning barcodes, with the list data
 * kept in a SignatureDocumentListViewModel. While the fragment is resumed, each scan is parsed and
 * compared with the heads already in documentPositions. A duplicate only shows a dialog; a new
 * code is looked up through the REST service, and the first head returned is added to the view
 * model. A delete click removes the head from the view model after a short delay. The heads
 * LiveData is saved to the instance state and restored from it, and every change to heads redraws
 * the list.
 */
package si.garleno.moboswms.documents.signature

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import si.garleno.moboswms.Communication.WebService
import si.garleno.moboswms.Interfaces.BarcodeScanInterface
import si.garleno.moboswms.Interfaces.RestInterface
import si.garleno.moboswms.R
import si.garleno.moboswms.Services.BarcodeScanFlow
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.adapters.SignatureDocumentListAdapter
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.domain.response.ResponseDocumentHeadList
import si.garleno.moboswms.viewmodel.SignatureDocumentListViewModel

class SignatureDocumentListFragment : Fragment()  {
    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the heads list and onCreateView reads
         * it back.
         */
        private const val KEY_HEADS_LIST = "heads_list"
    }
    private lateinit var documentHeadsViewModel: SignatureDocumentListViewModel
    private lateinit var factory: ViewModelProvider.AndroidViewModelFactory
    private var mRecyclerView: RecyclerView? = null

    /**
     * Null until the heads LiveData has a value, for example after a restore.
     */
    val headsList: List<ResponseDocumentHead>? get() {
        return documentHeadsViewModel.heads.value?.documentHeadList
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_signature_document_list, container, false)

        // Null on first creation; on re-creation it holds the list written by onSaveInstanceState.
        val headsState = savedInstanceState?.getParcelableArrayList<ResponseDocumentHead>(KEY_HEADS_LIST)

        factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        // The view model is scoped to this fragment, so it outlives view re-creation such as a
        // rotation.
        documentHeadsViewModel = ViewModelProvider(this, factory).get(SignatureDocumentListViewModel::class.java)
        val onItemClickListener = object : SignatureDocumentListAdapter.OnItemClickListener {
            // Tapping an item does nothing; only the delete action is handled.
            override fun onItemClick(item: ResponseDocumentHead, position: Int){

            }

            override fun onDeleteClick(item: ResponseDocumentHead, itemView: View) {
                deleteDocumentHead(item, rootView)
            }
        }
        // The adapter receives the documentPositions value as it is at this moment.
        val sdla = SignatureDocumentListAdapter(documentHeadsViewModel.documentPositions.value, onItemClickListener)
        mRecyclerView = rootView.findViewById(R.id.content_signature_documents_rv_documents)
        mRecyclerView?.run {
            layoutManager = LinearLayoutManager(this@SignatureDocumentListFragment.context)
            setHasFixedSize(true)
            adapter = sdla
        }
        // Each new heads value reassigns the adapter and redraws the whole list rather than single
        // rows.
        documentHeadsViewModel.heads.observe(viewLifecycleOwner) {
            mRecyclerView!!.adapter = sdla
            sdla.notifyDataSetChanged()
        }
        // The restore runs after the observer is registered, so the restored value also reaches
        // the list.
        if(headsState != null){
            documentHeadsViewModel.heads.value =  ResponseDocumentHeadList().apply {
                this.documentHeadList = headsState
            }
        }
        // Pull-to-refresh only hides the spinner and does not reload anything.
        rootView.findViewById<SwipeRefreshLayout>(R.id.content_signature_documents_swipe_refresh)!!.setOnRefreshListener {
            rootView.findViewById<SwipeRefreshLayout>(R.id.content_signature_documents_swipe_refresh)!!.isRefreshing = false
        }

        return rootView
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved while heads has no value. The list is copied into an ArrayList because
        // putParcelableArrayList takes that type.
        documentHeadsViewModel.heads.value?.let { hl ->
            val headsList = ArrayList(hl.documentHeadList)
            outState.putParcelableArrayList(KEY_HEADS_LIST, headsList)
        }
    }

    override fun onResume() {
        super.onResume()
        //Set-up barcode scanner
        val bsi = BarcodeScanInterface { barcodeScannerFired(it) }
        // The listener is registered on resume and cleared in onPause, so scans reach this
        // fragment only while it is in the foreground.
        BarcodeScanFlow.setBarcodeListener(bsi, requireActivity())
    }

    override fun onPause() {
        BarcodeScanFlow.clearBarcodeListener()
        super.onPause()
    }

    /**
     * The scan goes through two parsers in turn before the lookup. A match against any existing
     * head stops the request.
     */
    private fun barcodeScannerFired(content: String){
        val decircledBarcode = CommonFunctions.parseSiemensHealthcareDiagnostic(content, activity)
        val parsedCode = CommonFunctions.parseNutrisslimCustomCode(decircledBarcode)
        //Check if exists in list
        if(documentHeadsViewModel.documentPositions.value?.documentHeadList != null){
            for(dh:ResponseDocumentHead in documentHeadsViewModel.documentPositions.value!!.documentHeadList){
                // The comparison ignores case, so a scanned "ab12" matches a stored "AB12". A null
                // field compares as not equal.
                val positionBlssNumberMatches =  dh.erp_head_number?.uppercase() == parsedCode.uppercase()
                val positionDocumentBarcodeMatches =  dh.document_wms_head?.uppercase() == parsedCode.uppercase()
                if( positionBlssNumberMatches || positionDocumentBarcodeMatches ) {
                    //Dialog here
                    val dialog = AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.document_already_on_list_message))
                        .setPositiveButton(R.string.ok) {
                                _dialog, _which ->
                        }
                    dialog.show()
                    // The first match ends the scan handling, so no request is sent.
                    return
                }
            }
        }

        //Finally, do the request since item passed all tests
        addDocumentHeadToList(parsedCode)
    }

    /**
     * Asks getDocumentByFilter for the scanned text, passing 1 as its second argument. The call is
     * enqueued, so the result arrives asynchronously through the callback below.
     */
    fun addDocumentHeadToList(scannedContent: String){
        val restInterface = WebService.createService(
            RestInterface::class.java,
            "AndroidCommonApi.svc/",
            activity
        )
        val call = restInterface.getDocumentByFilter(scannedContent, 1)
        call.enqueue(object : Callback<ResponseDocumentHeadList> {
            override fun onResponse(call: Call<ResponseDocumentHeadList>, response: Response<ResponseDocumentHeadList>) {
                //check if error occurred
                val errorBoolean: Boolean? =
                    activity?.let { CommonFunctions.requestIsErrorJson(it, response) } ?: return

                if (!errorBoolean!! && response.body() != null) {
                    //If everything is fine, response can be processed

                    //Ensure that retrieved list is not empty
                    if( (response.body()!!.documentHeadList != null) && response.body()!!.documentHeadList.isNotEmpty() ){
                        // Only the first head of the returned list is added; any further heads are
                        // ignored.
                        documentHeadsViewModel.addDocumentPosition(response.body()!!.documentHeadList[0])
                    }else{
                        AlertDialog.Builder(activity!!)
                            .setMessage(getString(R.string.add_document_unsuccessful_message))
                            .setPositiveButton(R.string.ok) { _dialog, _which -> }.show()
                    }
                }else{
                    // An error response and an empty body both show the same message as an empty
                    // list.
                    AlertDialog.Builder(activity!!)
                        .setMessage(getString(R.string.add_document_unsuccessful_message))
                        .setPositiveButton(R.string.ok) { _dialog, _which -> }.show()
                }
            }
            override fun onFailure(call: Call<ResponseDocumentHeadList>, t: Throwable) {
                // Show the failure since request failed
                if (activity != null) {
                    // A failure is shown only while an activity is attached.
                    CommonFunctions.requestShowFailure(activity!!, t)
                }
            }
        })
    }

    fun deleteDocumentHead(responseDocumentHead: ResponseDocumentHead, itemView: View){
        // The removal runs 250 ms later on the main thread, not at the moment of the click.
        Handler(Looper.getMainLooper()).postDelayed({
                documentHeadsViewModel.removeDocumentPosition(responseDocumentHead)
       }, 250)
    }
}
