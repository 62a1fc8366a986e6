/*
 * Walks a post's child posts, reading the image of each IMAGE child and the file of each FILE
 * child, then reads the parent's own data and, when it is TEXT, its text. A child of any of the
 * other five matched data types throws NotImplementedError out of accept, ending the walk; for
 * example, children [IMAGE, POLL] read the image, then throw at the POLL child, so the parent's
 * data is never read.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

import io.reactivex.rxjava3.functions.Consumer

object GetPostChildrenConsumer : Consumer<AmityPost> {
    override fun accept(amityPost: AmityPost) {
        amityPost.getChildren().let {
            // An empty child list skips the loop and goes straight to reading the parent's data.
            if (it.isNotEmpty()) {
                for (post in it) {
                    when (val data = post.getData()) {
                        is AmityPost.Data.IMAGE -> {
                            val image = data.getImage()
                        }

                        is AmityPost.Data.FILE -> {
                            val file = data.getFile()
                        }

                        is AmityPost.Data.CUSTOM -> {
                            throw NotImplementedError()
                        }

                        is AmityPost.Data.LIVE_STREAM -> {
                            throw NotImplementedError()
                        }

                        is AmityPost.Data.POLL -> {
                            throw NotImplementedError()
                        }

                        is AmityPost.Data.TEXT -> {
                            throw NotImplementedError()
                        }

                        is AmityPost.Data.VIDEO -> {
                            throw NotImplementedError()
                        }
                    }
                }
            }

        }

        val data = amityPost.getData()

        // The as? cast gives null instead of throwing when the parent's data is not TEXT.
        var text = (amityPost.getData() as? AmityPost.Data.TEXT)?.getText()

    }
}
