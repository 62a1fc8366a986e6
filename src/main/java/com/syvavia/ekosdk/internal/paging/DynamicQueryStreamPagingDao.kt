/*
 * Builds paging SQL for query-stream lists by taking the query parameters, filter clause and
 * filter arguments from a DynamicQueryStreamKeyCreator. It passes them, with the caller's table,
 * key columns, nonce and order, to AmityPagingDao's generateSqlQuery. The two overloads differ
 * only in sorting: one takes a single optional sort column, the other a list of Sorting entries.
 * The older generateSqlQuery signature stays as a deprecated pass-through.
 */
package com.syvavia.ekosdk.internal.paging

import androidx.sqlite.db.SimpleSQLiteQuery
import co.elvivik.rxremotemediator.AmityPagingDao
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

/**
 * Intended for Query-Stream based paging by [DynamicQueryStreamMediator]
 * Handles dynamic primary key logic for paging DAO
 */
interface DynamicQueryStreamPagingDao<Entity : Any> : AmityPagingDao<Entity> {

    fun generateQueryStreamSQL(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int,
        order: AmityPagingDao.Order,
        sortColumn: String? = null,
    ): SimpleSQLiteQuery {
        // This call passes additionalFilterArgs, which the deprecated override below lacks, so it
        // binds to a different generateSqlQuery overload of AmityPagingDao rather than to that
        // override.
        return generateSqlQuery(
            tableName = tableName,
            primaryKeyColumnName = primaryKeyColumnName,
            additionalPrimaryKeys = additionalPrimaryKeys,
            queryParameters = dynamicQueryStreamKeyCreator.toMap(),
            nonce = nonce,
            order = order,
            sortColumn = sortColumn,
            additionalFilter = dynamicQueryStreamKeyCreator.filterQuery,
            additionalFilterArgs = dynamicQueryStreamKeyCreator.filterArgs
        )
    }

    /**
     * Same as above, but sorting is given as a list of Sorting entries instead of one nullable
     * column.
     */
    fun generateQueryStreamSQL(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
        nonce: Int,
        order: AmityPagingDao.Order,
        sortColumns: List<AmityPagingDao.Sorting>,
    ): SimpleSQLiteQuery {
        return generateSqlQuery(
            tableName = tableName,
            primaryKeyColumnName = primaryKeyColumnName,
            additionalPrimaryKeys = additionalPrimaryKeys,
            queryParameters = dynamicQueryStreamKeyCreator.toMap(),
            nonce = nonce,
            order = order,
            sortColumns = sortColumns,
            additionalFilter = dynamicQueryStreamKeyCreator.filterQuery,
            additionalFilterArgs = dynamicQueryStreamKeyCreator.filterArgs
        )
    }

    @Deprecated("use generateQueryStreamSQL")
    override fun generateSqlQuery(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any>,
        queryParameters: Map<String, Any>,
        nonce: Int,
        order: AmityPagingDao.Order,
        sortColumn: String?,
        additionalFilter: String?
    ): SimpleSQLiteQuery {
        // Forwards its arguments unchanged to the inherited version, which takes no filter
        // arguments.
        return super.generateSqlQuery(
            tableName,
            primaryKeyColumnName,
            additionalPrimaryKeys,
            queryParameters,
            nonce,
            order,
            sortColumn,
            additionalFilter
        )
    }

}
