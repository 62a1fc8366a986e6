/*
 * Singleton RxJava Consumer of AmityCommunityCategory whose accept body is empty, so each category
 * is dropped.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory

import io.reactivex.rxjava3.functions.Consumer

object GetCategoryConsumer : Consumer<AmityCommunityCategory> {
    override fun accept(category: AmityCommunityCategory) {

    }
}
