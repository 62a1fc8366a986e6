package com.cyvorix.tkmovement.backend;

import com.cyvorix.tkmovement.backend.AccountEndpoints.Account;
import com.cyvorix.tkmovement.backend.BackendStub.Reply;
import com.cyvorix.tkmovement.backend.BackendStub.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Stands in for the backend's social part: the social profile and token, posts
 * and feeds (paged), reactions, comments, follows, notifications, user search and communities
 * (the profile image is MemberEndpoints'). The acting member is the one of the bearer token; posts
 * and communities answer per viewer (myReactions, isJoined). Uploaded files belong to the social SDK's
 * server: posts keep the file ids they are given, with a download URL on {@link #fileBase}.
 */
public class SocialEndpoints implements BackendStub.Endpoints {

    static final int PAGE = 10;

    public static class Post {
        public String id, userId, targetType, targetId, text, createdAt;
        public final List<String[]> files = new ArrayList<>(); // {type, fileId}
        public final Set<String> likes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id, postId, userId, text, createdAt;
        public final List<String[]> files = new ArrayList<>();
    }

    public static class Community {
        public String id, ownerId, name, description, imageId, createdAt;
        public final Map<String, String> members = new LinkedHashMap<>(); // user id -> joined at
    }

    public static class Note {
        public String id, userId, actorId, verb, targetType, targetId, targetName, description;
        public long time;
        public boolean read;
    }

    /** Where the social SDK's server serves files; posts' file URLs are built on it. */
    public String fileBase = "https://api.eu.elvivik.co/api/v3/files/";

    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Community> communities = new LinkedHashMap<>();
    public final Map<String, Set<String>> following = new HashMap<>(); // user id -> followed ids
    public final List<Note> notes = new ArrayList<>();
    public final Map<String, String> socialTokens = new HashMap<>();
    public final Map<String, String> joinedAt = new HashMap<>();
    public final Set<String> deletedFiles = new LinkedHashSet<>();

    private BackendStub stub;
    private AccountEndpoints accounts;

    @Override
    public void register(BackendStub stub) {
        this.stub = stub;
        stub.route("social-profile-token", this::token);
        stub.route("social-profile-update", this::profileUpdate);
        stub.route("social-user-notifications-count", r -> ok(String.valueOf(unread(me(r).id))));
        stub.route("social-user-notifications", this::notifications);
        stub.route("social-user-notifications-read", this::notificationsRead);
        stub.route("social-feed-list", r -> page(r, feedOf(me(r))));
        stub.route("social-post-list", r -> {
            me(r);
            String type = r.require("target_type"), target = r.require("target_id");
            return page(r, posts.values().stream()
                    .filter(p -> p.targetType.equals(type) && p.targetId.equals(target)).collect(Collectors.toList()));
        });
        stub.route("social-post-details", r -> postJson(post(r.require("post_id")), me(r).id));
        stub.route("social-post-create", r -> createPost(r, false));
        stub.route("social-post-attachment-create", r -> createPost(r, true));
        stub.route("social-post-update", this::updatePost);
        stub.route("social-post-delete", r -> {
            Post p = owned(post(r.require("post_id")), me(r));
            posts.remove(p.id);
            return ok("Post deleted");
        });
        stub.route("social-file-delete", r -> {
            me(r);
            String id = r.require("file_id");
            deletedFiles.add(id);
            posts.values().forEach(p -> p.files.removeIf(f -> f[1].equals(id)));
            return ok("File deleted");
        });
        stub.route("social-reaction-create", r -> react(r, true));
        stub.route("social-reaction-remove", r -> react(r, false));
        stub.route("social-comment-list", r -> {
            me(r);
            return post(r.require("post_id")).comments.stream().map(this::commentJson).collect(Collectors.toList());
        });
        stub.route("social-comment-create", r -> comment(r, false));
        stub.route("social-comment-create-attachment", r -> comment(r, true));
        stub.route("social-user-search", this::searchUsers);
        stub.route("social-profile-details", r -> {
            me(r);
            return userJson(account(r.require("username")));
        });
        stub.route("social-profile-statistics", r -> {
            me(r);
            String id = r.require("user_id");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("follower_count", String.valueOf(following.values().stream().filter(s -> s.contains(id)).count()));
            m.put("following_count", String.valueOf(followed(id).size()));
            m.put("posts_count", String.valueOf(posts.values().stream()
                    .filter(p -> p.userId.equals(id) && p.targetType.equals("user")).count()));
            return m;
        });
        stub.route("social-profile-follow-info", r ->
                ok(followed(me(r).id).contains(r.require("username")) ? "is_following" : "not_following"));
        stub.route("social-follow-user", this::follow);
        stub.route("social-unfollow-user", r -> {
            Account a = me(r);
            if (!followed(a.id).remove(r.require("follow_id"))) return Reply.message("error", "You do not follow this user");
            return ok("Unfollowed");
        });
        stub.route("social-community-list", r -> {
            Account a = me(r);
            return communities.values().stream().filter(c -> c.members.containsKey(a.id))
                    .map(c -> communityJson(c, a.id)).collect(Collectors.toList());
        });
        stub.route("social-community-recommended", r -> {
            Account a = me(r);
            return communities.values().stream().filter(c -> !c.members.containsKey(a.id))
                    .map(c -> communityJson(c, a.id)).collect(Collectors.toList());
        });
        stub.route("social-community-search", r -> {
            Account a = me(r);
            String q = r.require("search_query").toLowerCase(Locale.ROOT);
            return communities.values().stream().filter(c -> c.name.toLowerCase(Locale.ROOT).contains(q))
                    .map(c -> communityJson(c, a.id)).collect(Collectors.toList());
        });
        stub.route("social-community-details", r -> communityJson(community(r.require("community_id")), me(r).id));
        stub.route("social-community-users", r -> {
            me(r);
            Community c = community(r.require("community_id"));
            return c.members.keySet().stream().map(id -> memberJson(c, id)).collect(Collectors.toList());
        });
        stub.route("social-community-member-search", r -> {
            me(r);
            Community c = community(r.require("community_id"));
            String q = r.require("search_query").toLowerCase(Locale.ROOT);
            return c.members.keySet().stream().filter(id -> account(id).username.toLowerCase(Locale.ROOT).contains(q))
                    .map(id -> memberJson(c, id)).collect(Collectors.toList());
        });
        stub.route("social-community-join", this::join);
        stub.route("social-community-leave", r -> {
            Account a = me(r);
            Community c = community(r.require("community_id"));
            if (a.id.equals(c.ownerId)) return Reply.message("error", "The admin cannot leave the community");
            if (c.members.remove(a.id) == null) return Reply.message("error", "You are not a member of this community");
            return ok("Left the community");
        });
        stub.route("social-community-create", r -> {
            Account a = me(r);
            Community c = new Community();
            c.id = stub.nextId();
            c.ownerId = a.id;
            c.name = r.require("name");
            c.description = r.require("description");
            c.imageId = r.get("image_id");
            c.createdAt = BackendStub.isoNow();
            c.members.put(a.id, c.createdAt);
            communities.put(c.id, c);
            return ok(c.id);
        });
        stub.route("social-community-update", r -> {
            Account a = me(r);
            Community c = community(r.require("community_id"));
            if (!a.id.equals(c.ownerId)) throw new Reply(403, BackendStub.message("error", "Only the admin can edit the community"));
            c.name = r.require("name");
            c.description = r.require("description");
            String image = r.get("image_id");
            if (image != null && !image.isEmpty()) c.imageId = image;
            return ok("Community updated");
        });
        stub.route("social-community-admin", r -> {
            Account a = me(r);
            return ok(a.id.equals(community(r.require("community_id")).ownerId) ? "is_admin" : "not_admin");
        });
    }

    // ---- the member, users and follows

    private Account me(Request r) {
        return accounts().authenticate(r);
    }

    private AccountEndpoints accounts() {
        if (accounts == null) accounts = stub.endpoints(AccountEndpoints.class);
        return accounts;
    }

    Account account(String id) {
        for (Account a : accounts().accounts.values()) if (a.id.equals(id)) return a;
        throw new Reply(404, BackendStub.message("error", "No user " + id));
    }

    public Set<String> followed(String userId) {
        return following.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    private String joined(Account a) {
        return joinedAt.computeIfAbsent(a.id, k -> BackendStub.isoNow());
    }

    private Object token(Request r) {
        Account a = me(r);
        joined(a);
        return ok(socialTokens.computeIfAbsent(a.id, k -> UUID.randomUUID().toString()));
    }

    private Object profileUpdate(Request r) {
        Account a = me(r);
        joined(a);
        String avatar = r.get("avatar_url");
        if (avatar != null && !avatar.isEmpty() && !avatar.equals("image")) a.image = avatar;
        return ok("Social profile updated");
    }

    private Object searchUsers(Request r) {
        me(r);
        String q = r.require("search_query").toLowerCase(Locale.ROOT);
        return accounts().accounts.values().stream()
                .filter(a -> a.username.toLowerCase(Locale.ROOT).contains(q)
                        || (a.first_name + " " + a.last_name).toLowerCase(Locale.ROOT).contains(q))
                .map(this::userJson).collect(Collectors.toList());
    }

    private Object follow(Request r) {
        Account a = me(r);
        Account other = account(r.require("follow_id"));
        if (other.id.equals(a.id)) return Reply.message("error", "You cannot follow yourself");
        if (!followed(a.id).add(other.id)) return Reply.message("error", "You already follow this user");
        notify(other.id, a, "follow", "user", a.id, a.username, a.username + " started following you");
        return ok("Followed");
    }

    Map<String, Object> userJson(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.id);
        m.put("displayName", a.username);
        m.put("avatarCustomUrl", a.image);
        m.put("createdAt", joined(a));
        return m;
    }

    // ---- posts, reactions and comments

    private Post post(String id) {
        Post p = posts.get(id);
        if (p == null) throw new Reply(404, BackendStub.message("error", "No post " + id));
        return p;
    }

    private static Post owned(Post p, Account a) {
        if (!p.userId.equals(a.id)) throw new Reply(403, BackendStub.message("error", "This post is not yours"));
        return p;
    }

    /** The member's feed: their own posts, those of users they follow and of their communities. */
    private List<Post> feedOf(Account a) {
        Set<String> people = followed(a.id);
        return posts.values().stream().filter(p -> p.userId.equals(a.id)
                || (p.targetType.equals("user") && people.contains(p.userId))
                || (p.targetType.equals("community") && communities.containsKey(p.targetId)
                    && communities.get(p.targetId).members.containsKey(a.id)))
                .collect(Collectors.toList());
    }

    /** Newest first, PAGE at a time; "next" is the offset of the next page, empty on the last. */
    private Object page(Request r, List<Post> all) {
        String viewer = me(r).id;
        List<Post> list = new ArrayList<>(all);
        java.util.Collections.reverse(list);
        String next = r.get("next");
        int from = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
        int to = Math.min(list.size(), from + PAGE);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("posts", list.subList(Math.min(from, to), to).stream().map(p -> postJson(p, viewer)).collect(Collectors.toList()));
        m.put("next", to < list.size() ? String.valueOf(to) : "");
        return m;
    }

    private Object createPost(Request r, boolean withFiles) {
        Account a = me(r);
        Post p = new Post();
        p.id = stub.nextId();
        p.userId = a.id;
        p.targetType = r.require("post_target"); // target_type names the author's kind, always "user"
        p.targetId = r.require("target_id");
        p.text = r.require("text");
        p.createdAt = BackendStub.isoNow();
        if (p.targetType.equals("community")) {
            Community c = community(p.targetId);
            if (!c.members.containsKey(a.id)) return Reply.message("error", "Join the community to post in it");
        }
        if (withFiles) attach(p.files, r);
        posts.put(p.id, p);
        return ok("Post added");
    }

    private void attach(List<String[]> files, Request r) {
        String type = r.require("attachment_type");
        for (String id : r.require("attachments").split(",")) {
            id = id.trim();
            if (!id.isEmpty() && !deletedFiles.contains(id)) files.add(new String[]{type, id});
        }
        if (files.isEmpty()) throw Reply.invalid("The attachments field is required.");
    }

    private Object updatePost(Request r) {
        Post p = owned(post(r.require("post_id")), me(r));
        p.text = r.require("text");
        return ok("Post updated");
    }

    private Object react(Request r, boolean like) {
        Account a = me(r);
        Post p = post(r.require("reference_id"));
        if (like) {
            if (!p.likes.add(a.id)) return Reply.message("error", "Already liked");
            if (!p.userId.equals(a.id)) notify(p.userId, a, "reaction", "post", p.id, p.text, a.username + " liked your post");
        } else if (!p.likes.remove(a.id)) {
            return Reply.message("error", "Not liked");
        }
        return ok(String.valueOf(p.likes.size()));
    }

    private Object comment(Request r, boolean withFiles) {
        Account a = me(r);
        Post p = post(r.require("post_id"));
        Comment c = new Comment();
        c.id = stub.nextId();
        c.postId = p.id;
        c.userId = a.id;
        c.text = r.require("comment");
        c.createdAt = BackendStub.isoNow();
        if (withFiles) attach(c.files, r);
        p.comments.add(c);
        if (!p.userId.equals(a.id)) notify(p.userId, a, "comment", "post", p.id, p.text, a.username + " commented on your post");
        return ok("Comment added");
    }

    private List<Map<String, Object>> filesJson(List<String[]> files) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] f : files) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", f[0]);
            m.put("fileId", f[1]);
            m.put("fileUrl", fileBase + f[1] + "/download");
            out.add(m);
        }
        return out;
    }

    Map<String, Object> postJson(Post p, String viewer) {
        Account author = account(p.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("postId", p.id);
        m.put("postedUserId", p.userId);
        m.put("displayName", author.username);
        m.put("avatarCustomUrl", author.image);
        m.put("text", p.text);
        m.put("targetType", p.targetType);
        m.put("targetId", p.targetId);
        m.put("commentsCount", p.comments.size());
        m.put("reactionsCount", p.likes.size());
        m.put("myReactions", p.likes.contains(viewer) ? Arrays.asList("like") : new ArrayList<>());
        m.put("files", filesJson(p.files));
        m.put("createdAt", p.createdAt);
        return m;
    }

    private Map<String, Object> commentJson(Comment c) {
        Account author = account(c.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", c.id);
        m.put("commentId", c.id);
        m.put("userId", c.userId);
        m.put("referenceId", c.postId);
        m.put("referenceType", "post");
        m.put("dataType", "text");
        m.put("text", c.text);
        m.put("displayName", author.username);
        m.put("avatarCustomUrl", author.image);
        m.put("createdAt", c.createdAt);
        m.put("updatedAt", c.createdAt);
        m.put("attachments", filesJson(c.files));
        m.put("children", new ArrayList<>());
        return m;
    }

    // ---- notifications

    private void notify(String userId, Account actor, String verb, String targetType, String targetId,
                        String targetName, String description) {
        Note n = new Note();
        n.id = stub.nextId();
        n.userId = userId;
        n.actorId = actor.id;
        n.verb = verb;
        n.targetType = targetType;
        n.targetId = targetId;
        n.targetName = targetName;
        n.description = description;
        n.time = System.currentTimeMillis();
        notes.add(n);
    }

    private long unread(String userId) {
        return notes.stream().filter(n -> n.userId.equals(userId) && !n.read).count();
    }

    private Object notifications(Request r) {
        Account a = me(r);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note n = notes.get(i);
            if (!n.userId.equals(a.id)) continue;
            Account actor = account(n.actorId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lastUpdate", n.time);
            m.put("lastUpdateFormat", new java.text.SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(new java.util.Date(n.time)));
            m.put("targetType", n.targetType);
            m.put("targetId", n.targetId);
            m.put("targetName", n.targetName);
            m.put("verb", n.verb);
            m.put("hasRead", n.read);
            m.put("description", n.description);
            m.put("actorName", actor.username);
            m.put("avatarCustomUrl", actor.image);
            m.put("lastActorId", actor.id);
            m.put("actorsCount", 1);
            Map<String, Object> who = new LinkedHashMap<>();
            who.put("name", actor.username);
            m.put("actors", Arrays.asList(who));
            out.add(m);
        }
        return out;
    }

    private Object notificationsRead(Request r) {
        Account a = me(r);
        String verb = r.require("verb"), target = r.require("target_id");
        int marked = 0;
        for (Note n : notes) {
            if (n.userId.equals(a.id) && n.verb.equals(verb) && n.targetId.equals(target) && !n.read) {
                n.read = true;
                marked++;
            }
        }
        return marked > 0 ? ok("Marked as read") : Reply.message("error", "No such unread notification");
    }

    // ---- communities

    private Community community(String id) {
        Community c = communities.get(id);
        if (c == null) throw new Reply(404, BackendStub.message("error", "No community " + id));
        return c;
    }

    private Object join(Request r) {
        Account a = me(r);
        Community c = community(r.require("community_id"));
        if (c.members.containsKey(a.id)) return Reply.message("error", "You are already a member");
        c.members.put(a.id, BackendStub.isoNow());
        notify(c.ownerId, a, "join", "community", c.id, c.name, a.username + " joined " + c.name);
        return ok("Joined the community");
    }

    Map<String, Object> communityJson(Community c, String viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", c.id);
        m.put("communityId", c.id);
        m.put("displayName", c.name);
        m.put("description", c.description);
        m.put("isPublic", true);
        m.put("membersCount", c.members.size());
        m.put("postsCount", posts.values().stream().filter(p -> p.targetType.equals("community") && p.targetId.equals(c.id)).count());
        m.put("createdAt", c.createdAt);
        m.put("updatedAt", c.createdAt);
        m.put("userId", c.ownerId);
        m.put("avatarFileId", c.imageId);
        m.put("isJoined", c.members.containsKey(viewer));
        return m;
    }

    private Map<String, Object> memberJson(Community c, String userId) {
        Account a = account(userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", a.id);
        m.put("communityId", c.id);
        m.put("displayName", a.username);
        m.put("avatarCustomUrl", a.image);
        m.put("createdAt", c.members.get(userId));
        m.put("communityMembership", "member");
        m.put("is_admin", a.id.equals(c.ownerId));
        m.put("isBanned", false);
        return m;
    }

    private static Map<String, Object> ok(String message) {
        return BackendStub.message("success", message);
    }
}
