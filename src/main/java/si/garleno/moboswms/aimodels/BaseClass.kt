/*
 * Gives subclasses a shared executor backed by the IO dispatcher for background work.
 */
package si.garleno.moboswms.aimodels

import java.util.concurrent.Executor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

open class BaseClass {
    protected var executor: Executor = Dispatchers.IO.asExecutor()
}
