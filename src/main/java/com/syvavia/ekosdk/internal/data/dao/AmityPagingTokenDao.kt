/*
 * Reads, writes and prunes paging tokens kept per query in a Room table whose name each
 * implementing DAO supplies. Every lookup builds raw SQL whose where clause comes from a map of
 * column names to values, then runs it through the single raw-query method. The first and last
 * lookups sort by pageNumber and come back empty when the token found has no link further in that
 * direction.
 */
package com.syvavia.ekosdk.internal.data.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import com.syvavia.ekosdk.internal.data.model.EkoQueryToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

interface AmityPagingTokenDao<QUERY_TOKEN : EkoQueryToken> {

    @RawQuery
    fun queryToken(query: SimpleSQLiteQuery): Maybe<QUERY_TOKEN>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertToken(token: QUERY_TOKEN): Completable

    fun tableName(): String

    /**
     * The result is empty when no row matches, and also when the lowest page has no previous
     * token. A token comes back only if that first page still points to an earlier page.
     */
    fun getFirstQueryToken(primaryKeys: Map<String, Any>): Maybe<QUERY_TOKEN> {
        return "select * from ${tableName()} where ${primaryKeys.condition()} order by pageNumber asc limit 1"
            .queryToken()
            .filter { it.previous != null }
    }


    /**
     * This mirrors getFirstQueryToken. It keeps the highest page only when its next token is set.
     */
    fun getLastQueryToken(primaryKeys: Map<String, Any>): Maybe<QUERY_TOKEN> {
        return "select * from ${tableName()} where ${primaryKeys.condition()} order by pageNumber desc limit 1"
            .queryToken()
            .filter { it.next != null }
    }

    /**
     * The delete runs through the raw-query method on the IO scheduler and is fire-and-forget, so
     * the caller gets no completion signal. With lastValidPage 3, pages 4 and above are removed
     * for the matching key.
     */
    fun deleteObsoleteQueryToken(primaryKeys: Map<String, Any>, lastValidPage: Int) {
        "delete from ${tableName()} where ${primaryKeys.condition()} and pageNumber > $lastValidPage"
            .queryToken()
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    @Deprecated(message = "for backward compat only!")
    fun getQueryTokenByPageNumber(primaryKeys: Map<String, Any>, pageNumber: Int): Maybe<QUERY_TOKEN> {
        return "select * from ${tableName()} where ${primaryKeys.condition()} and pageNumber = $pageNumber limit 1"
            .queryToken()
    }

    private fun String.queryToken() = queryToken(SimpleSQLiteQuery(this))


    /**
     * Each entry becomes one equality, joined with and. For example, mapOf("channelId" to "a'b",
     * "isDeleted" to false) gives channelId = 'a''b' and isDeleted = '0'.
     */
    private fun Map<String, Any>.condition(): String {
        return entries.map {
            when (val value = it.value) {
                // single quotes are doubled so the value stays inside the SQL string literal
                is String -> "${it.key} = '${value.replace("'", "''")}'"
                is Boolean -> "${it.key} = '${if (value) 1 else 0}'"
                else -> "${it.key} = ${it.value}"
            }
        }.joinToString(" and ")
    }


}
