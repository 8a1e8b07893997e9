package si.garleno.moboswms

import kotlinx.coroutines.delay

/**
 * If the caller is cancelled during the delay, the action never runs.
 */
suspend fun delayedSaveAction(delayMillis: Long, action: () -> Unit){
    delay(delayMillis)
    action()
}
