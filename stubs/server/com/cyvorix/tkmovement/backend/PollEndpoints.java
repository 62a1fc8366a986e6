package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.BackendStub.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's polls: poll-list-mobile answers the polls open to the
 * member asking, kept in memory.
 */
public class PollEndpoints implements BackendStub.Endpoints {

    /** A poll; its JSON form is the app's Poll. */
    public static class Poll {
        public String id, title, question_count, url, formatted_date;
    }

    public final List<Poll> polls = new ArrayList<>();

    @Override
    public void register(BackendStub stub) {
        AccountEndpoints accounts = stub.endpoints(AccountEndpoints.class);
        add(stub, "Priorities for the next term", "5", "14 Dec 2026");
        add(stub, "Youth employment survey", "8", "10 Dec 2026");

        stub.route("poll-list-mobile", req -> {
            if (!accounts.authenticate(req).id.equals(req.require("member_id"))) {
                return Reply.message("error", "You can only list your own polls");
            }
            return polls;
        });
    }

    private void add(BackendStub stub, String title, String questions, String date) {
        Poll p = new Poll();
        p.id = stub.nextId();
        p.title = title;
        p.question_count = questions;
        p.formatted_date = date;
        p.url = stub.url() + "poll-questionnaire?id=" + p.id;
        polls.add(p);
    }
}
