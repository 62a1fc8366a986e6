/*
 * Lists JobMyApplication records, each carrying a job's title, username, type, category and
 * application date. Labels for type and category come from JobAdapter.label with the same resource
 * arrays as the job list, so both screens use the same wording. A tap opens JobDetailsActivity for
 * the job applied to.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.jobs.JobDetailsActivity
import com.cyvorix.tkmovement.databinding.AdapterJobMyApplicationBinding
import com.cyvorix.tkmovement.model.JobMyApplication

class JobMyApplicationAdapter(
    private val context: Context,
    private val applicationList: List<JobMyApplication>
) : RecyclerView.Adapter<JobMyApplicationAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterJobMyApplicationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterJobMyApplicationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val application = applicationList[position]
        holder.binding.textViewTitle.text = JobDetailsActivity.convertToTitleCase(application.title)
        holder.binding.textViewUsername.text = JobDetailsActivity.convertToTitleCase(application.member_username)
        holder.binding.textViewJobType.text = JobAdapter.label(context, R.array.job_type_keys, R.array.job_types, application.job_type)
        holder.binding.textViewJobCategory.text = JobAdapter.label(context, R.array.job_category_keys, R.array.job_categories, application.job_category)
        // The application date is shown as the model holds it, not parsed here.
        holder.binding.textViewApplicationDate.text = application.formatted_date

        // Tapping the row opens the job applied to.
        holder.binding.constraintLayout.setOnClickListener {
            val intent = Intent(context, JobDetailsActivity::class.java)
            // job_id holds the job's id rather than the application's, matching the value
            // JobAdapter sends under the same extra key.
            intent.putExtra("job_id", application.job_id)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return applicationList.size
    }
}
