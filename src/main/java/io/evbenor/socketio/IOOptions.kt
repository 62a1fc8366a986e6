/*
 * Options for IO.socket adding per-call Manager-reuse switches.
 */
package io.evbenor.socketio

import unnamed.ManagerOptions

class IOOptions: ManagerOptions() {
    var forceNew: Boolean? = null
    var multiplex: Boolean? = null
}
