package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the backend's news: news-list-mobile by category, and the citizen reports
 * sent with news-citizen-create / news-citizen-attachment-create, kept in memory awaiting review.
 */
public class NewsEndpoints implements BackendStub.Endpoints {

    /** A news item; its JSON form is the app's News. */
    public static class News {
        public String id, title, content, category, image, formatted_date, created_at;
    }

    /** A citizen report; its JSON form is the app's CitizenReport. */
    public static class CitizenReport {
        public String id, title, content, image, latitude, longitude, status, formatted_date;
        public transient String member_id;
        public transient byte[] file;
    }

    static final String[] CATEGORIES = {"general", "politics", "business", "sports", "entertainment", "lifestyle", "citizen"};

    public final List<News> news = new ArrayList<>();
    public final List<CitizenReport> reports = new ArrayList<>();
    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        for (String category : CATEGORIES) {
            add(category, "older " + category + " story", "Earlier " + category + " news of the week.");
            add(category, "latest " + category + " headline", "Today's " + category + " news in full.");
        }
        stub.route("news-list-mobile", req -> {
            stub.endpoints(AccountEndpoints.class).authenticate(req);
            String category = req.require("category");
            List<News> out = new ArrayList<>();
            for (News n : news) if (n.category.equals(category)) out.add(0, n);
            return out;
        });
        stub.route("news-citizen-create", this::report);
        stub.route("news-citizen-attachment-create", this::report);
    }

    public News add(String category, String title, String content) {
        News n = new News();
        n.id = stub.nextId();
        n.category = category;
        n.title = title;
        n.content = content;
        n.image = "";
        n.created_at = BackendStub.isoNow();
        n.formatted_date = JobEndpoints.today();
        news.add(n);
        return n;
    }

    private Object report(Request req) {
        Account member = stub.endpoints(AccountEndpoints.class).authenticate(req);
        CitizenReport r = new CitizenReport();
        r.title = JobEndpoints.requireText(req, "title");
        r.content = JobEndpoints.requireText(req, "content");
        r.latitude = JobEndpoints.text(req, "latitude");
        r.longitude = JobEndpoints.text(req, "longitude");
        r.file = req.files.get("file");
        if (req.endpoint.equals("news-citizen-attachment-create") && (r.file == null || r.file.length == 0)) {
            throw Reply.invalid("The file field is required.");
        }
        r.id = stub.nextId();
        r.member_id = member.id;
        r.image = r.file == null ? null : req.fileNames.get("file");
        r.status = "pending";
        r.formatted_date = JobEndpoints.today();
        reports.add(r);
        return Reply.message("success", "Report sent for review");
    }
}
