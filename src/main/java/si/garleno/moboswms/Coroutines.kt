/*
 * Connects coroutine work to callback-style callers. One helper runs a task off the main thread
 * and hands the result back on the main dispatcher. The other wraps a BiConsumer as a
 * Continuation, so code outside Kotlin can pass it to suspend functions.
 */
package si.garleno.moboswms

import io.reactivex.functions.BiConsumer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object Coroutines {
    // Runs the work on the IO dispatcher and hands its result to the callback on the main thread.
    fun <T> ioThenMain(work: suspend (() -> T?), callback: ((T?) -> Unit)): Job =
        CoroutineScope(Dispatchers.Main).launch {
            val data = CoroutineScope(Dispatchers.IO).async rt@{
                return@rt work()
            }.await()
            callback(data)
        }

    @JvmOverloads
    fun <R> getContinuation(onFinished: BiConsumer<R, Throwable>, dispatcher: CoroutineDispatcher = Dispatchers.Default) = object : Continuation<R> {
        override fun resumeWith(result: Result<R>) {
            // On success the value goes with a null throwable; on failure null goes with the
            // exception.
            onFinished.accept(result.getOrNull(), result.exceptionOrNull())
        }

        override val context = dispatcher
    }
}
