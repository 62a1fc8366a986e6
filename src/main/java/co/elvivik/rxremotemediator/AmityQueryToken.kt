/*
 * Holds one fetched page of a remote query, keyed by the hash of its parameters, with its ids and
 * the tokens of the pages next to it.
 */
package co.elvivik.rxremotemediator

/**
 * One page of a remote query: the tokens to fetch the pages after and before it, its number, and
 * the ids it held in the server's order. hash and nonce name the query it belongs to.
 */
open class AmityQueryToken(
    parameters: Map<String, Any> = mapOf(),
    var ids: List<String> = listOf(),
    var next: String? = null,
    var previous: String? = null
) {
    var hash = parameters.hashCode()
    /**
     * These are placeholders until the mediator's save sets the real nonce and page number.
     */
    var nonce = Int.MIN_VALUE
    var pageNumber = -1

    /** The ids of the page; an alias of [ids]. */
    val primaryKeys: List<String>
        get() = ids
}
