/*
 * Loads the categories with the given ids from CategoryRepository and passes each one through
 * CategoryComposerUseCase, so the returned models carry their avatar image.
 */
package com.elvivik.socialcloud.sdk.social.domain.category.get

import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.social.data.category.CategoryRepository
import com.elvivik.socialcloud.sdk.social.domain.category.CategoryComposerUseCase

internal class CategoryGetUseCase {

    /**
     * The order and size of the result follow what the repository returns, and each item gets its
     * own composer instance.
     */
    fun execute(categoryId: List<String>): List<AmityCommunityCategory> {
        return CategoryRepository()
            .getCategories(categoryId)
            .map {
               CategoryComposerUseCase().execute(it)
            }
    }

}
