/*
 * Reports how a test ends: done with data, failed with a reason, or errored.
 */
package io.evbenor.callstats.observers

interface TestObserver {
    fun onDone(data: Any)
    fun onFailure(reason: String, lastUpdatedResults: Any?)
    fun onError(ex: Exception)
}
