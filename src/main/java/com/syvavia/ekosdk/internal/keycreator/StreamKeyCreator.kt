/*
 * Keys streams by status list, matching non-deleted rows whose status is in the list, quoted
 * through toSqlArray.
 */
package com.syvavia.ekosdk.internal.keycreator

class StreamKeyCreator(private val statuses: List<String>) : DynamicQueryStreamKeyCreator {

    override val filterQuery: String
        get() = "ekostream.status IN (${statuses.toSqlArray()}) and ekostream.isDeleted = 0"

    override fun toMap(): Map<String, Any> {
        return mapOf("statuses" to statuses)
    }
}
