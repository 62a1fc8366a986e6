/*
 * Runs CallTest unchanged with the isReflexive candidate filter under the name
 * REFLEXIVE_CONNECTIVITY_TEST, passing the config, provider, suspend callbacks and scope straight
 * through.
 */
package io.evbenor.callstats.tests

import io.evbenor.callstats.utils.DependencyProvider
import io.evbenor.webrtc.RtcConfiguration
import kotlinx.coroutines.CoroutineScope

class ReflexiveConnectivityTest(
    config: RtcConfiguration,
    provider: DependencyProvider,
    done: suspend (Any) -> Unit,
    failed: suspend (String) -> Unit,
    coroutineScope: CoroutineScope
) : CallTest(
    config,
    provider,
    isReflexive,
    done,
    failed,
    "REFLEXIVE_CONNECTIVITY_TEST",
    coroutineScope
)
