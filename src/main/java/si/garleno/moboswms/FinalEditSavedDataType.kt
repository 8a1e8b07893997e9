/*
 * Gson type token that keeps the generic type ObservableArrayList<FinalEditBaseClass> for
 * deserializing saved final-edit rows.
 */
package si.garleno.moboswms

import androidx.databinding.ObservableArrayList

import com.google.gson.reflect.TypeToken

import si.garleno.moboswms.adapters.DocumentFinalEditRecyclerAdapter

class FinalEditSavedDataType :
    TypeToken<ObservableArrayList<DocumentFinalEditRecyclerAdapter.FinalEditBaseClass>>()
