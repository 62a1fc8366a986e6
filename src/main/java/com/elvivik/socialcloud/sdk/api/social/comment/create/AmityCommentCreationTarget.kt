/*
 * Starts the fluent chain for creating a comment. post, story or content fixes the reference type
 * and id, and the builder can optionally take a parent id. with() then passes these, along with
 * the commentId given to the constructor, to AmityCommentCreationType.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.create

import com.elvivik.socialcloud.sdk.model.social.comment.CommentType

class AmityCommentCreationTarget(
  private val commentId: String? = null
) {
  fun post(postId: String) = Builder(
    referenceType = CommentType.POST.value,
    referenceId = postId,
    commentId = commentId
  )

  fun story(storyId: String) = Builder(
    referenceType = CommentType.STORY.value,
    referenceId = storyId,
    commentId = commentId
  )

  fun content(contentId: String) = Builder(
    referenceType = CommentType.CONTENT.value,
    referenceId = contentId,
    commentId = commentId
  )

  class Builder(
    private val referenceType: String,
    private val referenceId: String,
    private val commentId: String? = null
  ) {
    // Stays null unless parentId is called before with().
    private var parentId: String? = null

    fun parentId(parentId: String?) = apply {
      this.parentId = parentId
    }

    fun with() = AmityCommentCreationType(
      referenceType = referenceType,
      referenceId = referenceId,
      parentId = parentId,
      commentId = commentId
    )
  }
}
