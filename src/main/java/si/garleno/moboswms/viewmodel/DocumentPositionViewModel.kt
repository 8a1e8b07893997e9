/*
 * Holds the positions of one document for observation and derives two flags from preferences and
 * the session when created. The constructor receives the document type, the head and the initial
 * list. init computes quick mode and the next-order flag first, then publishes the list. Each
 * value is set once and exposed only as read-only LiveData.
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
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList

class DocumentPositionViewModel @Inject constructor(
  @ApplicationContext private val context: Context,
  private val documentType: Int,
  private val documentHead: ResponseDocumentHead,
  private val initialList: ResponseDocumentPositionList
) : ViewModel() {
  // state
  private val _documentPositions = MutableLiveData<ResponseDocumentPositionList>()

  val documentPositions: LiveData<ResponseDocumentPositionList>
    get() = _documentPositions

  // computed
  private val _quickModeEnabled = MutableLiveData<Boolean>()

  val quickModeEnabled: LiveData<Boolean>
    get() = _quickModeEnabled

  private val _nextOrderButton = MutableLiveData<Boolean>()

  val nextOrderButton: LiveData<Boolean>
    get() = _nextOrderButton

  init {
    this.computeQuickModeEnabled()
    this.computeNextOrderButton()

    _documentPositions.value = initialList
  }

  /**
   * All three must hold: the preference is on, location_to_id equals the saved warehouse id, and
   * the type is RECEIVE_PICKING. Example: preference on, saved id 5, location_to_id 5 and receive
   * picking give true; location_to_id 7 gives false. && stops at the first false.
   */
  private fun computeQuickModeEnabled() {
    val quickMode =
      (CommonFunctions.getBooleanPreference(context, "quickmode_enabled") &&
        documentHead.location_to_id == CommonFunctions.getIntPreference(context, "quickmode_warehouse_id") && EnumDocumentTypes.RECEIVE_PICKING == documentType
        )

    _quickModeEnabled.value = quickMode
  }

  private fun computeNextOrderButton() {
    // Only a setting value of exactly 1 shows the button; 0 or any other number hides it.
    val nextOrder = Session.getDocumentSetting(IFC.DocumentSetting.SHOW_NEXT_ORDER_BUTTON, context).intValue == 1
    _nextOrderButton.value = nextOrder
  }
}
