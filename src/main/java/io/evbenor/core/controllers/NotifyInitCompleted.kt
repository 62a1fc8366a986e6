/*
 * Invokes the init-completed callback; a null callback does nothing.
 */
package io.evbenor.core.controllers

internal suspend fun notifyInitCompleted(onInitCompleted: (() -> Unit)?) {
    onInitCompleted?.invoke()
}
