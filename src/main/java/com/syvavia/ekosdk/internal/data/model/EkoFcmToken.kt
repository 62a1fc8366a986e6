/*
 * Room entity holding the push token. Every instance gets the same constant id, so all tokens
 * share one primary key unless id is reassigned.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.annotation.NonNull
import androidx.room.Entity
import com.google.common.base.Objects

@Entity(primaryKeys = arrayOf("id"))
class EkoFcmToken constructor(val token: String) {
    @NonNull
    var id: String = "SINGLETON_FCM_TOKEN_ID"

    /**
     * Objects are equal only when they are the same class with matching id and token, which keeps
     * this consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other === this -> true
            other.javaClass != this.javaClass -> false
            else -> Objects.equal(id, (other as EkoFcmToken).id) && Objects.equal(
                token,
                other.token
            )
        }
    }

    override fun hashCode(): Int {
        return Objects.hashCode(id, token)
    }
}
