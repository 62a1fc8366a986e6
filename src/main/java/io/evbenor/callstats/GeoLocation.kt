/*
 * Coordinate pair that serializes as one comma-separated string, not an object.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

@Serializable(with = GeoLocationAsStringSerializer::class)
data class GeoLocation(val latitude: Double?, val longitude: Double?)
