/*
 * Adapts three lambdas into a TestObserver, with each interface method passing its arguments
 * unchanged to the matching constructor callback, so callers can supply plain functions instead of
 * an implementing class.
 */
package io.evbenor.callstats.observers

internal class InternalTestObserver (
    private val onDoneCb: (data: Any) -> Unit,
    private val onFailureCb: (reason: String, lastUpdatedResults: Any?) -> Unit,
    private val onErrorCb: (ex: Exception) -> Unit
): TestObserver {
    override fun onDone(data: Any) {
        onDoneCb(data)
    }

    override fun onFailure(reason: String, lastUpdatedResults: Any?) {
        onFailureCb(reason, lastUpdatedResults)
    }

    override fun onError(ex: Exception) {
        onErrorCb(ex)
    }
}
