/*
 * Seeds a small place tree on register, where each place holds its level and its parent's id. Each
 * list route scans all places for one level and parent, with a null parent for regions and "*" for
 * any parent. joinMovement checks the form, then walks LEVELS from the top down. Each chosen id
 * must be of that level and lie under the previous choice, and the sub-village is skipped unless
 * the village type is kijiji. Only with a non-empty image and a caller who is not yet a member
 * does it store the membership and copy the names onto the account.
 */
package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's administrative areas and movement membership (registered
 * before the jobs, which use its constituencies): the administrative places
 * (region-list, district-list, constituency-list, ward-list, village-list, sub-village-list,
 * full-constituency-list) and account-join-movement, which keeps the member's form and photo and
 * marks the account a movement member.
 */
public class AreaEndpoints implements BackendStub.Endpoints {

    /** A place; its JSON form is the app's Region, District, Constituency, Ward, Village and SubVillage. */
    public static class Place {
        public String id, name;
        transient String level, parentId;
    }

    /** A movement membership: the form's fields and the photo's bytes. */
    public static class Membership {
        public Account account;
        public Map<String, String> form;
        public byte[] image;
    }

    static final String[] LEVELS = {"region", "district", "constituency", "ward", "village", "sub_village"};

    public final Map<String, Place> places = new LinkedHashMap<>();
    public final List<Membership> memberships = new ArrayList<>();
    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        String dar = add("region", null, "Dar es Salaam");
        String kinondoni = add("district", dar, "Kinondoni");
        String kawe = add("constituency", kinondoni, "Kawe");
        add("constituency", kinondoni, "Kinondoni");
        String mbezi = add("ward", kawe, "Mbezi Juu");
        String mbeziVillage = add("village", mbezi, "Mbezi");
        add("sub_village", mbeziVillage, "Kilimahewa");
        add("sub_village", mbeziVillage, "Ndumbwi");
        String arusha = add("region", null, "Arusha");
        String arushaCity = add("district", arusha, "Arusha Jiji");
        String arushaMjini = add("constituency", arushaCity, "Arusha Mjini");
        add("village", add("ward", arushaMjini, "Levolosi"), "Levolosi");

        stub.route("region-list", req -> children("region", null));
        stub.route("district-list", req -> children("district", req.require("region_id")));
        stub.route("constituency-list", req -> children("constituency", req.require("district_id")));
        stub.route("ward-list", req -> children("ward", req.require("constituency_id")));
        stub.route("village-list", req -> children("village", req.require("ward_id")));
        stub.route("sub-village-list", req -> children("sub_village", req.require("village_id")));
        stub.route("full-constituency-list", req -> children("constituency", "*"));
        stub.route("account-join-movement", this::joinMovement);
    }

    public String add(String level, String parentId, String name) {
        Place p = new Place();
        p.id = stub.nextId();
        p.name = name;
        p.level = level;
        p.parentId = parentId;
        places.put(p.id, p);
        return p.id;
    }

    /** The places of a level under a parent ("*": under any parent). */
    List<Place> children(String level, String parentId) {
        List<Place> out = new ArrayList<>();
        for (Place p : places.values()) {
            if (p.level.equals(level) && ("*".equals(parentId) || String.valueOf(p.parentId).equals(String.valueOf(parentId)))) out.add(p);
        }
        return out;
    }

    /** Whether the id names a place of this level (for the constituency of a job, among others). */
    public boolean isPlace(String level, String id) {
        Place p = places.get(id);
        return p != null && p.level.equals(level);
    }

    private Object joinMovement(Request req) {
        Account account = stub.endpoints(AccountEndpoints.class).authenticate(req);
        for (String f : new String[]{"first_name", "middle_name", "last_name", "date_of_birth", "gender", "occupation", "village_type"}) {
            req.require(f);
        }
        if (!req.get("date_of_birth").matches("\\d{4}-\\d{2}-\\d{2}")) throw Reply.invalid("The date of birth must be a date (yyyy-mm-dd).");
        if (!req.get("gender").matches("[12]")) throw Reply.invalid("The selected gender is invalid.");
        String villageType = req.get("village_type");
        if (!villageType.equals("kijiji") && !villageType.equals("mtaa")) throw Reply.invalid("The selected village type is invalid.");
        // Each place must exist and lie under the one chosen above it; the sub-village only counts for a kijiji.
        String parent = null;
        for (String level : LEVELS) {
            String id = req.get(level + "_id");
            if (level.equals("sub_village") && !villageType.equals("kijiji")) break;
            if (id == null || id.isEmpty()) throw Reply.invalid("The " + level.replace('_', ' ') + " id field is required.");
            Place p = places.get(id);
            if (p == null || !p.level.equals(level) || (parent != null && !parent.equals(p.parentId))) {
                throw Reply.invalid("The selected " + level.replace('_', ' ') + " is invalid.");
            }
            parent = id;
        }
        byte[] image = req.files.get("image");
        if (image == null || image.length == 0) throw Reply.invalid("The image field is required.");
        if (account.movement_member) return Reply.message("error", "You are already a member of the movement");

        Membership m = new Membership();
        m.account = account;
        m.form = new LinkedHashMap<>(req.query);
        m.form.putAll(req.fields);
        m.image = image;
        memberships.add(m);
        account.movement_member = true;
        account.first_name = req.get("first_name");
        account.middle_name = req.get("middle_name");
        account.last_name = req.get("last_name");
        return Reply.message("success", "Registration successful");
    }
}
