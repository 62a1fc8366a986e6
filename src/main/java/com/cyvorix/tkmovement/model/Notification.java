/*
 * Holds one notification entry, read from JSON through Gson's @SerializedName keys, together with
 * a nested Actor type for each entry in the actors array. Any key missing from the JSON leaves its
 * field at the Java default. The one exception in kind is lastActionSegmentNo: it is an Integer,
 * so it can be null, where the primitive fields fall back to 0 or false. Code that builds an
 * instance itself uses the 20-argument constructor. Every field can be changed afterwards through
 * a setter, and no value is checked or derived here.
 */
package com.cyvorix.tkmovement.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notification {

    /**
     * A JSON number held as a long. A missing key gives 0. It sits beside lastUpdateFormat, and
     * nothing in this class produces one from the other.
     */
    @SerializedName("lastUpdate")
    private long lastUpdate;

    @SerializedName("targetType")
    private String targetType;

    @SerializedName("verb")
    private String verb;

    /**
     * The field name is an abbreviation of the JSON key "v_tarid_uid". Its getter and setter are
     * getvTaridUid and setvTaridUid.
     */
    @SerializedName("v_tarid_uid")
    private String vTaridUid;

    @SerializedName("hasRead")
    private boolean hasRead;

    @SerializedName("imageUrl")
    private String  imageUrl;

    @SerializedName("avatarCustomUrl")
    private String avatarCustomUrl;

    @SerializedName("targetName")
    private String targetName;

    /**
     * Each JSON element becomes an Actor, which keeps only "name". Any other keys in an element
     * are dropped.
     */
    @SerializedName("actors")
    private List<Actor> actors;

    /**
     * Stored independently of actors. Nothing here sets it from actors.size(), so the two can hold
     * different values.
     */
    @SerializedName("actorsCount")
    private int actorsCount;

    @SerializedName("rootTargetId")
    private String rootTargetId;

    @SerializedName("parentTargetId")
    private String parentTargetId;

    @SerializedName("lastActionId")
    private String lastActionId;

    /**
     * A boxed Integer, so an absent or null key stays null. Unboxing it into an int without a
     * check throws NullPointerException.
     */
    @SerializedName("lastActionSegmentNo")
    private Integer lastActionSegmentNo;

    @SerializedName("creatorRole")
    private String creatorRole;

    @SerializedName("lastActorId")
    private String lastActorId;

    @SerializedName("targetId")
    private String targetId;

    @SerializedName("description")
    private String description;

    @SerializedName("actorName")
    private String actorName;

    @SerializedName("lastUpdateFormat")
    private String lastUpdateFormat;

    /**
     * Assigns each argument to the field of the same name. lastActionSegmentNo accepts null, while
     * lastUpdate, hasRead and actorsCount cannot. Many neighbouring parameters are String, so
     * swapped arguments compile silently.
     */
    public Notification(long lastUpdate, String targetType, String verb, String vTaridUid, boolean hasRead, String imageUrl, String avatarCustomUrl, String targetName,
                        List<Actor> actors, int actorsCount, String rootTargetId, String parentTargetId, String lastActionId, Integer lastActionSegmentNo,
                        String creatorRole, String lastActorId, String targetId, String description, String actorName, String lastUpdateFormat) {
        this.lastUpdate = lastUpdate;
        this.targetType = targetType;
        this.verb = verb;
        this.vTaridUid = vTaridUid;
        this.hasRead = hasRead;
        this.imageUrl = imageUrl;
        this.avatarCustomUrl = avatarCustomUrl;
        this.targetName = targetName;
        this.actors = actors;
        this.actorsCount = actorsCount;
        this.rootTargetId = rootTargetId;
        this.parentTargetId = parentTargetId;
        this.lastActionId = lastActionId;
        this.lastActionSegmentNo = lastActionSegmentNo;
        this.creatorRole = creatorRole;
        this.lastActorId = lastActorId;
        this.targetId = targetId;
        this.description = description;
        this.actorName = actorName;
        this.lastUpdateFormat = lastUpdateFormat;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getVerb() {
        return verb;
    }

    public void setVerb(String verb) {
        this.verb = verb;
    }

    public String getvTaridUid() {
        return vTaridUid;
    }

    public void setvTaridUid(String vTaridUid) {
        this.vTaridUid = vTaridUid;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAvatarCustomUrl() {
        return avatarCustomUrl;
    }

    public void setAvatarCustomUrl(String avatarCustomUrl) {
        this.avatarCustomUrl = avatarCustomUrl;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Returns the stored list reference, which is null when the key was absent.
     */
    public List<Actor> getActors() {
        return actors;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public int getActorsCount() {
        return actorsCount;
    }

    public void setActorsCount(int actorsCount) {
        this.actorsCount = actorsCount;
    }

    public String getRootTargetId() {
        return rootTargetId;
    }

    public void setRootTargetId(String rootTargetId) {
        this.rootTargetId = rootTargetId;
    }

    public String getParentTargetId() {
        return parentTargetId;
    }

    public void setParentTargetId(String parentTargetId) {
        this.parentTargetId = parentTargetId;
    }

    public String getLastActionId() {
        return lastActionId;
    }

    public void setLastActionId(String lastActionId) {
        this.lastActionId = lastActionId;
    }

    /**
     * Can return null, as described at the field.
     */
    public Integer getLastActionSegmentNo() {
        return lastActionSegmentNo;
    }

    public void setLastActionSegmentNo(Integer lastActionSegmentNo) {
        this.lastActionSegmentNo = lastActionSegmentNo;
    }

    public String getCreatorRole() {
        return creatorRole;
    }

    public void setCreatorRole(String creatorRole) {
        this.creatorRole = creatorRole;
    }

    public String getLastActorId() {
        return lastActorId;
    }

    public void setLastActorId(String lastActorId) {
        this.lastActorId = lastActorId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActorName() {
        return actorName;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getLastUpdateFormat() {
        return lastUpdateFormat;
    }

    public void setLastUpdateFormat(String lastUpdateFormat) {
        this.lastUpdateFormat = lastUpdateFormat;
    }

    /**
     * A static nested class, so it can be created and deserialized without a Notification
     * instance. With no declared constructor it has the default one, and name stays null when the
     * key is missing.
     */
    public static class Actor {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
