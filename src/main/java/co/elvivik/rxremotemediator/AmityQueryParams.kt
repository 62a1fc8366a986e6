/*
 * Holds a query's parameters, keys and end flag; hash is taken once, when the object is built.
 */
package co.elvivik.rxremotemediator

open class AmityQueryParams(
        var queryParameters: Map<String, Any> = mapOf(),
        var primaryKeys: List<String> = listOf(),
        var endOfPaginationReached: Boolean
) {
    var hash = queryParameters.hashCode()
    var nonce = Int.MIN_VALUE
    var pageNumber = -1
}
