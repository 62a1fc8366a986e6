package io.evbenor.callstats

import io.evbenor.callstats.observers.TestObserver

/**
 * Turns collected network quality data into the NetworkInformation reported to the observer.
 */
internal class OnNetworkInfoDone(
  private val observer: TestObserver,
  private val ipDetails: IPDetails,
) {
  operator fun invoke(data: NetworkQualityInformation) {
    observer.onDone(
      NetworkInformation(
        ipDetails = ipDetails,
        ipLocation = ipDetails.location,
        iceSuccess =
          data.connectivity != null &&
            (
              data.connectivity.host == true ||
                data.connectivity.relay == true ||
                data.connectivity.reflexive == true
            ),
        null,
        iceConnectivity = data.connectivity,
        throughput = data.throughput,
        fractionLoss = data.fractionLoss,
        rtt = data.RTT,
        jitter = data.jitter,
        backendRTT = data.backendRTT,
      ),
    )
  }
}
