/*
 * Saves one response of the category list into the cache: first its files, then its categories.
 */
package com.elvivik.socialcloud.sdk.social.data.category

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import io.reactivex.rxjava3.core.Completable

internal class CategoryQueryPersister : QueryPersister<EkoCommunityCategoryListDto>() {

    override fun persist(dto: EkoCommunityCategoryListDto): Completable {
        // andThen subscribes to the category save only after the file save completes, so the
        // categories are saved only if the files were saved first.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(CategoryLocalDataStore().saveCategories(CategoryEntityMapper().map(dto.results)))
    }
}
