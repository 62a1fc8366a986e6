/*
 * Turns a network quality result into NetworkInformation, adds the given IP details and their
 * location, and passes the result to the observer's onDone.
 */
package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

internal class OnNetworkInfoDone(
  private val observer: TestObserver,
  private val ipDetails: IPDetails,
) {
  operator fun invoke(data: NetworkQualityInformation) {
    observer.onDone(
      NetworkInformation(
        ipDetails = ipDetails,
        location = ipDetails.location,
        turnConnectivity =
          data.connectivity != null &&
            data.connectivity.relay == true,
        effectiveNetworkType = null,
        connectivity = data.connectivity,
        throughput = data.throughput,
        fractionLoss = data.fractionLoss,
        RTT = data.RTT,
        jitter = data.jitter,
        backendRTT = data.backendRTT,
      ),
    )
  }
}
