/*
 * Holds the parameters of one comment query, with paging options and an attachment filter nested
 * as separate classes; every top-level field defaults to null except options, and the top-level
 * fields cannot be reassigned.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommentQueryRequest(
        val referenceId: String? = null,
        val referenceType: String? = null,
        val filterByParentId: Boolean? = null,
        val parentId: String? = null,
        val isDeleted: Boolean? = null,
        val sortBy: String? = null,
        val options: CommentQueryRequestOptions = CommentQueryRequestOptions(),
        val dataTypes: CommentQueryAttachmentFilter? = null
) {

    /**
     * Each request built without options gets its own new instance, so reassigning its var fields
     * does not change any other request.
     */
    data class CommentQueryRequestOptions(
            var after: Int? = null,
            var before: Int? = null,
            var first: Int? = null,
            var last: Int? = null,
            var limit: Int? = null,
            var skip: Int? = null,
            var type: String = "pagination",
            var token: String? = null
    )

    data class CommentQueryAttachmentFilter(
            var values: List<String>? = null,
            var matchType: String? = null
    )
}
