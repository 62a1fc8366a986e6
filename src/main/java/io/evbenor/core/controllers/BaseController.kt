/*
 * Base for controllers: it carries the shared container and a coroutine scope, and init does
 * nothing unless a subclass overrides it.
 */
package io.evbenor.core.controllers

import io.evbenor.core.ControllerScopeProvider

abstract class BaseController(val controllerContainer: IControllerContainer) :
    ControllerScopeProvider() {
    open fun init() {}
}
