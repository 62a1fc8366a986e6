package io.evbenor.media

/**
 * Predicate for a flow filter that passes only events named "returnProduce".
 */
private class ProduceReturnDataFilter : suspend (EmitData) -> Boolean {
    override suspend fun invoke(emitData: EmitData): Boolean {
        return emitData.name == "returnProduce"
    }
}

/**
 * The filter that picks the reply to a produce request out of the external observer.
 */
internal fun produceReturnData(): suspend (EmitData) -> Boolean = ProduceReturnDataFilter()
