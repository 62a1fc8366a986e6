/*
 * Keeps accounts in memory by phone number, seeds one verified account on register, and maps each
 * login's random UUID token to its account. Verification codes are six random digits: a resend
 * replaces the code and a successful verification clears it. create uses stub.nextId, so it only
 * works after register has set stub.
 */
package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the backend's accounts: account-login, account-verification,
 * account-verification-code, account-profile-details. Members are kept in memory; login hands out
 * bearer tokens that the other parts check through {@link #authenticate}.
 */
public class AccountEndpoints implements BackendStub.Endpoints {

    /** A member; its JSON form is the app's AuthenticatedUser (the transient fields stay secret). */
    public static class Account {
        public String id, username, first_name, middle_name, last_name, phone_number, email, image;
        public boolean movement_member, tk_ambassador, account_verified;
        public transient String password, verification_code, chat_token;
    }

    /** Members by phone number. */
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        // A verified member to sign in with on a fresh start.
        create("amani", "Amani", "Juma", "0712345678", "password").account_verified = true;

        stub.route("account-login", this::login);
        stub.route("account-verification", this::verify);
        stub.route("account-verification-code", this::resendCode);
        stub.route("account-profile-details", this::authenticate);
    }

    /** Adds a member whose account still awaits its verification code. */
    public Account create(String username, String firstName, String lastName, String phone, String password) {
        Account a = new Account();
        a.id = stub.nextId();
        a.username = username;
        a.first_name = firstName;
        a.last_name = lastName;
        a.phone_number = phone;
        a.password = password;
        a.chat_token = UUID.randomUUID().toString();
        a.verification_code = newCode();
        accounts.put(phone, a);
        return a;
    }

    /** The member whose bearer token the request carries; refuses with 401 otherwise. */
    public Account authenticate(Request req) {
        Account a = tokens.get(req.bearer());
        if (a == null) throw new Reply(401, BackendStub.message("error", "Unauthenticated."));
        return a;
    }

    private Object login(Request req) {
        String phone = req.require("phone_number");
        String password = req.require("password");
        Account a = accounts.get(phone);
        if (a == null || !a.password.equals(password)) {
            return Reply.message("error", "Wrong phone number or password");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        Map<String, Object> answer = BackendStub.message("success", "Logged in");
        answer.put("access_token", token);
        answer.put("chat_token", a.chat_token);
        answer.put("user", a);
        return answer;
    }

    private Object verify(Request req) {
        Account a = authenticate(req);
        String code = req.require("verification_code");
        if (a.account_verified) return Reply.message("success", "Account already verified");
        if (!code.equals(a.verification_code)) return Reply.message("error", "Invalid verification code");
        a.account_verified = true;
        a.verification_code = null;
        return Reply.message("success", "Account verified");
    }

    private Object resendCode(Request req) {
        Account a = authenticate(req);
        if (a.account_verified) return Reply.message("error", "Account already verified");
        a.verification_code = newCode();
        return Reply.message("success", "A new verification code was sent to " + a.phone_number);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1_000_000));
    }
}
