package com.velvodor.minimarket.ui.orders

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Holds the cached composable lambdas used by the orders screen.
@Suppress("ObjectPropertyName", "UNCHECKED_CAST")
object ComposableSingletonsOrdersScreenKt {
    /**
     * Compose uses each integer key to identify that lambda's group across recompositions, so keys
     * must stay distinct. False means the instance is not tracked for changes. The casts only
     * narrow to the arity each caller invokes.
     */
    internal val lambda_1: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-2047418775, false, ComposableSingletonsOrdersScreen1) as Function3<RowScope, Composer, Int, Unit>
    internal val lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(-944712504, false, ComposableSingletonsOrdersScreen2) as Function2<Composer, Int, Unit>
    internal val lambda_3: Function2<Composer, Int, Unit> = composableLambdaInstance(-1653728658, false, ComposableSingletonsOrdersScreen3) as Function2<Composer, Int, Unit>
    internal val lambda_4: Function2<Composer, Int, Unit> = composableLambdaInstance(-1499670040, false, ComposableSingletonsOrdersScreen4) as Function2<Composer, Int, Unit>
}
