package si.garleno.moboswms

import retrofit2.Response

/**
 * Base of the repositories: apiRequest runs one Retrofit call and returns its body. A non-2xx
 * status, or a successful call without a body, throws ApiException with the status code and the
 * error body, so callers get either the body or an exception.
 */
abstract class SafeApiRequest {

    suspend fun <T : Any> apiRequest(call: suspend () -> Response<T>): T {
        val response = call.invoke()
        val body = response.body()
        if (response.isSuccessful && body != null) {
            return body
        }
        val errorBody = response.errorBody()?.string()
        val message = StringBuilder("Error Code: ${response.code()}")
        if (!errorBody.isNullOrEmpty()) {
            message.append("\n").append(errorBody)
        }
        throw ApiException(message.toString())
    }
}
