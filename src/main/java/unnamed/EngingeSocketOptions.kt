package unnamed

open class EngingeSocketOptions: TransportOptions() {
    /**
     * Typed as Void?, so null is the only value this property can ever hold.
     */
    var binaryType: Void? = null

    var host: String? = null

    /**
     * Only use binary websocket frames for upgraded transports.
     *
     */
    var onlyBinaryUpgrades: Boolean = false

    /**
     * Whether we should try to use a previously successful transport for
     * the next session.
     *
     */
    var rememberUpgrade: Boolean = false

    /**
     * Names of available transport protocols.
     *
     */
    var transports: List<String> = mutableListOf("polling", "websocket")

    /**
     * Defaults to an empty LinkedHashMap.
     */
    var transportOptions: Map<String, Any> = LinkedHashMap()
}
