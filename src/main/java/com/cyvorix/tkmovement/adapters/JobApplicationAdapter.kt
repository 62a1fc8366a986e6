/*
 * Shows the applications received for a job as read-only rows. Each row holds the applicant's
 * username, passed through JobDetailsActivity.convertToTitleCase, and the date string as the model
 * holds it. No click listener is set, so tapping a row does nothing.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.activities.jobs.JobDetailsActivity
import com.cyvorix.tkmovement.databinding.AdapterJobApplicationBinding
import com.cyvorix.tkmovement.model.JobApplication

class JobApplicationAdapter(
    private val context: Context,
    private val jobApplicationList: List<JobApplication>
) : RecyclerView.Adapter<JobApplicationAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterJobApplicationBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterJobApplicationBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val application = jobApplicationList[position]
        holder.binding.textViewUsername.text = JobDetailsActivity.convertToTitleCase(application.member_username)
        // formatted_date is displayed without parsing, so its format is whatever the model
        // carries.
        holder.binding.textViewDate.text = application.formatted_date
    }

    override fun getItemCount(): Int {
        return jobApplicationList.size
    }
}
