/*
 * Pairs an optional Retrofit response with an optional throwable from a call.
 */
package si.garleno.moboswms.domain

import retrofit2.Response

class NetworkState<T>(
    val response: Response<T>?,
    val throwable: Throwable?
)
