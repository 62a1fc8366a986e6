/*
 * Abstract base holding only a shared default page size constant.
 */
package com.syvavia.ekosdk

abstract class EkoObjectRepository {
    companion object {
        const val DEFAULT_PAGE_SIZE = 15
    }
}
