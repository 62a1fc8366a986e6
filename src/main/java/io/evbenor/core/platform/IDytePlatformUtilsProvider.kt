/*
 * Declares the entry point that exposes each platform helper; in DyteAndroidPlatformProvider, init
 * with the controller container must run before any helper is read.
 */
package io.evbenor.core.platform

import io.evbenor.core.controllers.IControllerContainer

interface IDytePlatformUtilsProvider {
    fun init(controllerContainer: IControllerContainer)

    val platformUtils: IDytePlatformUtils

    val mediaUtils: IDyteMediaUtils

    val controllerContainer: IControllerContainer

    fun createWebView(): IDyteWebView

    val videoUtils: IDyteVideoUtils

    val permissionUtils: IDytePlatformPermissionUtils
}
