/*
 * Shows social posts in a RecyclerView feed, binding each Post to an AdapterFeedBinding row and
 * wiring the row's actions. On every bind, onBindViewHolder reads the stored user id and access
 * token from shared preferences and resets the row's media views. It then shows the post's video,
 * image or file attachments, its like state, and a menu that only the post's owner sees. Delete,
 * like and unlike requests go through RetrofitClient asynchronously. Their callbacks change
 * postList or the bound Post and update the row's views directly.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.google.android.material.shape.CornerFamily
import com.squareup.picasso.Picasso
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialPostCommentActivity
import com.cyvorix.tkmovement.activities.social.SocialPostEditActivity
import com.cyvorix.tkmovement.activities.social.SocialProfileActivity
import com.cyvorix.tkmovement.databinding.AdapterFeedBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Post
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * postList is held by reference, so a successful delete removes the post from the caller's own
 * list. context is used for inflation, image loading, shared preferences and starting activities.
 */
class PostAdapter(
    val context: Context,
    private val postList: MutableList<Post>
) : RecyclerView.Adapter<PostAdapter.ViewHolder>() {

    /**
     * Wraps one image URL so StfalconImageViewer and its ImageLoader have a typed item; a post
     * gets one of these per image file.
     */
    data class Image(val url: String)
    class ViewHolder(val binding: AdapterFeedBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        /**
         * attachToParent is false because RecyclerView attaches the row view itself.
         */
        val binding = AdapterFeedBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return postList.size
    }

    /**
     * Rows are recycled, so each bind first resets visibility and the player before applying this
     * post's state. Click listeners are reassigned here so they capture the current post and
     * holder.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val post = postList[position]
        // Both values are read again on every bind; when a key is missing, getString returns the
        // given default string instead.
        val sharedPreferences = context.getSharedPreferences("kutalii", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("user_id", "user_id")
        val token = sharedPreferences.getString("access_token", "access_token")
        // Sent as the Authorization header value on the delete, like and unlike calls below.
        val authHeader = "Bearer $token"

        // A local copy captured by the like/unlike callbacks. Changing it updates the label
        // without a rebind, and each change is written back to post so a rebind shows it too.
        var likeCount = post.reactionsCount

        /************* Set basic info ***************/
        holder.binding.textViewUsername.text = post.getDisplayName()
        // The text, comment count and date come from Post getters; only the like label reads the
        // local likeCount.
        holder.binding.textViewContent.text = post.getText()
        holder.binding.textViewComment.text = post.getCommentsCount().toString()
        holder.binding.textViewLike.text = likeCount.toString()
        holder.binding.textViewDate.text = post.getCreatedAt()
        // All attachment areas and the owner menu start hidden, and the file loop and owner check
        // below turn on only what this post needs.
        holder.binding.imageViewPost.visibility = View.GONE
        holder.binding.playerView.visibility = View.GONE
        holder.binding.linearLayoutFile.visibility = View.GONE
        holder.binding.imageViewMore.visibility = View.GONE
        // Releases any ExoPlayer left on a recycled row from an earlier post, so it stops
        // decoding, and detaches it before a new one may be built.
        holder.binding.playerView.player?.release()
        holder.binding.playerView.player = null

        // If the avatar URL fails to load, the row shows R.drawable.user instead.
        Glide.with(context)
            .load(post.getAvatarCustomUrl())
            .error(R.drawable.user)
            .into(holder.binding.imageViewUser)

        // The avatar opens the poster's profile for every post, including the viewer's own.
        holder.binding.imageViewUser.setOnClickListener {
            val intent = Intent(context, SocialProfileActivity::class.java)
            intent.putExtra("user_id", post.getPostedUserId())
            context.startActivity(intent)
        }

        // The username opens the profile only when the poster is not the stored user, so tapping
        // your own name does nothing.
        holder.binding.textViewUsername.setOnClickListener {
            if(userId != post.getPostedUserId()) {
                val intent = Intent(context, SocialProfileActivity::class.java)
                intent.putExtra("user_id", post.getPostedUserId())
                context.startActivity(intent)
            }
        }

        /************* Set post contents ***************/
        var thumb: String = ""
        var images = ArrayList<Image>()
        // Files are handled by their type string; any type other than video, image or file is
        // skipped.
        if (post.files.isNotEmpty()) {
            for (file in post.files) {
                if(file.type == "video") {
                    // Each video entry builds its own player and releases the one already
                    // attached. With two videos, the first player is created, then released on the
                    // second pass, so only the last video stays playable.
                    holder.binding.playerView.visibility = View.VISIBLE
                    holder.binding.playerView.player?.release()
                    val exoPlayer = ExoPlayer.Builder(context).build()
                    val mediaItem = MediaItem.fromUri(file.fileUrl)
                    exoPlayer.setMediaItem(mediaItem)
                    // prepare() starts loading media before the player is attached to the view;
                    // playback does not start until the user presses play.
                    exoPlayer.prepare()
                    exoPlayer.addListener(object : Player.Listener {
                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                        }
                    })
                    holder.binding.playerView.player = exoPlayer
                    // Shows the standard playback controls so the user can start the video.
                    holder.binding.playerView.setUseController(true)
                }
                else if(file.type == "image") {
                    holder.binding.imageViewPost.visibility = View.VISIBLE
                    // images keeps every image URL in file order. The thumbnail shows only the
                    // last one, but the viewer opened from it pages through all of them.
                    images.add(Image(file.fileUrl))
                }
                else if(file.type == "file") {
                    // The listener captures this file, so when a post has several file entries,
                    // the last one's listener replaces the others.
                    holder.binding.linearLayoutFile.visibility = View.VISIBLE

                    holder.binding.linearLayoutFile.setOnClickListener {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The URL is opened with ACTION_VIEW and a PDF MIME type, whatever the
                        // file actually is.
                        intent.setDataAndType(Uri.parse(file.fileUrl), "application/pdf")
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        context.startActivity(intent)
                    }
                }
                // Only image files set thumb, so it ends up as the last image file's URL.
                if(file.type == "image") thumb = file.fileUrl
            }

            // Set thumbnail from the last image file's URL
            if(thumb.isNotEmpty()) {
                // Glide shows R.drawable.image_placeholder if the thumbnail URL fails.
                Glide.with(context)
                    .load(thumb)
                    .error(R.drawable.image_placeholder)
                    .into(holder.binding.imageViewPost)

                // Rounds all four corners of the thumbnail by 20 pixels, the unit
                // ShapeAppearanceModel corner sizes use.
                holder.binding.imageViewPost
                    .shapeAppearanceModel = holder.binding.imageViewPost
                    .shapeAppearanceModel
                    .toBuilder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 20f)
                    .setBottomLeftCorner(CornerFamily.ROUNDED, 20f)
                    .setBottomRightCorner(CornerFamily.ROUNDED, 20f)
                    .setTopRightCorner(CornerFamily.ROUNDED, 20f)
                    .build()

                // The full-screen viewer loads its pages with Picasso, while the thumbnail above
                // uses Glide; the status bar is hidden and zoom and swipe-to-dismiss are enabled.
                holder.binding.imageViewPost.setOnClickListener {
                    val imageLoader =
                        ImageLoader<Image> { imageView, image -> Picasso.get().load(image.url).into(imageView) }

                    StfalconImageViewer
                        .Builder<Image>(context, images, imageLoader)
                        .withHiddenStatusBar(true)
                        .allowZooming(true)
                        .allowSwipeToDismiss(true)
                        .show()
                }
            }
        }

        /************* Check Liked ***************/
        var liked = false
        // Any entry in myReactions counts as liked, whatever reaction it is. This flag decides
        // whether a tap on the like label calls delete or create.
        if(post.myReactions.size > 0) {
            liked = true
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_like_checked)
            holder.binding.textViewLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_like)
            holder.binding.textViewLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        /************* Popup Menu ***************/
        if(userId == post.getPostedUserId()) {
            holder.binding.imageViewMore.visibility = View.VISIBLE
            holder.binding.imageViewMore.setOnClickListener {
                val popupMenu = PopupMenu(context, holder.binding.imageViewMore)
                val menuItems: Menu = popupMenu.menu
                // The menu items come from R.menu.popup_menu_post; only the delete and edit ids
                // are handled.
                popupMenu.menuInflater.inflate(R.menu.popup_menu_post, menuItems)
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    if (menuItem.itemId == R.id.menu_delete) {
                        // The post is removed locally only after the server returns HTTP 200 with
                        // a body status of "success"; any other HTTP code leaves the row
                        // unchanged.
                        RetrofitClient.getInstance()
                            .api
                            .socialPostDelete(authHeader, post.getPostId())
                            .enqueue(object : Callback<DefaultResponse> {
                                override fun onResponse(
                                    call: Call<DefaultResponse>,
                                    response: Response<DefaultResponse>
                                ) {
                                    if (response.code() == 200) {
                                        val res = response.body()
                                        if (res?.status == "success") {
                                            // Looks the post up again instead of using the bind
                                            // position, because earlier removals may have shifted
                                            // it. A result of -1 means it is already gone, so
                                            // nothing is removed.
                                            val position = postList.indexOf(post)
                                            if (position != -1) {
                                                postList.removeAt(position)
                                                // notifyItemRemoved animates just this row out, so
                                                // the whole list is not redrawn.
                                                notifyItemRemoved(position)
                                            }
                                            SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(context.getString(R.string.success_message))
                                                .setContentText(context.getString(R.string.post_deleted))
                                                .setConfirmText(context.getString(R.string.continue_message))
                                                .setConfirmClickListener { dialog ->
                                                    dialog.dismissWithAnimation()
                                                }
                                                .show()

                                        } else {
                                            Toast.makeText(
                                                context,
                                                "Error occurred. Try again later",
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                                    // Network failures are only logged, under the "ERROR LIKE"
                                    // tag, with no message to the user.
                                    Log.e("ERROR LIKE", call.toString())
                                }
                            })
                    } else if(menuItem.itemId == R.id.menu_edit) {
                        val intent = Intent(context, SocialPostEditActivity::class.java)
                        intent.putExtra("post_id", post.getPostId())
                        context.startActivity(intent)
                    }

                    // Returning true marks the menu click as handled.
                    true
                }
                popupMenu.show()
            }
        }

        /************* Open Comment ***************/
        holder.binding.textViewComment.setOnClickListener {
            // Opens the comment screen with only the post id; the count shown on this label is not
            // updated from there.
            val intent = Intent(context, SocialPostCommentActivity::class.java)
            intent.putExtra("post_id", post.getPostId())
            context.startActivity(intent)
        }

        /************* Like/Unlike a reaction ***************/
        holder.binding.textViewLike.setOnClickListener {
            // liked is the bind-local flag. It flips only in a success callback, so a second tap
            // before the response arrives sends the same kind of request again.
            if(liked) {
                // Removes the user's reaction, sending the target type "post", the post id and the
                // stored user id.
                RetrofitClient.getInstance()
                    .api
                    .socialLikeDelete(authHeader, "post", post.getPostId(), userId)
                    .enqueue(object : Callback<DefaultResponse> {
                        override fun onResponse(
                            call: Call<DefaultResponse>,
                            response: Response<DefaultResponse>
                        ) {
                            // State changes only on HTTP 200 with a body status of "success".
                            // Other status values show a toast, and other HTTP codes change
                            // nothing.
                            if (response.code() == 200) {
                                val res = response.body()
                                if (res?.status == "success") {
                                    liked = false
                                    val drawable =
                                        ContextCompat.getDrawable(context, R.drawable.ic_like)
                                    holder.binding.textViewLike.setCompoundDrawablesWithIntrinsicBounds(
                                        drawable,
                                        null,
                                        null,
                                        null
                                    )

                                    // Example: a count of 5 becomes 4. Clearing myReactions makes
                                    // a later rebind show the post as not liked.
                                    likeCount--
                                    post.reactionsCount = likeCount
                                    post.myReactions.clear()
                                    holder.binding.textViewLike.text = likeCount.toString()
                                } else {
                                    Toast.makeText(
                                        context,
                                        "Error occurred. Try again later",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        // Failures are only logged; the icon and count stay as they were.
                        override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                            Log.e("ERROR LIKE", call.toString())
                        }
                    })
            }
            else {
                // Shadows the outer userId with a fresh read of the same preference key.
                val userId = context.getSharedPreferences("kutalii", Context.MODE_PRIVATE).getString("user_id", "user_id")

                // Creates a reaction for this post with the same arguments the unlike call uses.
                RetrofitClient.getInstance()
                    .api
                    .socialLikeCreate(authHeader, "post", post.getPostId(), userId)
                    .enqueue(object : Callback<DefaultResponse> {
                        override fun onResponse(
                            call: Call<DefaultResponse>,
                            response: Response<DefaultResponse>
                        ) {
                            // The same success rule as unlike applies: HTTP 200 and a body status
                            // of "success".
                            if (response.code() == 200) {
                                val res = response.body()
                                if (res?.status == "success") {
                                    liked = true
                                    val drawable =
                                        ContextCompat.getDrawable(context, R.drawable.ic_like_checked)
                                    holder.binding.textViewLike.setCompoundDrawablesWithIntrinsicBounds(
                                        drawable,
                                        null,
                                        null,
                                        null
                                    )

                                    // Example: a count of 4 becomes 5. Adding "like" makes
                                    // myReactions non-empty, so a later rebind shows the post as
                                    // liked.
                                    likeCount++
                                    post.reactionsCount = likeCount
                                    post.myReactions.add("like")
                                    holder.binding.textViewLike.text = likeCount.toString()
                                } else {
                                    Toast.makeText(
                                        context,
                                        "Error occurred. Try again later",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        // Failures are only logged, so the label keeps its last count and icon.
                        override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                            Log.e("ERROR LIKE", call.toString())
                        }
                    })
            }
        }

    }

}
