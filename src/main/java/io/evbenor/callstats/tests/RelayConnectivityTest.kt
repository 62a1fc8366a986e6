/*
 * Runs CallTest unchanged with the isRelay candidate filter under the name
 * RELAY_CONNECTIVITY_TEST, passing the config, provider, suspend callbacks and scope straight
 * through.
 */
package io.evbenor.callstats.tests

import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.webrtc.RtcConfiguration
import kotlinx.coroutines.CoroutineScope

class RelayConnectivityTest(
    config: RtcConfiguration,
    provider: DependencyProvider,
    done: suspend (Any) -> Unit, failed: suspend (String) -> Unit,
    coroutineScope: CoroutineScope
) : CallTest(
    config,
    provider,
    isRelay,
    done,
    failed,
    "RELAY_CONNECTIVITY_TEST",
    coroutineScope = coroutineScope
)
