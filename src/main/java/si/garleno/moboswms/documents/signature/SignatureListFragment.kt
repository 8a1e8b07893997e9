/*
 * Builds the final-edit list for a document from the session's final-screen settings and shows it
 * in a RecyclerView. The entries are group headers, note and custom text fields, custom date
 * fields and signatures. The list is built on a plain background thread. The finished list is then
 * attached on the UI thread, and the loading frame is hidden. If there are no settings, the
 * activity finishes with a fallback result instead. Signature entries are written to the saved
 * state as JSON and matched back by settings link id when the view is recreated. Edits reported by
 * the adapter cancel any pending save and are gathered in unsavedElements.
 */
package si.garleno.moboswms.documents.signature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import si.garleno.moboswms.R
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter
import si.garleno.moboswms.domain.Session

/**
 * onCreateView returns the inflated layout at once, with the loading frame still visible, and
 * fills it later from its worker thread. Every other member depends on the adapter data that
 * thread produces.
 */
class SignatureListFragment : Fragment() {

    /**
     * The adapter holds the entry list. editInputList and onSaveInstanceState both read this list
     * through mDataSet rather than keeping their own copy.
     */
    val finalEditAdapter: DocumentFinalEditRecyclerAdapter = DocumentFinalEditRecyclerAdapter()
    /**
     * No code in this class assigns the job. The change listener only cancels it when one has been
     * set, and cancelling an already finished Job has no effect.
     */
    var saveJob: Job? = null

    /**
     * Holds each changed entry once, in the order of its first change. The duplicate test uses the
     * entries' equals, so two distinct entries that compare equal count as one.
     */
    var unsavedElements: ObservableList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass> = ObservableArrayList()

    /**
     * Computed on every access, so it always reflects whatever list the adapter holds at that
     * moment, including one replaced by setDataSet.
     */
    val editInputList: ObservableList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>
        get() = finalEditAdapter.mDataSet

