/*
 * Bundles a local id with an integer spatial layer value.
 */
package io.evbenor.media.handlers

class SetMaxSpatialLayerOptions(
	val localId: String,
	val spatialLayer: Int
)
