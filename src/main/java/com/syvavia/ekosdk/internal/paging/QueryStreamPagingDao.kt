/*
 * Adds to the paging DAO a query builder driven by a QueryStreamKeyCreator, which supplies both
 * the parameter map and an optional extra filter. The caller gives the table, key columns, nonce
 * and order. Both builders here end in the inherited AmityPagingDao generateSqlQuery, so the SQL
 * text itself comes from that default.
 */
package com.syvavia.ekosdk.internal.paging

import androidx.sqlite.db.SimpleSQLiteQuery

import co.elvivik.rxremotemediator.AmityPagingDao

import com.syvavia.ekosdk.internal.keycreator.QueryStreamKeyCreator

/**
 * Implementers inherit generateQueryStreamSQL, which always passes a null sort column, so ordering
 * there rests on the order argument.
 */
interface QueryStreamPagingDao<Entity : Any> : AmityPagingDao<Entity> {

    /**
     * Builds the query from the key creator's parameters and optional filter
     */
    fun generateQueryStreamSQL(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        queryStreamKeyCreator: QueryStreamKeyCreator,
        nonce: Int,
        order: AmityPagingDao.Order,
    ): SimpleSQLiteQuery {
        // additionalPrimaryKeys is forwarded to scope the query; other parameters
        // come only from the key creator's map and its optional filter.
        return super<AmityPagingDao>.generateSqlQuery(
            tableName = tableName,
            primaryKeyColumnName = primaryKeyColumnName,
            additionalPrimaryKeys = additionalPrimaryKeys,
            queryParameters = queryStreamKeyCreator.toMap(),
            nonce = nonce,
            order = order,
            sortColumn = null,
            additionalFilter = queryStreamKeyCreator.optionalFilterQuery()
        )
    }

    /**
     * Forwards every argument unchanged and in the same order to the base default; unlike
     * generateQueryStreamSQL, it lets the caller pick the sort column.
     */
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
        // The qualified super call reaches the interface's default body, because an unqualified
        // call would re-enter this override and recurse without end.
        return super<AmityPagingDao>.generateSqlQuery(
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
