package io.evbenor.media

/**
 * Predicate for a flow filter that passes only events named "returnProduce".
 */
private class ProduceReturnDataFilter : suspend (EmitData) -> Boolean {
    override suspend fun invoke(emitData: EmitData): Boolean {
        return emitData.name == "returnProduce"
    }
}
