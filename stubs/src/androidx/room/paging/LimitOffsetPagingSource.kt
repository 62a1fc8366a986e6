// Stand-in for androidx.room.paging.LimitOffsetPagingSource (room-paging, not served): pages a
// query with LIMIT/OFFSET on the served Room runtime and invalidates itself when a table changes.
package androidx.room.paging

import android.database.Cursor
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.concurrent.atomic.AtomicBoolean

abstract class LimitOffsetPagingSource<Value : Any>(
    private val sourceQuery: RoomSQLiteQuery,
    private val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    constructor(supportSQLiteQuery: SupportSQLiteQuery, db: RoomDatabase, vararg tables: String) :
        this(RoomSQLiteQuery.copyFrom(supportSQLiteQuery), db, *tables)

    private val registered = AtomicBoolean(false)

    private val observer = object : InvalidationTracker.Observer(tables) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    init {
        registerInvalidatedCallback { db.invalidationTracker.removeObserver(observer) }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addWeakObserver(observer)
        }
        return try {
            // Counts the rows on every load, outside a transaction and on the caller's dispatcher.
            // Room's LimitOffsetPagingSource counts once, on the database's query dispatcher, in
            // the same transaction as the first page, and then reuses that count for later pages.
            val total = count()
            val key = params.key ?: 0
            val limit = when (params) {
                is LoadParams.Prepend -> if (key < params.loadSize) key else params.loadSize
                else -> params.loadSize
            }
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                is LoadParams.Refresh -> if (key >= total) maxOf(0, total - params.loadSize) else key
            }
            val data = query(limit, offset)
            val next = offset + data.size
            LoadResult.Page(
                data = data,
                prevKey = if (offset <= 0 || data.isEmpty()) null else offset,
                nextKey = if (data.isEmpty() || data.size < limit || next >= total) null else next,
                itemsBefore = offset,
                itemsAfter = maxOf(0, total - next)
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    private fun count(): Int {
        val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )", sourceQuery.argCount)
        countQuery.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(countQuery)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            countQuery.release()
        }
    }

    private fun query(limit: Int, offset: Int): List<Value> {
        val limitQuery = RoomSQLiteQuery.acquire(
            "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset",
            sourceQuery.argCount
        )
        limitQuery.copyArgumentsFrom(sourceQuery)
        val cursor = db.query(limitQuery)
        try {
            return convertRows(cursor)
        } finally {
            cursor.close()
            limitQuery.release()
        }
    }

    protected abstract fun convertRows(cursor: Cursor): List<Value>

    override val jumpingSupported: Boolean
        get() = true

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        val anchor = state.anchorPosition ?: return null
        return maxOf(0, anchor - state.config.initialLoadSize / 2)
    }
}
