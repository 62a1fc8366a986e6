package unnamed

import io.ktor.http.Parameters

/**
 * Options every engine transport reads.
 */
open class TransportOptions {
    /**
     * Query parameters sent with the handshake; null keeps the query of the uri.
     */
    var query: Parameters? = null
}
