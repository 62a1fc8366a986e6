/*
 * Builds raw SQL that pages the rows of one table listed in amity_paging_id, and runs it through
 * queryPagingData. Every generateSqlQuery overload ends in the one that takes a list of Sorting
 * terms and filter arguments. That one joins the table to amity_paging_id on the primary key and
 * keeps rows whose hash and nonce match. It then adds the extra key and filter conditions and the
 * ORDER BY terms. The ? values are collected in the same order as their marks appear in the SQL.
 */
package co.elvivik.rxremotemediator

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * A DAO that pages the rows of one table whose ids a remote mediator stored in amity_paging_id
 * under the hash of the query parameters and a nonce.
 */
interface AmityPagingDao<Entity : Any> {

    enum class Order { ASC, DESC }

    /**
     * One term of an ORDER BY.
     */
    sealed class Sorting {

        abstract fun toSql(): String

        /** The values of the ? marks in [toSql], in order. */
        open val args: List<Any> get() = emptyList()

        /** A column in ascending or descending order. */
        data class Column(val table: String, val column: String, val order: Order) : Sorting() {
            // For example Column("post", "createdAt", DESC) gives "post.createdAt DESC". Table and
            // column enter the SQL as text, not as bound values.
            override fun toSql(): String = "$table.$column ${order.name}"
        }

        /** A text column whose values come in the listed order; other values come last. */
        data class Enum(val table: String, val column: String, val order: List<String>) : Sorting() {
            override fun toSql(): String {
                // For order ["b", "a"] this gives "CASE t.c WHEN ? THEN 0 WHEN ? THEN 1 ELSE 2 END
                // ASC" with args b and a. Rows with b come first, then a, then any other value;
                // the term is always ASC.
                val cases = order.indices.joinToString(" ") { index -> "WHEN ? THEN $index" }
                return "CASE $table.$column $cases ELSE ${order.size} END ASC"
            }

            override val args: List<Any> get() = order
        }
    }

    fun queryPagingData(sqlQuery: SimpleSQLiteQuery): PagingSource<Int, Entity>

    /**
     * Rows of [tableName] joined to their paging ids; without a sort column they come in the
     * order the server gave them.
     */
    fun generateSqlQuery(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        queryParameters: Map<String, Any>,
        nonce: Int,
        order: Order = Order.ASC,
        sortColumn: String? = null,
        additionalFilter: String? = null
    ): SimpleSQLiteQuery = generateSqlQuery(
        tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order,
        sortColumn, additionalFilter, emptyList()
    )

    /** As above, with [additionalFilterArgs] bound to the ? marks of [additionalFilter]. */
    fun generateSqlQuery(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any>,
        queryParameters: Map<String, Any>,
        nonce: Int,
        order: Order,
        sortColumn: String?,
        additionalFilter: String?,
        additionalFilterArgs: List<Any>
    ): SimpleSQLiteQuery {
        // A named sort column sorts by that column of the table. Without one, rows follow position
        // in amity_paging_id, the order the mediator stored them in.
        val sorting = sortColumn?.let { listOf(Sorting.Column(tableName, it, order)) }
            ?: listOf(Sorting.Column("amity_paging_id", "position", order))
        return generateSqlQuery(
            tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order,
            sorting, additionalFilter, additionalFilterArgs
        )
    }

    fun generateSqlQuery(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any> = emptyMap(),
        queryParameters: Map<String, Any>,
        nonce: Int,
        order: Order = Order.ASC,
        sortColumns: List<Sorting>,
        additionalFilter: String? = null
    ): SimpleSQLiteQuery = generateSqlQuery(
        tableName, primaryKeyColumnName, additionalPrimaryKeys, queryParameters, nonce, order,
        sortColumns, additionalFilter, emptyList()
    )

    /** As above, with [additionalFilterArgs] bound to the ? marks of [additionalFilter]. */
    fun generateSqlQuery(
        tableName: String,
        primaryKeyColumnName: String,
        additionalPrimaryKeys: Map<String, Any>,
        queryParameters: Map<String, Any>,
        nonce: Int,
        order: Order,
        sortColumns: List<Sorting>,
        additionalFilter: String?,
        additionalFilterArgs: List<Any>
    ): SimpleSQLiteQuery {
        // The hash is the parameters' hashCode, computed the same way the mediator keys what it
        // stores, so both sides must be given equal maps.
        val args = mutableListOf<Any>(queryParameters.hashCode(), nonce)
        val sql = StringBuilder()
            .append("SELECT $tableName.* FROM $tableName, amity_paging_id")
            .append(" WHERE $tableName.$primaryKeyColumnName = amity_paging_id.id")
            .append(" AND amity_paging_id.hash = ? AND amity_paging_id.nonce = ?")
        additionalPrimaryKeys.forEach { (column, value) ->
            sql.append(" AND $tableName.$column = ?")
            // Booleans are bound as 1 or 0, and every other value as its string form.
            args.add(if (value is Boolean) (if (value) 1 else 0) else value.toString())
        }
        // When the filter is null or blank its arguments are not bound either, so arguments passed
        // with a blank filter add nothing.
        if (!additionalFilter.isNullOrBlank()) {
            sql.append(" AND ").append(additionalFilter)
            args.addAll(additionalFilterArgs)
        }
        val terms = sortColumns.map { it.toSql() }
        if (terms.isNotEmpty()) {
            sql.append(" ORDER BY ").append(terms.joinToString(", "))
        }
        // Sorting args go last because the ORDER BY marks are the last marks in the SQL. An empty
        // sort list adds no ORDER BY and no args.
        sortColumns.forEach { args.addAll(it.args) }
        return SimpleSQLiteQuery(sql.toString(), args.toTypedArray())
    }
}
