package com.elvivik.socialcloud.sdk.core.domain.topic

/**
 * Base of the use cases that turn an object into its MQTT topic.
 */
open class TopicGenerationUseCase
