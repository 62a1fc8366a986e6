/*
 * Holds paging state: the page count, the current page, and whether moving to the next or previous
 * page is possible. It can be flattened into a string-keyed map.
 */
package io.evbenor.core.controllers

data class GridInfo(
    val pageCount: Int,
    val currentPageNumber: Int,
    val isNextPagePossible: Boolean,
    val isPreviousPagePossible: Boolean
) {
    /**
     * Builds a new HashMap on each call, keyed by the property names.
     */
    fun toMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any> = hashMapOf()
        map["pageCount"] = this.pageCount
        map["currentPageNumber"] = this.currentPageNumber
        map["isNextPagePossible"] = this.isNextPagePossible
        map["isPreviousPagePossible"] = this.isPreviousPagePossible
        return map
    }
}
