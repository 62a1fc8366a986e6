/*
 * Two-value enum, screenshare or plugin, naming the active tab kind.
 */
package io.evbenor.core.models

enum class ActiveTabType {
    SCREENSHARE, PLUGIN
}
