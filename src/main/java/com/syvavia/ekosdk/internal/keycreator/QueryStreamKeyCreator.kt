/*
 * Describes a remote query as a parameter map, plus an optional extra SQL condition that is null
 * when the local query needs none.
 */
package com.syvavia.ekosdk.internal.keycreator

/**
 * The parameters that name one remote query; equal maps name the same query and so share its
 * stored pages.
 */
interface QueryStreamKeyCreator {

    fun toMap(): Map<String, Any>

    /**
     * A SQL condition the local query adds, if any.
     */
    fun optionalFilterQuery(): String? = null
}
