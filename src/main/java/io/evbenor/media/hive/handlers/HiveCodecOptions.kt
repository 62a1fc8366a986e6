/*
 * Holds a codec name and an optional list of parameter strings.
 */
package io.evbenor.media.hive.handlers

class HiveCodecOptions(
    val name:String,
    val parameters: List<String>?
)
