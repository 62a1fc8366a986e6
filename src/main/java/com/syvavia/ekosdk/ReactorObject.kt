/*
 * Contract for objects exposing a unique string ID and update time.
 */
package com.syvavia.ekosdk

import org.joda.time.DateTime

interface ReactorObject {

    fun uniqueId(): String

    fun updatedAt(): DateTime

}
