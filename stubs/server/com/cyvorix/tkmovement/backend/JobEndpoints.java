package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the backend's jobs board: job-list-mobile, job-search-mobile, job-details,
 * job-create-mobile, job-applications, job-applications-user, job-application-create and
 * job-application-attachment-create. Jobs and applications are kept in memory.
 */
public class JobEndpoints implements BackendStub.Endpoints {

    /** A job; its JSON form is the app's Job. */
    public static class Job {
        public String id, title, description, member_id, member_username, member_image, job_type, job_category,
                constituency_id, application_deadline, require_resume, formatted_date;
        public int job_application_count;
    }

    /** An application; its JSON form is the app's JobApplication. */
    public static class Application {
        public String id, job_id, member_id, member_username, member_image, introduction, phone_number, email_address,
                attachment, read_status, formatted_date;
        public transient byte[] file;
    }

    static final String[] TYPES = {"full-time", "part-time", "casual", "contract", "one-off"};

    public final Map<String, Job> jobs = new LinkedHashMap<>();
    public final List<Application> applications = new ArrayList<>();
    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        String kawe = stub.endpoints(AreaEndpoints.class).children("constituency", "*").get(0).id;
        add("Shop assistant", "Serve customers at a hardware shop.", "neema", "part-time", "retail_jobs", kawe, "2027-01-31", "0");
        add("Accountant", "Keep the books of a small cooperative.", "neema", "full-time", "accounting_&_finance_jobs", kawe, "2027-02-28", "1");

        stub.route("job-list-mobile", req -> list(stub.endpoints(AccountEndpoints.class).authenticate(req), "", "", ""));
        stub.route("job-search-mobile", req -> list(stub.endpoints(AccountEndpoints.class).authenticate(req),
                text(req, "title"), text(req, "constituency_id"), text(req, "job_category")));
        stub.route("job-details", req -> {
            stub.endpoints(AccountEndpoints.class).authenticate(req);
            return job(req.require("id"));
        });
        stub.route("job-create-mobile", this::create);
        stub.route("job-applications", req -> {
            stub.endpoints(AccountEndpoints.class).authenticate(req);
            String jobId = job(req.require("job_id")).id;
            List<Application> out = new ArrayList<>();
            for (Application a : applications) if (a.job_id.equals(jobId)) out.add(a);
            return out;
        });
        stub.route("job-applications-user", this::myApplications);
        stub.route("job-application-create", this::apply);
        stub.route("job-application-attachment-create", this::apply);
    }

    private Job add(String title, String description, String username, String type, String category, String constituency,
                    String deadline, String requireResume) {
        Job j = new Job();
        j.id = stub.nextId();
        j.title = title;
        j.description = description;
        j.member_username = username;
        j.job_type = type;
        j.job_category = category;
        j.constituency_id = constituency;
        j.application_deadline = deadline;
        j.require_resume = requireResume;
        j.formatted_date = today();
        jobs.put(j.id, j);
        return j;
    }

    /** The jobs, newest first, whose title holds the text and whose constituency and category match ("" matches any). */
    private List<Job> list(Account member, String title, String constituency, String category) {
        List<Job> out = new ArrayList<>();
        for (Job j : jobs.values()) {
            if (!j.title.toLowerCase(Locale.ROOT).contains(title.toLowerCase(Locale.ROOT))) continue;
            if (!constituency.isEmpty() && !constituency.equals(j.constituency_id)) continue;
            if (!category.isEmpty() && !category.equals(j.job_category)) continue;
            out.add(0, j);
        }
        return out;
    }

    private Job job(String id) {
        Job j = jobs.get(id);
        if (j == null) throw new Reply(404, BackendStub.message("error", "Job not found"));
        return j;
    }

    private Object create(Request req) {
        Account member = stub.endpoints(AccountEndpoints.class).authenticate(req);
        String title = req.require("title");
        String description = req.require("description");
        String constituency = req.require("constituency_id");
        if (!stub.endpoints(AreaEndpoints.class).isPlace("constituency", constituency)) throw Reply.invalid("The selected constituency is invalid.");
        String type = req.require("job_type");
        if (!List.of(TYPES).contains(type)) throw Reply.invalid("The selected job type is invalid.");
        String deadline = req.require("application_deadline");
        if (!deadline.matches("\\d{4}-\\d{2}-\\d{2}")) throw Reply.invalid("The application deadline must be a date (yyyy-mm-dd).");
        String resume = req.get("require_resume");
        Job j = add(title, description, member.username, type, req.require("job_category"), constituency, deadline,
                "1".equals(resume) || "true".equals(resume) ? "1" : "0");
        j.member_id = member.id;
        j.member_image = member.image;
        return Reply.message("success", "Job posted");
    }

    private Object apply(Request req) {
        Account member = stub.endpoints(AccountEndpoints.class).authenticate(req);
        Job j = job(requireText(req, "job_id"));
        byte[] file = req.files.get("file");
        if (req.endpoint.equals("job-application-attachment-create") && (file == null || file.length == 0)) {
            throw Reply.invalid("The file field is required.");
        }
        if ("1".equals(j.require_resume) && file == null) return Reply.message("error", "This job requires a resume");
        for (Application a : applications) {
            if (a.job_id.equals(j.id) && a.member_id.equals(member.id)) return Reply.message("error", "You have already applied for this job");
        }
        Application a = new Application();
        a.id = stub.nextId();
        a.job_id = j.id;
        a.member_id = member.id;
        a.member_username = member.username;
        a.member_image = member.image;
        a.introduction = requireText(req, "introduction");
        a.phone_number = requireText(req, "phone_number");
        a.email_address = requireText(req, "email_address");
        a.file = file;
        a.attachment = file == null ? null : req.fileNames.get("file");
        a.read_status = "0";
        a.formatted_date = today();
        applications.add(a);
        j.job_application_count++;
        return Reply.message("success", "Application sent");
    }

    /** The member's own applications, with their job's title, poster, type and category (the app's JobMyApplication). */
    private Object myApplications(Request req) {
        Account member = stub.endpoints(AccountEndpoints.class).authenticate(req);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Application a : applications) {
            if (!a.member_id.equals(member.id)) continue;
            Job j = jobs.get(a.job_id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("job_id", j.id);
            m.put("title", j.title);
            m.put("member_username", j.member_username);
            m.put("job_type", j.job_type);
            m.put("job_category", j.job_category);
            m.put("formatted_date", a.formatted_date);
            out.add(0, m);
        }
        return out;
    }

    /** A field's text, "" when absent. */
    static String text(Request req, String name) {
        String v = req.get(name);
        return v == null ? "" : v.trim();
    }

    static String requireText(Request req, String name) {
        String v = text(req, name);
        if (v.trim().isEmpty()) throw Reply.invalid("The " + name.replace('_', ' ') + " field is required.");
        return v.trim();
    }

    static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
    }
}
