/*
 * Wraps a list of analytics event requests as one payload.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class SendAnalyticsEventsRequest (val activities: List<AnalyticsEventRequest>)
