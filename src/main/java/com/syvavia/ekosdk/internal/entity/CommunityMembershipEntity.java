package com.syvavia.ekosdk.internal.entity;

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.syvavia.ekosdk.EkoObject;
import com.syvavia.ekosdk.PermissionEkoObject;
import com.syvavia.ekosdk.RoleEkoObject;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.JsonObject;

/**
 * Local cache record of one user's membership in a community (table "community_membership").
 * Roles and permissions are scoped by the community, so they resolve against communityId.
 * Written in Java so the accessors keep the bean names the generated DAO and the Kotlin callers
 * use while also implementing the role and permission interfaces.
 */
public class CommunityMembershipEntity extends EkoObject implements RoleEkoObject, PermissionEkoObject {

  private String id = "";
  private String userId = "";
  private String communityId = "";
  private String channelId;
  private String communityMembership;
  private JsonObject metadata;
  private Boolean isBanned = false;
  private AmityRoles roles;
  private AmityPermissions permissions;

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  @Override
  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getCommunityId() {
    return communityId;
  }

  public void setCommunityId(String communityId) {
    this.communityId = communityId;
  }

  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public String getCommunityMembership() {
    return communityMembership;
  }

  public void setCommunityMembership(String communityMembership) {
    this.communityMembership = communityMembership;
  }

  public JsonObject getMetadata() {
    return metadata;
  }

  public void setMetadata(JsonObject metadata) {
    this.metadata = metadata;
  }

  public Boolean isBanned() {
    return isBanned;
  }

  public void setBanned(Boolean banned) {
    isBanned = banned;
  }

  /**
   * Null when the server sent no roles; the role DAO treats that as no roles.
   */
  @Override
  public AmityRoles getRoles() {
    return roles;
  }

  public void setRoles(AmityRoles roles) {
    this.roles = roles;
  }

  /**
   * Null when the server sent no permissions; the permission DAO treats that as none.
   */
  @Override
  public AmityPermissions getPermissions() {
    return permissions;
  }

  public void setPermissions(AmityPermissions permissions) {
    this.permissions = permissions;
  }

  @Override
  public String getReferenceRoleId() {
    return communityId;
  }

  @Override
  public String getReferencePermissionId() {
    return communityId;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof CommunityMembershipEntity)) {
      return false;
    }
    CommunityMembershipEntity that = (CommunityMembershipEntity) other;
    return Objects.equal(id, that.id)
        && Objects.equal(userId, that.userId)
        && Objects.equal(communityId, that.communityId)
        && Objects.equal(channelId, that.channelId)
        && Objects.equal(communityMembership, that.communityMembership)
        && Objects.equal(metadata, that.metadata)
        && Objects.equal(isBanned, that.isBanned)
        && Objects.equal(roles, that.roles)
        && Objects.equal(permissions, that.permissions);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(id, userId, communityId, channelId, communityMembership, metadata,
        isBanned, roles, permissions);
  }

  @Override
  protected String internalToString(MoreObjects.ToStringHelper toStringHelper) {
    if (toStringHelper != null) {
      toStringHelper.add("id", id)
          .add("userId", userId)
          .add("communityId", communityId)
          .add("communityMembership", communityMembership)
          .add("isBanned", isBanned);
    }
    return super.internalToString(toStringHelper);
  }
}
