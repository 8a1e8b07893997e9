/*
 * Holds two empty composable lambdas, each created once and kept in this object so every use
 * shares the same instance.
 */
package si.garleno.moboswms.ui.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$TopBarComposableKt` {
    /**
     * Ignores both the composer and the int argument, so invoking it emits no UI.
     */
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1789315111, false) { _: Composer, _: Int ->
        } as Function2<Composer, Int, Unit>

    internal val lambda_2: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-391012944, false) { _: Composer, _: Int ->
        } as Function2<Composer, Int, Unit>
}
