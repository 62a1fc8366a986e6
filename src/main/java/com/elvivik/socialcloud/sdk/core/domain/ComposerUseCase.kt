package com.elvivik.socialcloud.sdk.core.domain

/**
 * Base of the use cases that fill a public model with the objects it refers to (users, files,
 * flags, reactions) from the local store.
 */
abstract class ComposerUseCase
