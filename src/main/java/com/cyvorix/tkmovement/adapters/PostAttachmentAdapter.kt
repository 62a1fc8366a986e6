/*
 * Shows one thumbnail per attachment and deletes an attachment on the server when the user taps it
 * and confirms. The picture depends on fileType: images and videos load from SocialServer.fileUrl,
 * each with its own error drawable, and "file" shows a fixed background. The delete request
 * carries a bearer token read from shared preferences. When the server confirms, the item is
 * removed from the adapter's list and its id from the host activity's fileIds, then RecyclerView
 * is notified. The list and that fileIds collection are the state this adapter shares with its
 * caller.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.bumptech.glide.Glide
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialPostCommentActivity
import com.cyvorix.tkmovement.activities.social.SocialPostCreateActivity
import com.cyvorix.tkmovement.databinding.AdapterPostAttachmentBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.PostAttachment
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.cyvorix.tkmovement.utils.SocialServer

/**
 * Binds a post's attachments. Deleting one removes it from the list passed in, so the caller's
 * list shrinks too, and from the file ids the post or comment screen sends.
 */
class PostAttachmentAdapter(
    val context: Context,
    private val postAttachmentList: MutableList<PostAttachment>
    ) : RecyclerView.Adapter<PostAttachmentAdapter.ViewHolder>() {

    /**
     * Holds only the binding; every per-item setting, including the click listener, is applied in
     * onBindViewHolder.
     */
    class ViewHolder(
        val binding: AdapterPostAttachmentBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterPostAttachmentBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val attachment = postAttachmentList[position]
        val fileId = attachment.fileId
        // fileType is compared as an exact string, and any value other than these three loads
        // nothing into the view.
        if(attachment.fileType == "image") {
            Glide.with(context)
                .load(SocialServer.fileUrl(fileId))
                .error(R.drawable.image_placeholder)
                .into(holder.binding.imageView)
        } else if(attachment.fileType == "video") {
            // Videos use the same file URL as images, so Glide draws whatever frame it can decode,
            // or video_placeholder if it can't.
            Glide.with(context)
                .load(SocialServer.fileUrl(fileId))
                .error(R.drawable.video_placeholder)
                .into(holder.binding.imageView)
        } else if(attachment.fileType == "file") {
            Glide.with(context)
                .load(R.drawable.pdf_background)
                .into(holder.binding.imageView)
        }
        // Tapping an attachment asks for confirmation, then deletes the file on the server
        holder.binding.imageView.setOnClickListener {
            val pDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
            pDialog.setTitleText(context.getString(R.string.delete_file_title))
                .setContentText(context.getString(R.string.delete_file_message))
                .setConfirmText(context.getString(R.string.continue_message))
                .setConfirmClickListener { sDialog ->
                    sDialog.dismissWithAnimation()
                    // The token is read when the user confirms, not at bind, so the value current
                    // at that moment is used. If the key is absent, the default makes the header
                    // "Bearer access_token".
                    val sharePrefs = context.getSharedPreferences(
                        "kutalii", Context.MODE_PRIVATE
                    )
                    val token = "Bearer " + sharePrefs
                        .getString("access_token", "access_token")
                    RetrofitClient
                        .getInstance().api.postFileDelete(token,
                            attachment.fileId
                        ).enqueue(object : Callback<DefaultResponse> {
                            override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                                // Other HTTP codes are ignored silently. A 200 whose status isn't
                                // "success", or whose body is null, shows the toast.
                                if (response.code() == 200) {
                                    val deleteResponse = response.body()
                                    if (deleteResponse?.status == "success") {
                                        // The position is looked up in the list when the response
                                        // arrives, not at bind, because earlier removals may have
                                        // shifted it.
                                        val index = postAttachmentList.indexOfFirst { it === attachment }
                                        // index is -1 when this attachment is already gone, for
                                        // example when it was tapped twice and both deletes
                                        // succeeded. In that case the list and the notification
                                        // are left alone.
                                        if (index >= 0) {
                                            postAttachmentList.removeAt(index)
                                        }
                                        ((context as? SocialPostCreateActivity)?.fileIds ?: (context as? SocialPostCommentActivity)?.fileIds)?.remove(attachment.fileId)
                                        // The notification comes after the list change so that
                                        // getItemCount already returns the smaller size.
                                        if (index >= 0) {
                                            notifyItemRemoved(index)
                                        }
                                    } else {
                                        Toast.makeText(context, "Error occurred. Try again later", Toast.LENGTH_SHORT).show()
                                    }
                                }
                            }

                            override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                                // A network failure is only logged: the item stays and the user
                                // sees nothing.
                                Log.e("ERROR LIKE", call.toString())
                            }

                        })
                }
                .setCancelText("Cancel")
                .show()
        }
    }

    /**
     * The size is read from the shared mutable list, so deletions show up at once.
     */
    override fun getItemCount(): Int {
        return  postAttachmentList.size
    }
}
