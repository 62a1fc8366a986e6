/*
 * Links an id to a query through the parameters' hash, with placeholder nonce and position.
 */
package co.elvivik.rxremotemediator

class AmityPagingId(
        queryParameters: Map<String, Any> = mapOf(),
        var id: String = ""
) {
    var hash = queryParameters.hashCode()
    var nonce = Int.MIN_VALUE
    var position = -1
}
