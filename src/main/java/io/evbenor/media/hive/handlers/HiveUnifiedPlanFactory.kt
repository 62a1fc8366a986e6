/*
 * A function-typed factory: every invoke builds a fresh HiveUnifiedPlan that carries the stored
 * logger.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.media.utils.IMediaClientLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class HiveUnifiedPlanFactory(private val logger: IMediaClientLogger?) : () -> HiveUnifiedPlan {
    override fun invoke(): HiveUnifiedPlan {
        // Each plan gets its own new scope on Dispatchers.Main.
        return HiveUnifiedPlan(CoroutineScope(Dispatchers.Main), logger)
    }
}
