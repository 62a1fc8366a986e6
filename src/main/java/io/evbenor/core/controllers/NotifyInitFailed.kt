/*
 * Invokes the init-failed callback; a null callback does nothing.
 */
package io.evbenor.core.controllers

internal suspend fun notifyInitFailed(onInitFailed: (() -> Unit)?) {
    onInitFailed?.invoke()
}
