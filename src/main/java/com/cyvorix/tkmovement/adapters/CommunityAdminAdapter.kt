/*
 * Fills each row through bindMember, so name, join date, avatar and the tap to the profile match
 * the plain member list. The only difference is the remove mark, which is decided per member on
 * every bind.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.databinding.AdapterCommunityMemberBinding
import com.cyvorix.tkmovement.model.CommunityMember

/**
 * The member list an admin of the community sees: the same rows, with the remove mark on every
 * member who is not an admin. The backend has no call to remove a member, so the mark only shows.
 */
class CommunityAdminAdapter(
    private val context: Context,
    private val memberList: MutableList<CommunityMember>
) : RecyclerView.Adapter<CommunityAdminAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterCommunityMemberBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterCommunityMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val member = memberList[position]
        bindMember(context, holder.binding, member)
        // Set in both directions on every bind, because a recycled row may carry the previous
        // member's visibility. Admins never show the mark.
        holder.binding.linearLayoutRemove.visibility = if (member.isIs_admin) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = memberList.size
}
