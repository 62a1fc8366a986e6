/*
 * Scroll listener that groups the last fully visible row of a linear list into pages of pageSize
 * items. Each time that page number changes, it refreshes the paging adapter; the page number is
 * its only state.
 */
package co.elvivik.rxremotemediator

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AmityPagingDataRefresher(private val pageSize: Int) : RecyclerView.OnScrollListener() {

    /**
     * A visible position of 0 or more never gives -1, so the first such scroll triggers a refresh.
     */
    private var pageNumber = -1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (val layoutManager = recyclerView.layoutManager) {
            is LinearLayoutManager -> {
                val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // With pageSize 20, position 19 gives page 0 and position 45 gives page 2.
                val nextPageNumber = lastCompletelyVisibleItemPosition / pageSize

                if (pageNumber != nextPageNumber) {
                    pageNumber = nextPageNumber
                    val adapter = recyclerView.adapter
                    if (adapter is PagingDataAdapter<*, *>) {
                        adapter.refresh()
                    }
                }
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        //NO-OP
    }
}
