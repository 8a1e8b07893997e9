/*
 * Holds one shared five-thread pool. shutdown stops new tasks, waits up to 800 ms, then interrupts
 * any tasks still running, and restores the caller's interrupt flag if the wait itself is
 * interrupted.
 */
package si.garleno.moboswms.Communication

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object GlobalExecutor {
    val executor: ExecutorService = Executors.newFixedThreadPool(5)

    fun shutdown() {
        executor.shutdown()
        try {
            if (!executor.awaitTermination(800, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow()
            }
        } catch (e: InterruptedException) {
            executor.shutdownNow()
            Thread.currentThread().interrupt()
        }
    }
}
