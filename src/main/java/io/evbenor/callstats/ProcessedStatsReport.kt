/*
 * Pairs a required transport summary with producer and consumer statistic lists that may be null.
 */
package io.evbenor.callstats

import io.evbenor.callstats.events.TransportStatistics

data class ProcessedStatsReport(
    val transportReport: TransportStatistics,
    var producerReport: List<ProducerStatistics>?,
    var consumerReport: List<ConsumerStatistics>?
)
