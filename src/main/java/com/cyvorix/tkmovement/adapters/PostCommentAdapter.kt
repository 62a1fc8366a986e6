/*
 * Binds each comment's author, text, counts, date and avatar, and shows its attachments inline.
 * Because rows are recycled, every bind first hides the media views and releases any player left
 * from the previous comment. Then each video attachment gets a new ExoPlayer, and image
 * attachments are collected for a full-screen viewer, while the last image is also shown inline.
 * Tapping the reply or like count opens the comment screen for the comment's referenceId.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.StfalconImageViewer
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialPostCommentActivity
import com.cyvorix.tkmovement.databinding.AdapterSocialCommentBinding
import com.cyvorix.tkmovement.model.PostComment

/**
 * The list is read-only here; the adapter never changes it.
 */
class PostCommentAdapter(
    val context: Context,
    private val commentList: List<PostComment>
) : RecyclerView.Adapter<PostCommentAdapter.ViewHolder>() {
    class ViewHolder(
        val binding: AdapterSocialCommentBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterSocialCommentBinding.inflate(
            LayoutInflater.from(
                context
            ), parent, false
        )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val comment = commentList[position]
        holder.binding.textViewUsername.text = comment.displayName
        holder.binding.textViewContent.text = comment.text
        holder.binding.textViewComment.text = comment.childrenNumber.toString()
        holder.binding.textViewLike.text = comment.reactionsCount.toString()
        holder.binding.textViewDate.text = comment.createdAt
        // Without this reset, a recycled row would keep the previous comment's media visible, and
        // its player would go on holding decoder resources.
        holder.binding.imageViewPost.visibility = View.GONE
        holder.binding.playerView.visibility = View.GONE
        holder.binding.playerView.player?.release()
        holder.binding.playerView.player = null

        Glide.with(this.context)
            .load(comment.avatarCustomUrl)
            .error(R.drawable.user)
            .into(holder.binding.imageViewUser)

        // url stays empty when the comment has no image attachment, and then the inline image and
        // its click handler are skipped.
        var url: String = ""
        val imageList = ArrayList<PostCommentAdapter.Image>()
        if(comment.attachments.isNotEmpty()) {
            for (attachment in comment.attachments) {
                // Each video releases the player set by the one before it, so with two videos only
                // the second stays attached to playerView.
                if (attachment.type == "video") {
                    holder.binding.playerView.visibility = View.VISIBLE
                    holder.binding.playerView.player?.release()
                    val exoPlayer: ExoPlayer = ExoPlayer.Builder(this.context).build()
                    val mediaItem = MediaItem.fromUri(attachment.fileUrl)
                    exoPlayer.setMediaItem(mediaItem)
                    // The player is prepared but not started; playback waits for the user through
                    // the controller.
                    exoPlayer.prepare()
                    exoPlayer.addListener(object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {

                        }
                    })

                    holder.binding.playerView.player = exoPlayer
                    holder.binding.playerView.useController = true

                } else if (attachment.type == "image") {
                    // Images are added in attachment order, which is the page order in the viewer.
                    holder.binding.imageViewPost.visibility = View.VISIBLE
                    imageList.add(Image(attachment.fileUrl!!))
                }
                // Only image attachments set url, so it ends up as the last image's fileUrl.
                if (attachment.type == "image") url = attachment.fileUrl
            }
            if(url.isNotEmpty()) {
                Glide.with(this.context)
                    .load(url)
                    .error(R.drawable.image_placeholder)
                    .into(holder.binding.imageViewPost)

                // Rounds all four corners to 20 px, overriding whatever shape the layout declared.
                holder.binding.imageViewPost.shapeAppearanceModel = holder.binding.imageViewPost.shapeAppearanceModel.toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, 20f)
                    .setBottomRightCorner(CornerFamily.ROUNDED, 20f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 20f)
                    .build()
                // The viewer pages through every image of the comment, although the inline view
                // shows only the last one. Picasso loads each page as it is shown.
                holder.binding.imageViewPost.setOnClickListener {
                    StfalconImageViewer.Builder(this.context, imageList) { view, image ->
                        Picasso.get().load(image.url).into(view)
                    }
                        .withHiddenStatusBar(true)
                        .allowZooming(true)
                        .allowSwipeToDismiss(true)
                        .show()
                }
            }
        }

        // The reply count and the like count both open the comments of this comment's post.
        holder.binding.textViewComment.setOnClickListener {
            // referenceId is sent under the "post_id" key, which the comment screen reads.
            val intent = Intent(context, SocialPostCommentActivity::class.java)
            intent.putExtra("post_id", comment.referenceId)
            context.startActivity(intent)
        }
        holder.binding.textViewLike.setOnClickListener {
            context.startActivity(Intent(context, SocialPostCommentActivity::class.java).putExtra("post_id", comment.referenceId))
        }
    }

    override fun getItemCount(): Int {
        return  commentList.size
    }

    /**
     * Wraps one URL as the item type handed to StfalconImageViewer.
     */
    data class Image(val url: String)
}
