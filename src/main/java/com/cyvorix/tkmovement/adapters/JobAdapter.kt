/*
 * Binds Job items to rows. The server keys for type and category become display labels through
 * label, which JobMyApplicationAdapter also uses. Title and username go through
 * JobDetailsActivity.convertToTitleCase, and the deadline is shown as received. A row tap starts
 * JobDetailsActivity with the job_id extra.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.jobs.JobDetailsActivity
import com.cyvorix.tkmovement.databinding.AdapterJobBinding
import com.cyvorix.tkmovement.model.Job

class JobAdapter(
    private val context: Context,
    private val jobList: List<Job>
) : RecyclerView.Adapter<JobAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterJobBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterJobBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val job = jobList[position]
        holder.binding.textViewTitle.text = JobDetailsActivity.convertToTitleCase(job.title)
        holder.binding.textViewUsername.text = JobDetailsActivity.convertToTitleCase(job.member_username)
        // Type and category each use their own pair of arrays: a keys array of server values and a
        // labels array in the same order.
        holder.binding.textViewJobType.text = label(context, R.array.job_type_keys, R.array.job_types, job.job_type)
        holder.binding.textViewJobCategory.text = label(context, R.array.job_category_keys, R.array.job_categories, job.job_category)
        holder.binding.textViewDeadlineDate.text = job.application_deadline

        // Tapping the row opens the job by its id.
        holder.binding.constraintLayout.setOnClickListener {
            val intent = Intent(context, JobDetailsActivity::class.java)
            // JobMyApplicationAdapter uses the same extra key, so both lists open the details
            // screen the same way.
            intent.putExtra("job_id", job.id)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return jobList.size
    }

    companion object {
        /** The label of a server key: the entry of [labels] at the key's index in [keys], or "" for an unknown key. */
        fun label(context: Context, keys: Int, labels: Int, key: String?): String {
            // Both arrays are read from resources on every call. indexOf compares with equals, so
            // matching is exact and case-sensitive, and a null key finds no match.
            val index = context.resources.getStringArray(keys).indexOf(key)
            return if (index > 0) context.resources.getStringArray(labels)[index] else ""
        }
    }
}
