/*
 * Names three environments, each holding its lowercase string form in str.
 */
package io.evbenor.callstats.models

enum class Environment(val str: String) {
    DEV("dev"), STAGING("staging"), PRODUCTION("production")
}
