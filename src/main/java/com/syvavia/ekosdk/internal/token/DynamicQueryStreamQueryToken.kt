/*
 * Query token for dynamic query streams. It passes its key creator, next and previous cursors and
 * primary keys unchanged to the stream token.
 */
package com.syvavia.ekosdk.internal.token

import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

open class DynamicQueryStreamQueryToken(dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator, next: String? = null, previous: String? = null, primaryKeys: List<String> = emptyList())
:QueryStreamQueryToken(dynamicQueryStreamKeyCreator, next, previous, primaryKeys)
