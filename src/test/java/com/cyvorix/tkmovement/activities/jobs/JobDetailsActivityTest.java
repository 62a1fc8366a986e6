/*
 * Drives the job details screen against the backend from SignedInTest: it opens one seeded job,
 * checks what each tab shows, then follows the apply button into the application form, attaches a
 * resume through a simulated document pick and submits. Both activities load over the network, so
 * each check after a start or a click waits through await. The test ends by reading the backend's
 * stored application and the job's counter, which agree with the screen only if the form sent the
 * picked file's name and bytes.
 */
package com.cyvorix.tkmovement.activities.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.JobEndpoints;
import com.cyvorix.tkmovement.databinding.ActivityJobApplicationBinding;
import com.cyvorix.tkmovement.databinding.ActivityJobDetailsBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class JobDetailsActivityTest extends SignedInTest {

    @Test
    public void showsTheJobInTabsAndAppliesWithAResume() throws Exception {
        JobEndpoints jobs = backend.endpoints(JobEndpoints.class);
        // The job is found by title rather than id, so the test does not depend on how the backend
        // numbers its seeded jobs; get() throws if no job has that title.
        JobEndpoints.Job accountant = jobs.jobs.values().stream().filter(j -> j.title.equals("Accountant")).findFirst().get();

        Intent open = new Intent().putExtra("job_id", accountant.id);
        JobDetailsActivity activity = Robolectric.buildActivity(JobDetailsActivity.class, open).setup().get();
        ActivityJobDetailsBinding b = activity.activityJobDetailsBinding;
        // Both parts are needed: the title shows the job has loaded, and the adapter shows the
        // applications list has been bound, which the later tab checks read.
        await(() -> b.textViewTitle.getText().length() > 0 && b.recyclerView.getAdapter() != null);
        assertEquals("Keep the books of a small cooperative.", b.textViewDescription.getText().toString());
        b.textViewTabDetails.performClick();
        assertEquals(View.VISIBLE, b.linearLayoutDetails.getVisibility());
        assertEquals("Accounting & Finance", b.textViewJobCategory.getText().toString());
        assertEquals("Full-time", b.textViewJobType.getText().toString());
        b.textViewTabApplications.performClick();
        assertEquals(View.VISIBLE, b.recyclerView.getVisibility());
        // No one has applied yet, so the list is empty; after the submission below the job's
        // counter is expected to read 1.
        assertEquals(0, b.recyclerView.getAdapter().getItemCount());

        b.buttonSubmit.performClick();
        Intent apply = shadowOf(activity).getNextStartedActivity();
        assertEquals(accountant.id, apply.getStringExtra("job_id"));
        JobApplicationActivity form = Robolectric.buildActivity(JobApplicationActivity.class, apply).setup().get();
        ActivityJobApplicationBinding f = form.activityJobApplicationBinding;
        f.editTextIntroduction.setText("Five years of bookkeeping.");
        f.editTextPhoneNumber.setText("0712345678");
        f.editTextEmail.setText("amani@example.com");
        f.textViewResume.performClick();
        // The resume row starts a picker for a result; the test answers that request itself with
        // receiveResult, so no chooser ever runs.
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        Uri resume = Uri.parse("content://documents/cv.pdf");
        // The bytes are registered before the result is delivered, so they are there whenever the
        // form opens the Uri.
        shadowOf(form.getContentResolver()).registerInputStream(resume, new ByteArrayInputStream("%PDF-1.4".getBytes()));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(resume));
        f.buttonSubmit.performClick();
        await(form::isFinishing);

        JobEndpoints.Application a = jobs.applications.get(0);
        assertEquals("Five years of bookkeeping.", a.introduction);
        // The stored attachment name is expected to be the Uri's last path segment, cv.pdf.
        assertEquals("cv.pdf", a.attachment);
        assertArrayEquals("%PDF-1.4".getBytes(), a.file);
        // accountant is the object held in the backend's own map, so the count it now holds
        // reflects the submission without a second lookup.
        assertEquals(1, accountant.job_application_count);
    }
}
