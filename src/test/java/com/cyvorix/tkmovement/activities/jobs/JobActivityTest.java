/*
 * Checks the jobs screen and job creation for a signed-in member. One application is created
 * directly through the API before the screen opens, so the applications list holds one entry
 * beside the two listed jobs, and switching tabs swaps which list is visible. The create screen is
 * then built from the intent the jobs screen started, filled through its binding and submitted,
 * and the new job is found on the backend by its title.
 */
package com.cyvorix.tkmovement.activities.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.JobEndpoints;
import com.cyvorix.tkmovement.databinding.ActivityJobBinding;
import com.cyvorix.tkmovement.databinding.ActivityJobCreateBinding;
import com.cyvorix.tkmovement.network.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobActivityTest extends SignedInTest {

    @Test
    public void listsJobsAndMyApplicationsAndCreatesAJob() throws Exception {
        JobEndpoints jobs = backend.endpoints(JobEndpoints.class);
        String shopJob = jobs.jobs.keySet().iterator().next();
        // The call needs the "Bearer " prefix before the saved access token, and execute() runs it
        // synchronously so the application exists before the activity loads.
        RetrofitClient.getInstance().getApi().jobApplicationCreate("Bearer " + prefs.getString("access_token", ""),
                shopJob, "I sold tools for two years.", "0712345678", "amani@example.com").execute();

        JobActivity activity = Robolectric.buildActivity(JobActivity.class).setup().get();
        ActivityJobBinding b = activity.activityJobBinding;
        // The counts are read only once both adapters exist.
        await(() -> b.recyclerView.getAdapter() != null && b.recyclerViewApplications.getAdapter() != null);
        assertEquals(2, b.recyclerView.getAdapter().getItemCount());
        assertEquals(1, b.recyclerViewApplications.getAdapter().getItemCount());
        b.textViewApplication.performClick();
        assertEquals(View.VISIBLE, b.recyclerViewApplications.getVisibility());
        assertEquals(View.GONE, b.recyclerView.getVisibility());

        b.buttonCreateJob.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Building from the captured intent opens the create screen exactly as the jobs screen
        // asked.
        JobCreateActivity create = Robolectric.buildActivity(JobCreateActivity.class, next).setup().get();
        ActivityJobCreateBinding c = create.activityJobCreateBinding;
        c.editTextTitle.setText("Driver");
        c.editTextDescription.setText("Drive the cooperative's truck.");
        select(c.spinnerConstituency, 4, 1);
        // Category position 10 and job type position 1 are expected to be saved as "driver_jobs"
        // and "full-time".
        c.spinnerJobCategory.setSelection(10);
        c.spinnerJobType.setSelection(1);
        c.editTextDateApplicationDeadlineDate.setText("2027-03-01");
        c.buttonSubmit.performClick();
        await(create::isFinishing);

        // The job is found by title, and member_username is expected to be the signed-in user's
        // name; the resume option is never touched, so require_resume is expected to be "0".
        JobEndpoints.Job created = jobs.jobs.values().stream().filter(j -> j.title.equals("Driver")).findFirst().get();
        assertEquals("amani", created.member_username);
        assertEquals("driver_jobs", created.job_category);
        assertEquals("full-time", created.job_type);
        assertEquals("0", created.require_resume);
    }
}
