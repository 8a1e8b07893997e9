/*
 * Reports an API failure as an IOException carrying only a message.
 */
package si.garleno.moboswms

import java.io.IOException

class ApiException : IOException {
    constructor(message: String) : super(message)
}
