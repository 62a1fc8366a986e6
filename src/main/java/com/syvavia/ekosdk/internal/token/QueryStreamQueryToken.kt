/*
 * Paging token whose query map comes from the key creator's map, with ids and cursors passed on.
 * The defaults give no ids and no cursors.
 */
package com.syvavia.ekosdk.internal.token

import co.elvivik.rxremotemediator.AmityQueryToken
import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator

open class QueryStreamQueryToken(
        keyCreator: QueryStreamKeyCreator,
        next: String? = null,
        previous: String? = null,
        ids: List<String> = emptyList()
) : AmityQueryToken(keyCreator.toMap(), ids, next, previous)
