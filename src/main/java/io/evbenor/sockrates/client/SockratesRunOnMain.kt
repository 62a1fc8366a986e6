/*
 * Runs the block directly in the caller's context, with no dispatcher switch.
 */
package io.evbenor.sockrates.client

internal suspend fun runOnMain(block: () -> Unit) = block()
