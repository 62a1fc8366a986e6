/*
 * Holds a paging token together with a list of ids.
 */
package com.syvavia.ekosdk.internal.repository.comment

class CommentLoadResult(val token: String, val ids: List<String>)
