/*
 * Exception that carries the options of a failed consumer creation, with a mutable flag to mark a
 * timeout.
 */
package io.evbenor.media.hive

class HiveConsumerCreationTaskException(
    val options: HiveConsumerCreationTaskOptions,
    var isTimedOut: Boolean = false,
    val name: String = "Consumer Creation Task Exception",
    override val message: String = "Consumer Creation Failed",
): Exception(message)
