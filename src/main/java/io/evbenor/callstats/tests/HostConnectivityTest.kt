/*
 * Runs CallTest unchanged with the isHost candidate filter under the name HOST_CONNECTIVITY_TEST,
 * passing the config, provider, suspend callbacks and scope straight through.
 */
package io.evbenor.callstats.tests

import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.webrtc.RtcConfiguration
import kotlinx.coroutines.CoroutineScope

class HostConnectivityTest(
    config: RtcConfiguration,
    provider: DependencyProvider,
    done: suspend (Any) -> Unit,
    failed: suspend (String) -> Unit,
    coroutineScope:  CoroutineScope
) : CallTest(
    config,
    provider,
    isHost,
    done,
    failed,
    "HOST_CONNECTIVITY_TEST",
    coroutineScope
) {
}
