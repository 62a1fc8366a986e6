/*
 * Default device options select the UnifiedPlan handler factory. HiveDevice takes its handlerName
 * from the factory's handler, not from the field here.
 */
package io.evbenor.media.hive

import io.evbenor.media.hive.handlers.HiveHandlerInterface
import io.evbenor.media.hive.handlers.HiveUnifiedPlan

class HiveDeviceOptions(
    val handlerName: String = "UnifiedPlan",
    val handlerFactory: () -> HiveHandlerInterface = HiveUnifiedPlan.createFactory()
)
