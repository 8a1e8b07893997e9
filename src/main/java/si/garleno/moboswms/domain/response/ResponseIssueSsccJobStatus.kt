/*
 * Status reply for an SSCC issue job that carries progress, the result position and error fields.
 * The numeric statusCode maps onto IssueSsccJobState.
 */
package si.garleno.moboswms.domain.response

import com.google.gson.annotations.SerializedName

data class ResponseIssueSsccJobStatus(
    @SerializedName("boolval") val boolval: Boolean,
    @SerializedName("statusCode") val statusCode: Int,
    @SerializedName("progressPercent") val progressPercent: Int,
    @SerializedName("resultDocumentPositionId") val resultDocumentPositionId: Int?,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("error") val error: String?
) {
    enum class IssueSsccJobState(val code: Int) {
        Queued(0),
        Running(1),
        Completed(2),
        Failed(3),
        Canceled(4);

        companion object {
            /**
             * An unknown code falls back to Running, so fromCode(7) reads as still in progress.
             */
            fun fromCode(code: Int): IssueSsccJobState = values().firstOrNull { it.code == code } ?: Running
        }
    }

    /**
     * This checks the raw code, so it is true only for 2, 3 and 4. Queued, Running and unknown
     * codes all give false.
     */
    val isTerminal: Boolean
        get() = statusCode == IssueSsccJobState.Completed.code
                || statusCode == IssueSsccJobState.Failed.code
                || statusCode == IssueSsccJobState.Canceled.code
}
