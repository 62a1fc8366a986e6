/*
 * Serializable class with no properties, so encoding it carries no fields.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
class UserPresetPluginConfig
