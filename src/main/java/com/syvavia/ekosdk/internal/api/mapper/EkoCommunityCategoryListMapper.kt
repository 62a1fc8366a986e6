/*
 * Persists a category list response as a side effect: files first, then the categories. It returns
 * Unit, because there is no single entity to produce.
 */
package com.syvavia.ekosdk.internal.api.mapper

import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto

interface EkoCommunityCategoryListMapper : EkoObjectMapper<EkoCommunityCategoryListDto, Any> {
    companion object {
        val MAPPER = object : EkoCommunityCategoryListMapper {
            override fun map(dto: EkoCommunityCategoryListDto): Any {
                EkoFileListPersister.persist(dto.files)
                EkoCommunityCategoryListPersister.persist(dto.results)
                return Unit
            }
        }
    }
}
