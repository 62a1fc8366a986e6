package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's donations and fundraising: donation-create-mobile (money
 * or an item), fundraise-list-mobile, fundraise-details and fundraise-create-payment. Donations,
 * fundraises and payments are kept in memory; a payment adds to the fundraise's collected amount.
 */
public class DonationEndpoints implements BackendStub.Endpoints {

    /** A fundraise; its JSON form is the app's Fundraise. */
    public static class Fundraise {
        public String id, title, description, target_amount, amount_collected, target_date;
    }

    /** Recorded donations and payments: the member's id and the request's fields. */
    public final List<Map<String, String>> donations = new ArrayList<>();
    public final List<Map<String, String>> payments = new ArrayList<>();
    public final Map<String, Fundraise> fundraises = new LinkedHashMap<>();
    private AccountEndpoints accounts;

    @Override
    public void register(BackendStub stub) {
        accounts = stub.endpoints(AccountEndpoints.class);
        add(stub, "Campaign office rent", "Rent for the district office this year", "2400000", "900000", "31 Jan 2027");
        add(stub, "Flood relief", "Food and blankets for families hit by the floods", "5000000", "0", "28 Feb 2027");

        stub.route("donation-create-mobile", this::donate);
        stub.route("fundraise-list-mobile", req -> {
            accounts.authenticate(req);
            return new ArrayList<>(fundraises.values());
        });
        stub.route("fundraise-details", req -> {
            accounts.authenticate(req);
            Fundraise f = fundraises.get(req.require("id"));
            if (f == null) throw new Reply(404, BackendStub.message("error", "Fundraise not found"));
            return f;
        });
        stub.route("fundraise-create-payment", this::pay);
    }

    private void add(BackendStub stub, String title, String description, String target, String collected, String date) {
        Fundraise f = new Fundraise();
        f.id = stub.nextId();
        f.title = title;
        f.description = description;
        f.target_amount = target;
        f.amount_collected = collected;
        f.target_date = date;
        fundraises.put(f.id, f);
    }

    /** A positive amount, or a refusal. */
    private static BigDecimal amount(Request req) {
        try {
            BigDecimal amount = new BigDecimal(req.require("amount"));
            if (amount.signum() > 0) return amount;
        } catch (NumberFormatException ignored) {
        }
        throw Reply.invalid("The amount must be a positive number.");
    }

    private Map<String, String> record(Account a, Request req) {
        Map<String, String> entry = new LinkedHashMap<>(req.fields);
        entry.put("member_id", a.id);
        return entry;
    }

    private Object donate(Request req) {
        Account a = accounts.authenticate(req);
        String type = req.require("type");
        if (type.equals("money")) {
            amount(req);
        } else if (type.equals("item")) {
            req.require("description");
            req.require("phone_number");
        } else {
            return Reply.invalid("The selected type is invalid.");
        }
        donations.add(record(a, req));
        return Reply.message("success", "Donation received");
    }

    private Object pay(Request req) {
        Account a = accounts.authenticate(req);
        Fundraise f = fundraises.get(req.require("fundraise_id"));
        if (f == null) return Reply.message("error", "Fundraise not found");
        f.amount_collected = new BigDecimal(f.amount_collected).add(amount(req)).toPlainString();
        payments.add(record(a, req));
        return Reply.message("success", "Payment received");
    }
}
