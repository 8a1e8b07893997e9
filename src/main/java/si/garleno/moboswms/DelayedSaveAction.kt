/*
 * Suspends for the given number of milliseconds, then runs the action; both functions do the same
 * thing.
 */
package si.garleno.moboswms

import kotlinx.coroutines.delay

suspend fun delayedSaveAction(delayMillis: Long, action: () -> Unit){
    delay(delayMillis)
    action()
}

suspend fun startDelayedSaveAction(delayMillis: Long, action: () -> Unit) {
    delay(delayMillis)
    action.invoke()
}
