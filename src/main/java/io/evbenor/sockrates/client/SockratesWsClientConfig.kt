package io.evbenor.sockrates.client

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.websocket.WebSockets

/**
 * Websocket config
 */
internal val sockratesWsClientConfig: HttpClientConfig<*>.() -> Unit = {
    install(WebSockets)
}
