/*
 * Describes a comment query as both a SQL condition over the comment table and a key map.
 * filterQuery is rebuilt on each read from the constructor values. It adds the reference clause
 * first, then the deleted flag, the parent and the optional data-type filter. Each later clause
 * starts with " and " so it joins onto the base. toMap holds the same values, storing a null
 * parent as an empty string and a null deleted flag as false.
 */
package com.syvavia.ekosdk.internal.keycreator

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentDataTypeFilter
import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment

class CommentKeyCreator(
    private val referenceId: String,
    private val referenceType: String,
    private val parentId: String?,
    private val isDeleted: Boolean?,
    private val sortOption: AmityCommentSortOption,
    private val dataTypeFilter: AmityCommentDataTypeFilter?
) : DynamicQueryStreamKeyCreator {
    override val filterQuery: String
        get() = getConditionStatement(referenceId, referenceType, parentId, isDeleted, dataTypeFilter)


    override fun toMap(): Map<String, Any> {
        val map: Map<String, Any> = mapOf(
            "referenceId" to referenceId,
            "referenceType" to referenceType,
            "parentId" to (parentId ?: ""),
            "isDeleted" to (isDeleted ?: false),
            "sortOption" to sortOption.apiKey
        )
        // Only a filtered query adds its filter, so an unfiltered query keeps its stored key.
        return dataTypeFilter?.let { filter ->
            map + ("dataTypeFilter" to (filter.matchType + ":" + filter.dataTypes.joinToString(",") { it.apiKey }))
        } ?: map
    }

    private fun getConditionStatement(
        referenceId: String,
        referenceType: String,
        parentId: String?,
        includeDeleted: Boolean?,
        dataTypeFilter: AmityCommentDataTypeFilter?
    ): String {
        // Single quotes are doubled, so a value such as a'b becomes 'a''b' and stays one SQL
        // string literal.
        val baseQuery = "comment.referenceType = '${referenceType.replace("'", "''")}' and comment.referenceId = '${referenceId.replace("'", "''")}'"
        // Null adds no clause, so deleted and live comments both match; false selects 0 and true
        // selects 1.
        val isDeletedQuery = if (includeDeleted == false) {
            " and comment.isDeleted = 0"
        } else if (includeDeleted == true) {
            " and comment.isDeleted = 1"
        } else {
            ""
        }
        // A null parent selects only top-level comments, not every comment.
        val parentIdQuery = if (parentId == null) {
            " and comment.parentId is null"
        } else {
            " and comment.parentId = '${parentId.replace("'", "''")}'"
        }
        // Any joins the per-type LIKE tests with or, Exact joins them with and, and no filter adds
        // nothing.
        val dataTypeQuery = when (dataTypeFilter) {
            is AmityCommentDataTypeFilter.Any -> getDataTypesAsOrString(dataTypeFilter.dataTypes)
            is AmityCommentDataTypeFilter.Exact -> getDataTypesAsAndString(dataTypeFilter.dataTypes)
            else -> ""
        }

        return baseQuery + isDeletedQuery + parentIdQuery + dataTypeQuery
    }

    private fun getDataTypesAsOrString(dataTypes: List<AmityComment.DataType>): String {
        var query = " and ("
        dataTypes.forEachIndexed { index, dataType ->
            query += " comment.dataTypes like \"%${dataType.apiKey}%\""
            // No separator follows the last item, so type keys a and b give ( comment.dataTypes
            // like "%a%" or comment.dataTypes like "%b%" ) after the leading and.
            if (index != dataTypes.lastIndex) {
                query += " or "
            }
        }
        query += " )"
        return query
    }

    private fun getDataTypesAsAndString(dataTypes: List<AmityComment.DataType>): String {
        var query = " and ("
        dataTypes.forEachIndexed { index, dataType ->
            query += " comment.dataTypes like \"%${dataType.apiKey}%\""
            if (index != dataTypes.lastIndex) {
                query += " and "
            }
        }
        query += " )"
        return query
    }
}