    fun smoothScrollToPosition(itemPosition: Int) {
        // The view must exist. Before onCreateView or after the view is destroyed, the null result
        // fails the non-null cast and throws.
        val finalEditList = view?.findViewById<RecyclerView>(R.id.activity_final_edit_rv_items) as RecyclerView
        finalEditList.smoothScrollToPosition(itemPosition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_signature_list, container, false)

        // Settings lookup and entry building run off the main thread. Every access to the activity
        // in this thread goes through activity?, so a detached fragment ends the build or skips
        // the UI step rather than crashing on the activity.
        val t = Thread{
            val dataSet = ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>()

            // The listener is installed before the adapter receives its data, so edits to any
            // entry are reported through it.
            this@SignatureListFragment.finalEditAdapter.setOnItemChanged = DocumentFinalEditRecyclerAdapter.OnContentChanged { changedItem: DocumentFinalEditRecyclerAdapter.FinalEditBaseClass ->
                if (saveJob != null) {
                    saveJob!!.cancel()
                }

                // An entry changed several times is still stored only once.
                if (!unsavedElements.contains(changedItem)) {
                    unsavedElements.add(changedItem)
                }

            }

            // context is read on the worker thread and is null if the fragment has already
            // detached. The lookup receives it as it is.
            val finalScreenDocumentSettings = Session.getFinalScreenDocumentSettings(context)

            // With no settings, the adapter is never filled and the loading frame stays visible
            // until the activity closes.
            if (finalScreenDocumentSettings.isEmpty()) {
                activity?.setResult(IFC.ActivityResult.FALLBACK_TO_LEGACY_CLOSE_DOCUMENT)
                activity?.finish()

            } else {
                // Signatures kept across recreation are restored by their settings link id
                var saved = arrayListOf<DocumentFinalEditRecyclerAdapter.TypeSignature>()
                // The key is only present when onSaveInstanceState ran after the list had a layout
                // manager. Otherwise saved stays empty, and every signature starts blank.
                if (savedInstanceState != null && savedInstanceState.getString("data") != null) {
                    val savedText = savedInstanceState.getString("data")
                    val type = object : TypeToken<List<DocumentFinalEditRecyclerAdapter.TypeSignature>>(){}.type
                    // The JSON is parsed back into signature entries. Only the fields Gson wrote
                    // are restored from it.
                    saved = Gson().fromJson(savedText, type)
                }

                // Entries are added in the order the settings arrive. displayOrder is copied onto
                // each entry but is not used for sorting here.
                for (finalScreenSetting in finalScreenDocumentSettings) {

                    // Each setting must be non-null. A setting whose id matches none of these
                    // branches adds no entry.
                    when (finalScreenSetting!!.idFinalScreenSetting) {
                        IFC.FINAL_SCREEN.GROUP_NAME -> {
                            val group = DocumentFinalEditRecyclerAdapter.TypeGroupHeader()
                            group.displayOrder = (finalScreenSetting.displayOrder)
                            group.idDocumentErpSettingFinalScreenSettingLink = (finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink)
                            group.idFinalScreenSetting = (finalScreenSetting.idFinalScreenSetting)
                            // A null group name turns into the text "null" here. The safe calls
                            // yield null, and the last toString() is then called on that null
                            // result.
                            group.headerText = finalScreenSetting.groupName?.toString()?.uppercase().toString()
                            group.background = R.drawable.group_header_shape_blue
                            dataSet.add(group)
                        }
                        IFC.FINAL_SCREEN.NOTE -> {
                            val note = DocumentFinalEditRecyclerAdapter.TypeTextEdit()
                            note.displayOrder = finalScreenSetting.displayOrder
                            note.maxLines = 5
                            var title = activity?.getString(R.string.final_edit_setting_title_note) ?: return@Thread
                            // If the fragment is no longer attached while this thread runs, the
                            // build stops here.
                            note.title = title.uppercase()
                            note.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            note.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            // Note values always start empty; only signature entries take values
                            // from the saved state.
                            note.value = ""
                            note.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            note.allowEdit = finalScreenSetting.allowEdit
                            note.isMandatory = finalScreenSetting.isMandatory
                            dataSet.add(note)
                        }
                        IFC.FINAL_SCREEN.INTERNAL_NOTE -> {
                            val note = DocumentFinalEditRecyclerAdapter.TypeTextEdit()
                            note.displayOrder = finalScreenSetting.displayOrder
                            note.maxLines = 5
                            var title = activity?.getString(R.string.final_edit_setting_title_internal_note) ?: return@Thread
                            note.title = title.uppercase()
                            note.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            note.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            note.value = ""
                            note.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            note.allowEdit = finalScreenSetting.allowEdit
                            note.isMandatory = finalScreenSetting.isMandatory
                            dataSet.add(note)
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_1 -> {
                            val customField1 = DocumentFinalEditRecyclerAdapter.TypeTextEdit()
                            customField1.displayOrder = finalScreenSetting.displayOrder
                            customField1.maxLines = 5
                            // A configured title takes precedence over the default. The default
                            // resource is used only when the title is null or empty.
                            var title = finalScreenSetting.title
                            if (title.isNullOrEmpty()) {
                                title = activity?.getString(R.string.final_edit_setting_title_custom_fields_1) ?: return@Thread
                            }
                            // The !! cannot fail at this point, because both paths leave title
                            // non-null.
                            customField1.title = title!!.uppercase()
                            customField1.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField1.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            customField1.value = ""
                            customField1.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField1.allowEdit = finalScreenSetting.allowEdit
                            customField1.isMandatory = finalScreenSetting.isMandatory
                            dataSet.add(customField1)
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_1_DATE -> {
                            val customField1Date = DocumentFinalEditRecyclerAdapter.TypeDate()
                            customField1Date.displayOrder = finalScreenSetting.displayOrder
                            var title = finalScreenSetting.title
                            // Without a configured title, the plain custom-field-1 resource is
                            // used with no date suffix. With a title, the date suffix resource is
                            // appended. For example, a title "Delivery" and a suffix reading "
                            // Date" give "DELIVERY DATE" once the next line uppercases again.
                            title = if (title.isNullOrEmpty()) {
                                activity?.getString(R.string.final_edit_setting_title_custom_fields_1) ?: return@Thread
                            } else {
                                finalScreenSetting.title.uppercase() + (activity?.getString(R.string.final_edit_setting_title_custom_fields_1_date)?.uppercase() ?: return@Thread)
                            }
                            customField1Date.title = title!!.uppercase()
                            customField1Date.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField1Date.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            // A null value means no date has been chosen yet.
                            customField1Date.value = null
                            customField1Date.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField1Date.allowEdit = finalScreenSetting.allowEdit
                            customField1Date.isMandatory = finalScreenSetting.isMandatory
                            dataSet.add(customField1Date)
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_2 -> {
                            val customField2 = DocumentFinalEditRecyclerAdapter.TypeTextEdit()
                            customField2.displayOrder = finalScreenSetting.displayOrder
                            customField2.maxLines = 5
                            var title = finalScreenSetting.title
                            if (title.isNullOrEmpty()) {
                                title = activity?.getString(R.string.final_edit_setting_title_custom_fields_2) ?: return@Thread
                            }
                            customField2.title = title!!.uppercase()
                            customField2.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField2.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            customField2.value = ""
                            customField2.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField2.allowEdit = finalScreenSetting.allowEdit
                            customField2.isMandatory = finalScreenSetting.isMandatory
                            dataSet.add(customField2)
                        }
                        IFC.FINAL_SCREEN.CUSTOM_FIELDS_2_DATE -> {
                            val customField2Date = DocumentFinalEditRecyclerAdapter.TypeDate()
                            customField2Date.displayOrder = finalScreenSetting.displayOrder
                            var title = finalScreenSetting.title
                            // Titles here follow the same rule as the first date field, using the
                            // custom-field-2 and custom-field-2-date resources.
                            title = if (title.isNullOrEmpty()) {
                                activity?.getString(R.string.final_edit_setting_title_custom_fields_2) ?: return@Thread
                            } else {
                                finalScreenSetting.title.uppercase() + (activity?.getString(R.string.final_edit_setting_title_custom_fields_2_date)?.uppercase() ?: return@Thread)
                            }
                            customField2Date.title = title!!.uppercase()
                            customField2Date.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField2Date.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            customField2Date.value = (null)
                            customField2Date.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            customField2Date.allowEdit = finalScreenSetting.allowEdit

                            customField2Date.isMandatory = finalScreenSetting.isMandatory
                            dataSet.add(customField2Date)
                        }
                        IFC.FINAL_SCREEN.SIGNATURE -> {
                            val signature = DocumentFinalEditRecyclerAdapter.TypeSignature()
                            signature.displayOrder = finalScreenSetting.displayOrder
                            signature.idDocumentErpSettingFinalScreenSettingLink = finalScreenSetting.idDocumentErpSettingFinalScreenSettingLink
                            signature.idFinalScreenSetting = finalScreenSetting.idFinalScreenSetting
                            signature.idSignatureType = finalScreenSetting.idSignatureType.toInt()

                            // Each of the three lookups scans saved again for the first entry with
                            // the same link id. With no match, value becomes "", the image is null
                            // and the validity flag is false.
                            val savedValue = saved.find { previous: DocumentFinalEditRecyclerAdapter.TypeSignature? -> previous?.idDocumentErpSettingFinalScreenSettingLink == signature.idDocumentErpSettingFinalScreenSettingLink }?.value
                            val savedSignatureImageJpeg = saved.find { previous: DocumentFinalEditRecyclerAdapter.TypeSignature? -> previous?.idDocumentErpSettingFinalScreenSettingLink == signature.idDocumentErpSettingFinalScreenSettingLink }?.signatureImageJpeg
                            val savedSignatureImageValid = saved.find { previous: DocumentFinalEditRecyclerAdapter.TypeSignature? -> previous?.idDocumentErpSettingFinalScreenSettingLink == signature.idDocumentErpSettingFinalScreenSettingLink }?.signatureImageValid
                            signature.value = savedValue.orEmpty()
                            signature.signatureImageJpeg = savedSignatureImageJpeg
                            // Comparing with true turns a missing saved flag into false.
                            signature.signatureImageValid = savedSignatureImageValid == true

                            signature.allowEdit = finalScreenSetting.allowEdit
                            signature.isMandatory = finalScreenSetting.isMandatory
                            // Each signature entry receives a reference to this fragment's
                            // saveSignature as its save callback.
                            signature.saveSignatureFunctionReference = ::saveSignature
                            // The arguments must contain both wrapper parcelables and the
                            // showErrors flag. A missing Bundle or wrapper throws on the !!, which
                            // ends the worker thread before the list is shown.
                            signature.saveCloseDocument = arguments?.getParcelable<SaveCloseDocumentWrapper>("saveCloseDocumentFunction")!!.function
                            // getBoolean returns false for a missing key, so the !! only throws
                            // when the arguments Bundle itself is null.
                            signature.showErrors = arguments?.getBoolean("showErrors")!!
                            signature.nameNotProvided = arguments?.getParcelable<NameNotProvidedWrapper>("nameNotProvided")!!.function
                            dataSet.add(signature)
                        }
                    }
                }
                // The data is handed to the adapter on the worker thread, before the adapter is
                // attached to the RecyclerView in the runnable below.
                finalEditAdapter.setDataSet(dataSet)

                // If the activity is gone by now, the runnable is never posted. The list then
                // stays unattached and the loading frame stays visible.
                activity?.runOnUiThread(Runnable {
                    val finalEditRecyclerViewLayoutManager = LinearLayoutManager(this@SignatureListFragment.activity)
                    finalEditRecyclerViewLayoutManager.orientation = RecyclerView.VERTICAL
                    val finalEditRecyclerView = rootView.findViewById<RecyclerView>(R.id.activity_final_edit_rv_items)
                    finalEditRecyclerView.layoutManager = finalEditRecyclerViewLayoutManager
                    finalEditRecyclerView.adapter = this@SignatureListFragment.finalEditAdapter
                    // Keeps the soft keyboard hidden when the list first appears, even though it
                    // contains editable fields.
                    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

                    val loadingFrame = rootView.findViewById<FrameLayout>(R.id.activity_final_edit_loading_screen)
                    // The loading frame is hidden only after the adapter is attached, so it covers
                    // the list until the list has content.
                    loadingFrame.visibility = View.GONE
                })
            }
        }
        t.start()
        return rootView
    }

    /**
     * State is saved only once the UI runnable has set the layout manager. Until then no "data"
     * key is written, and a recreation restores nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val listView: RecyclerView? = view?.findViewById<RecyclerView>(R.id.activity_final_edit_rv_items) as RecyclerView
        if (listView?.layoutManager != null) {
            val mState = arrayListOf<DocumentFinalEditRecyclerAdapter.TypeSignature>()
            // Only signature entries are kept. Text and date values are rebuilt empty on
            // recreation.
            finalEditAdapter.mDataSet.forEach{
                if (it is DocumentFinalEditRecyclerAdapter.TypeSignature) mState.add(it)
            }
            outState.putString("data", Gson().toJson(mState))
        }
    }

    private fun saveSignature(readableSignature: String, jpeg: ByteArray): Boolean {
        return true
    }

}
