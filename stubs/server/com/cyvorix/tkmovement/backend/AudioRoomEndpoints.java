/*
 * On register it adds a new host account and two of its rooms, one spanning now and one starting a
 * day ahead. Each list route filters rooms against the current time and stamps each room's status.
 * Times are kept both as "yyyy-MM-dd HH:mm" text in the default time zone and as transient Dates
 * used for comparisons. Joining refuses ended rooms and records the member. It then gets a token
 * from meetingTokens, with preset host for the room's creator and participant for anyone else, and
 * stores it in participantTokens.
 */
package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stands in for the backend's audio rooms: audio-room-create, -delete, -upcoming-list,
 * -ongoing-list, -history and -participant-create. Rooms live in memory; a room is upcoming before
 * its start, ongoing until its end. Joining hands out a participant token for the meeting server,
 * made by {@link #meetingTokens} (the meeting stand-in's own when a test attaches it, as the real
 * backend asks the meeting service) and kept in {@link #participantTokens}.
 */
public class AudioRoomEndpoints implements BackendStub.Endpoints {

    /** A room; its JSON form is the app's AudioRoom. */
    public static class Room {
        public String id, member_id, member_username, title, description, start_time, end_time, status, formatted_date;
        transient Date start, end;
        transient Set<String> participants = new LinkedHashSet<>();
    }

    /** What a participant token stands for. */
    public static class Participant {
        public final String roomId, memberId, name;

        Participant(String roomId, String memberId, String name) {
            this.roomId = roomId;
            this.memberId = memberId;
            this.name = name;
        }
    }

    /** Makes a meeting token for a participant: meeting (room) id, display name, preset. */
    public interface TokenIssuer {
        String token(String meetingId, String name, String preset);
    }

    public TokenIssuer meetingTokens = (meetingId, name, preset) -> UUID.randomUUID().toString();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final Map<String, Participant> participantTokens = new LinkedHashMap<>();
    private AccountEndpoints accounts;
    private BackendStub stub;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        accounts = stub.endpoints(AccountEndpoints.class);
        // Rooms of another member on a fresh start: one running now, one tomorrow.
        Account host = accounts.create("baraka", "Baraka", "Mushi", "0754000111", UUID.randomUUID().toString());
        long now = System.currentTimeMillis(), hour = 3_600_000L;
        add(host, "Youth town hall", "Open questions to the youth wing", new Date(now - hour), new Date(now + hour));
        add(host, "Voter registration Q&A", "How to register before the deadline", new Date(now + 24 * hour), new Date(now + 25 * hour));

        stub.route("audio-room-create", this::create);
        stub.route("audio-room-delete", this::delete);
        stub.route("audio-room-upcoming-list", req -> list(req, r -> new Date().before(r.start)));
        stub.route("audio-room-ongoing-list", req -> list(req, r -> !new Date().before(r.start) && new Date().before(r.end)));
        stub.route("audio-room-history", req -> {
            String me = accounts.authenticate(req).id;
            return list(req, r -> r.member_id.equals(me) || r.participants.contains(me));
        });
        stub.route("audio-room-participant-create", this::join);
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    }

    private Room add(Account host, String title, String description, Date start, Date end) {
        Room r = new Room();
        r.id = stub.nextId();
        r.member_id = host.id;
        r.member_username = host.username;
        r.title = title;
        r.description = description;
        r.start = start;
        r.end = end;
        r.start_time = format().format(start);
        r.end_time = format().format(end);
        r.formatted_date = new SimpleDateFormat("d MMM yyyy, HH:mm", Locale.US).format(start);
        rooms.put(r.id, r);
        return r;
    }

    private Object create(Request req) throws ParseException {
        Account a = accounts.authenticate(req);
        if (!a.id.equals(req.require("member_id"))) return Reply.message("error", "You can only create rooms for yourself");
        Date start = format().parse(req.require("start_time"));
        Date end = format().parse(req.require("end_time"));
        if (!end.after(start)) return Reply.message("error", "The end time must be after the start time");
        Room r = add(a, req.require("title"), req.get("description"), start, end);
        return Reply.message("success", r.id);
    }

    private Object delete(Request req) {
        Account a = accounts.authenticate(req);
        Room r = rooms.get(req.require("id"));
        if (r == null) return Reply.message("error", "Room not found");
        if (!r.member_id.equals(a.id)) return Reply.message("error", "Only the host can delete this room");
        rooms.remove(r.id);
        return Reply.message("success", "Room deleted");
    }

    private Object list(Request req, Predicate<Room> which) {
        accounts.authenticate(req);
        Date now = new Date();
        List<Room> out = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (!which.test(r)) continue;
            r.status = now.before(r.start) ? "upcoming" : now.before(r.end) ? "ongoing" : "ended";
            out.add(r);
        }
        return out;
    }

    private Object join(Request req) {
        Account a = accounts.authenticate(req);
        Room r = rooms.get(req.require("audio_room_id"));
        if (r == null) return Reply.message("error", "Room not found");
        if (!new Date().before(r.end)) return Reply.message("error", "This room has ended");
        r.participants.add(a.id);
        String token = meetingTokens.token(r.id, a.username, r.member_id.equals(a.id) ? "host" : "participant");
        participantTokens.put(token, new Participant(r.id, a.id, a.username));
        return Reply.message("success", token);
    }
}
