/*
 * A single process-wide object offering three separate signals. Callers raise each signal with its
 * matching request function, and collectors observe it as a read-only SharedFlow.
 */
package si.garleno.moboswms.domain

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SyncTrigger {

    /**
     * With no replay and no buffer, emit suspends until every current subscriber takes the value,
     * and a signal raised while nobody collects is lost.
     */
    private val _syncRequested = MutableSharedFlow<Unit>()
    val syncRequested : SharedFlow<Unit> = _syncRequested.asSharedFlow()

    private val _syncNoServerErrorRequested = MutableSharedFlow<Unit>()
    val syncNoServerErrorRequested : SharedFlow<Unit> = _syncNoServerErrorRequested.asSharedFlow()

    private val _syncRequestedTimer = MutableSharedFlow<Unit>()
    val syncRequestedTimer : SharedFlow<Unit> = _syncRequestedTimer.asSharedFlow()

    suspend fun requestSync() {
        _syncRequested.emit(Unit)
    }

    suspend fun requestSyncNoServerError() {
        _syncNoServerErrorRequested.emit(Unit)
    }

    suspend fun requestSyncTimer() {
        _syncRequestedTimer.emit(Unit)
    }
}
