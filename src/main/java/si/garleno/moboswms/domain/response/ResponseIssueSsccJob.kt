/*
 * Reply to starting an SSCC issue job, with a success flag and a job id that may be null.
 */
package si.garleno.moboswms.domain.response

import com.google.gson.annotations.SerializedName

data class ResponseIssueSsccJob(
    @SerializedName("boolval") val boolval: Boolean,
    @SerializedName("jobId") val jobId: String?
)
