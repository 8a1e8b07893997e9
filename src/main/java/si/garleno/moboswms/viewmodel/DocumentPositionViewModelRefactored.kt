/*
 * Derives the same flags as DocumentPositionViewModel, but works on a plain list of
 * DocumentPositionViewLine rows and adds an isEmpty flag. init sets quick mode, the next-order
 * flag and the empty flag before publishing the list, using only constructor values, preferences
 * and the session. Each LiveData is written once there with setValue, which LiveData allows only
 * on the main thread, so the view model must be created there.
 */
package si.garleno.moboswms.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import si.garleno.moboswms.Enumerators.EnumDocumentTypes
import si.garleno.moboswms.SupportClasses.CommonFunctions
import si.garleno.moboswms.SupportClasses.IFC
import si.garleno.moboswms.domain.Session
import si.garleno.moboswms.domain.response.ResponseDocumentHead
import si.garleno.moboswms.model.local.dao.DocumentPositionViewLine

class DocumentPositionViewModelRefactored @Inject constructor(
  @ApplicationContext private val context: Context,
  private val documentType: Int,
  private val documentHead: ResponseDocumentHead,
  private val initialList: List<DocumentPositionViewLine>
  ) : ViewModel() {


  // state
  private val _documentPositions = MutableLiveData<List<DocumentPositionViewLine>>()
  val documentPositions: LiveData<List<DocumentPositionViewLine>> get() = _documentPositions

  private val _quickModeEnabled = MutableLiveData<Boolean>()
  val quickModeEnabled: LiveData<Boolean> get() = _quickModeEnabled

  private val _nextOrderButton = MutableLiveData<Boolean>()
  val nextOrderButton: LiveData<Boolean> get() = _nextOrderButton

  private val _isEmpty = MutableLiveData<Boolean>()
  val isEmpty: LiveData<Boolean> get() = _isEmpty

  init {
    computeQuickModeEnabled()
    computeNextOrderButton()
    computeIsEmpty()

    _documentPositions.value = initialList
  }

  private fun computeQuickModeEnabled() {
    // Example: preference on, saved warehouse id 5, head location_to_id 5 and type RECEIVE_PICKING
    // give true; any single mismatch gives false.
    val quickMode = CommonFunctions.getBooleanPreference(context, "quickmode_enabled") &&
      documentHead.location_to_id == CommonFunctions.getIntPreference(context, "quickmode_warehouse_id") &&
      documentType == EnumDocumentTypes.RECEIVE_PICKING
    _quickModeEnabled.value = quickMode
  }

  private fun computeNextOrderButton() {
    // Only a setting value of exactly 1 turns the button on.
    val nextOrder = Session.getDocumentSetting(IFC.DocumentSetting.SHOW_NEXT_ORDER_BUTTON, context).intValue == 1
    _nextOrderButton.value = nextOrder
  }

  /**
   * True only for a list of size 0. The flag follows initialList, not any later value of
   * documentPositions, and init ignores the returned Boolean.
   */
  private fun computeIsEmpty(): Boolean {
    val empty = initialList.size == 0
    _isEmpty.value = empty
    return empty
  }

}
