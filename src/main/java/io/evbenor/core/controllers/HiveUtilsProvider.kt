/*
 * Supplies the container's SFU utilities, cast to IDyteHive, each time the provider is invoked.
 */
package io.evbenor.core.controllers

import io.evbenor.core.media.IDyteHive

internal class HiveUtilsProvider(
    private val controllerContainer: IControllerContainer
) : () -> IDyteHive {
    override fun invoke(): IDyteHive = controllerContainer.sfuUtils as IDyteHive
}
