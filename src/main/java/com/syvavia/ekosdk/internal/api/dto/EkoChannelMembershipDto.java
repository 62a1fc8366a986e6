/*
 * Gson-mapped membership of one user in one channel, carrying read progress, mute and ban state,
 * roles and permissions.
 */
package com.syvavia.ekosdk.internal.api.dto;

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.google.gson.annotations.SerializedName;

public class EkoChannelMembershipDto extends EkoObjectDto {

    @SerializedName("channelId")
    private String channelId;
    @SerializedName("userId")
    private String userId;
    /**
     * A primitive int, so a missing key leaves it at 0, the same as a read position of zero.
     */
    @SerializedName("readToSegment")
    private int readToSegment;
    @SerializedName("membership")
    private String membership;
    /**
     * Missing isMuted or isBanned keys read as false, not as unknown.
     */
    @SerializedName("isMuted")
    private boolean isMuted;
    @SerializedName("isBanned")
    private boolean isBanned;
    @SerializedName("roles")
    private AmityRoles roles;
    @SerializedName("permissions")
    private AmityPermissions permissions;
    @SerializedName("lastMentionedSegment")
    private int lastMentionedSegment;

    public String getChannelId() {
        return channelId;
    }

    public String getUserId() {
        return userId;
    }

    public int getReadToSegment() {
        return readToSegment;
    }

    public String getMembership() {
        return membership;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isBanned() {
        return isBanned;
    }

    public AmityRoles getRoles() {
        return roles;
    }

    public AmityPermissions getPermissions() {
        return permissions;
    }

    public int getLastMentionedSegment() {
        return lastMentionedSegment;
    }

    /**
     * Only channelId, userId and membership have setters; the remaining fields get values only
     * from deserialization.
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMembership(String membership) {
        this.membership = membership;
    }
}
