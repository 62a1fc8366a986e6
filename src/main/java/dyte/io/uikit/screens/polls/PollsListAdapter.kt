/*
 * Shows poll messages in a RecyclerView, one card per poll with one inflated row per answer
 * option. ListAdapter diffs each new list with PollsListDiffCallback, onCreateViewHolder inflates
 * the card, and onBindViewHolder passes each poll to PollViewHolder.bindView, which rebuilds the
 * option rows from scratch. The lazily read meeting client supplies the local user's id, the
 * voting permission and the vote call. A user who has already voted sees their choice checked and
 * the boxes locked; otherwise checking an option sends a vote.
 */
package dyte.io.uikit.screens.polls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.DyteCheckBox

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DytePollOption
import dyte.io.uikit.utils.ViewUtils.setBackground

internal class PollsListAdapter :
    ListAdapter<DytePollMessage, PollsListAdapter.PollViewHolder>(PollsListDiffCallback()) {

    /**
     * Resolved on first access, so the builder's meeting must be set before any item is bound.
     */
    private val meeting: DyteMobileClient by lazy {
        DyteUIKitBuilder.dyteUIKit.meeting
    }

    override fun onBindViewHolder(holder: PollViewHolder, position: Int) {
        holder.bindView(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.list_item_poll, parent, false)
        return PollViewHolder(itemView)
    }

    inner class PollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val pollCreatorTextView: TextView =
            itemView.findViewById(R.id.poll_text_view_creator)
        private val pollQuestionTextView: TextView =
            itemView.findViewById(R.id.poll_text_view_question)
        private val pollOptionsContainer: LinearLayout = itemView
            .findViewById(R.id.poll_options_container)
        private val pollContainer: LinearLayout = itemView.findViewById(R.id.llPollContainer)

        // Returns the index of the option the given user voted for, or -1 if none.
        private fun findUserSelectedOptionIndex(
            userId: String,
            pollOptions: List<DytePollOption>
        ): Int {
            // Scans options in order and returns on the first match, so if the user is listed
            // under several options the lowest index wins; e.g. votes under options 1 and 3 give
            // 1.
            for (i in pollOptions.indices) {
                for (voter in pollOptions[i].votes) {
                    if (voter.id == userId) {

                        return i
                    }
                }
            }
            return -1
        }

        fun bindView(dytePollMessage: DytePollMessage) {
            pollCreatorTextView.text = "Poll by ${dytePollMessage.createdBy}"
            pollQuestionTextView.text = dytePollMessage.question
            pollQuestionTextView.setTextColor(tokens.colors.text.onBackground.shade600)
            pollContainer.setBackground(tokens.borderRadius, tokens.colors.background.shade1000)
            // Holders are recycled, so rows from a previously bound poll are cleared before new
            // ones are added; without this, rows would pile up across binds.
            if (pollOptionsContainer.childCount != 0) {
                pollOptionsContainer.removeAllViews()
            }
            val currentUserVote = findUserSelectedOptionIndex(
                meeting.localUser.userId,
                dytePollMessage.options
            )
            val isAlreadyVoted = currentUserVote != -1
            dytePollMessage.options.forEachIndexed { index, dytePollOption ->
                val pollOptionView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.list_item_poll_option, pollOptionsContainer, false)
                pollOptionView.setBackground(tokens.borderRadius, tokens.colors.background.shade900)
                val pollOptionCheckBox =
                    pollOptionView.findViewById<DyteCheckBox>(R.id.poll_option_checkbox)
                pollOptionView.findViewById<TextView>(R.id.poll_option_text_view).text =
                    dytePollOption.text
                val pollOptionVoteCountTextView =
                    pollOptionView.findViewById<TextView>(R.id.poll_option_text_view_vote_count)
                // When the user has voted, only the chosen row is checked and every box is made
                // unclickable; no vote listener is attached in this branch.
                if (isAlreadyVoted) {
                    if (index == currentUserVote) {
                        pollOptionCheckBox.isChecked = true
                    }
                    pollOptionCheckBox.isClickable = false
                } else {
                    // Only a change to checked sends a vote; unchecking sends nothing, and a
                    // failing vote call is just printed.
                    pollOptionCheckBox.setOnCheckedChangeListener { _, isChecked: Boolean ->
                        if (isChecked) {
                            try {
                                meeting.polls.vote(dytePollMessage, dytePollOption)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                // The count stays blank only while votes are hidden and the user has not voted;
                // e.g. with hideVotes true and a count of 4, the row shows "" before voting and
                // "(4)" after.
                pollOptionVoteCountTextView.text =
                    if (dytePollMessage.hideVotes && !isAlreadyVoted)
                        ""
                    else
                        "(${dytePollOption.count})"
                // Set on every row whatever the vote state, so users without vote permission see
                // disabled boxes.
                pollOptionCheckBox.isEnabled = meeting.localUser.permissions.polls.canVote
                pollOptionsContainer.addView(pollOptionView)
            }
        }
    }
}
