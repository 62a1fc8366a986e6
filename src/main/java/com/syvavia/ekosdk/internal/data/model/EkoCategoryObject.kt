/*
 * Base for category models, with a factory that may return null.
 */
package com.syvavia.ekosdk.internal.data.model

abstract class EkoCategoryObject {

    interface EkoCategoryFactory<EntityType : EkoCategoryObject> {

        fun create(id: String, name: String): EntityType?

    }

}
