package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for the backend's own-account changes and ambassadors: account-profile-edit,
 * account-profile-image-edit, account-profile-update-password, ambassador-register and
 * ambassador-register-member. Works on the members of {@link AccountEndpoints}; uploaded pictures
 * and the movement details of registered members are kept in memory.
 */
public class MemberEndpoints implements BackendStub.Endpoints {

    /** Uploaded profile pictures by member id. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Movement details (the form's fields) of the members registered by ambassadors, by member id. */
    public final Map<String, Map<String, String>> registrations = new LinkedHashMap<>();
    private AccountEndpoints accounts;
    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        accounts = stub.endpoints(AccountEndpoints.class);
        stub.route("account-profile-edit", this::editProfile);
        stub.route("account-profile-image-edit", this::editImage);
        stub.route("account-profile-update-password", this::updatePassword);
        stub.route("ambassador-register", this::becomeAmbassador);
        stub.route("ambassador-register-member", this::registerMember);
    }

    /** A refusal when another member already holds this username or phone number. */
    private Object taken(Account self, String username, String phone) {
        for (Account other : accounts.accounts.values()) {
            if (other == self) continue;
            if (other.username.equalsIgnoreCase(username)) return Reply.message("error", "The username has already been taken.");
            if (other.phone_number.equals(phone)) return Reply.message("error", "The phone number has already been taken.");
        }
        return null;
    }

    private Object editProfile(Request req) {
        Account a = accounts.authenticate(req);
        String username = req.require("username"), phone = req.require("phone_number");
        String first = req.require("first_name"), last = req.require("last_name");
        Object refusal = taken(a, username, phone);
        if (refusal != null) return refusal;
        accounts.accounts.remove(a.phone_number);
        a.username = username;
        a.first_name = first;
        a.middle_name = req.get("middle_name");
        a.last_name = last;
        a.phone_number = phone;
        a.email = req.get("email");
        accounts.accounts.put(phone, a);
        return Reply.message("success", "Profile updated");
    }

    private Object editImage(Request req) {
        Account a = accounts.authenticate(req);
        byte[] image = req.files.get("image");
        if (image == null || image.length == 0) return Reply.invalid("The image field is required.");
        images.put(a.id, image);
        a.image = stub.url() + "storage/profile/" + a.id + "-" + System.currentTimeMillis() + ".jpg";
        return Reply.message("success", "Profile image updated");
    }

    private Object updatePassword(Request req) {
        Account a = accounts.authenticate(req);
        String password = req.require("password");
        if (!a.password.equals(req.require("current_password"))) return Reply.message("error", "The current password is incorrect");
        if (password.length() < 6) return Reply.message("error", "The password must be at least 6 characters.");
        a.password = password;
        return Reply.message("success", "Password updated");
    }

    private Object becomeAmbassador(Request req) {
        Account a = accounts.authenticate(req);
        if (!a.movement_member) return Reply.message("error", "Only members of the movement can become ambassadors");
        a.tk_ambassador = true;
        return Reply.message("success", "You are now an ambassador");
    }

    private Object registerMember(Request req) {
        Account ambassador = accounts.authenticate(req);
        if (!ambassador.tk_ambassador) return Reply.message("error", "Only ambassadors can register members");
        if (req.files.get("image") == null) return Reply.invalid("The image field is required.");
        String username = req.require("username"), phone = req.require("phone_number");
        for (String field : new String[]{"first_name", "last_name", "date_of_birth", "gender", "occupation",
                "region_id", "district_id", "constituency_id", "ward_id", "village_id", "village_type"}) {
            req.require(field);
        }
        if ("kijiji".equals(req.get("village_type"))) req.require("sub_village_id");
        Object refusal = taken(null, username, phone);
        if (refusal != null) return refusal;
        Account member = accounts.create(username, req.get("first_name"), req.get("last_name"), phone, UUID.randomUUID().toString());
        member.middle_name = req.get("middle_name");
        member.email = req.get("email");
        member.movement_member = true;
        images.put(member.id, req.files.get("image"));
        Map<String, String> details = new LinkedHashMap<>(req.query);
        details.put("registered_by", ambassador.id);
        registrations.put(member.id, details);
        return Reply.message("success", "Member registered");
    }
}
