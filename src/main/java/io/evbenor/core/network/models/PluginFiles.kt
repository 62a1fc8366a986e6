/*
 * Serializable model holding a list of include strings and a nullable list of exclude strings.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class PluginFiles(val include: Array<String>, val exclude: Array<String>?)
