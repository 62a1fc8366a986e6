/*
 * Adapts a mutable member list to rows of the shared member layout. onBindViewHolder hands all
 * filling to bindMember, which CommunityAdminAdapter also calls, so a change there affects both
 * lists. This adapter then always hides the remove mark.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialProfileActivity
import com.cyvorix.tkmovement.databinding.AdapterCommunityMemberBinding
import com.cyvorix.tkmovement.model.CommunityMember
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists a community's members: name, join date and avatar; a row opens the member's profile.
 */
class CommunityMemberAdapter(
    private val context: Context,
    private val memberList: MutableList<CommunityMember>
) : RecyclerView.Adapter<CommunityMemberAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterCommunityMemberBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterCommunityMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindMember(context, holder.binding, memberList[position])
        // Hidden explicitly because the shared layout also serves the admin list, where the mark
        // can be visible.
        holder.binding.linearLayoutRemove.visibility = View.GONE
    }

    override fun getItemCount(): Int = memberList.size
}

/** Fills one member row; shared by the member and admin lists. */
internal fun bindMember(context: Context, binding: AdapterCommunityMemberBinding, member: CommunityMember) {
    binding.textViewUsername.text = member.displayName
    // With no createdAt the date line is left empty. Otherwise the stamp is parsed with the same
    // input pattern used for community dates.
    val joined = member.createdAt?.let {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).parse(it)
    }
    // Shows the joined_on string, one space, then the month name and year in the device locale.
    binding.textViewDate.text = if (joined == null) "" else
        context.getString(R.string.joined_on) + " " + SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(joined)
    // avatarCustomUrl is loaded as it is, and a failed load shows the single-user placeholder.
    Glide.with(context)
        .load(member.avatarCustomUrl)
        .error(R.drawable.user)
        .into(binding.imageViewUser)
    // The listener is replaced on each bind, so a tap opens the member bound now, passed in the
    // user_id extra.
    binding.constraint.setOnClickListener {
        val intent = Intent(context, SocialProfileActivity::class.java)
        intent.putExtra("user_id", member.userId)
        context.startActivity(intent)
    }
}
