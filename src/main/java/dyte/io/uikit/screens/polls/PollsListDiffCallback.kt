package dyte.io.uikit.screens.polls

import androidx.recyclerview.widget.DiffUtil

import io.evbenor.core.feat.DytePollMessage

/**
 * Polls keep their list position while their id matches; the contents check decides whether the
 * row is rebound.
 */
class PollsListDiffCallback: DiffUtil.ItemCallback<DytePollMessage>() {

    override fun areItemsTheSame(oldItem: DytePollMessage, newItem: DytePollMessage): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Compares whether contents of two Poll messages is the same or not.
     *
     * The function unfolds the {@code question}, {@code options} fields of each Poll and
     * compares the content of each of them. Returns false if there is any discrepancy between
     * the two Polls.
     *
     * @param oldItem The old item
     * @param newItem The new item
     * @return true if both items have the same content, otherwise false
     */
    override fun areContentsTheSame(oldItem: DytePollMessage, newItem: DytePollMessage): Boolean {
        // The creator and the hide-votes flag are not compared, so a change to only those leaves
        // the row unrebound.
        if (oldItem.question != newItem.question) {
            return false
        }

        if (oldItem.options.size != newItem.options.size) {
            return false
        } else {
            oldItem.options.forEachIndexed { index, dytePollOption ->
                val newItemOption = newItem.options[index]
                if (dytePollOption.text != newItemOption.text) {
                    return false
                }

                if (dytePollOption.count != newItemOption.count) {
                    return false
                }

                // Vote lists are compared in order, so the same voters in a different order count
                // as changed.
                if (dytePollOption.votes.size != newItemOption.votes.size) {
                    return false
                } else {
                    dytePollOption.votes.forEachIndexed { position, voterId ->
                        val newPositionVoterId = newItemOption.votes[position]
                        if (voterId != newPositionVoterId) {
                            return false
                        }
                    }
                }
            }
        }

        return true
    }
}
