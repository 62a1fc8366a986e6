/*
 * Pairs a list of comment data types with the match word, "any" or "exact", that the comment query
 * passes on.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.query

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment

/**
 * Any: comments with at least one of the types; Exact: comments with all of them.
 */
sealed class AmityCommentDataTypeFilter(
    val dataTypes: List<AmityComment.DataType>,
    val matchType: String
) {
    /**
     * Only the subclass fixes the match word, and dataTypes passes through unchanged.
     */
    class Any(dataTypes: List<AmityComment.DataType>) : AmityCommentDataTypeFilter(dataTypes, "any")
    class Exact(dataTypes: List<AmityComment.DataType>) : AmityCommentDataTypeFilter(dataTypes, "exact")
}
