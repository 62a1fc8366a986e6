/*
 * Models one user's reaction to a referenced item, identified by reference type, reference id,
 * reaction name and user id rather than by reactionId. The static factories turn the
 * reference-type enum into its string value and pass all fields to the full constructor; equals,
 * hashCode and getId all rest on the same four fields.
 */
package com.syvavia.ekosdk.internal.data.model;

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType;
import com.syvavia.ekosdk.EkoObject;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import org.joda.time.DateTime;

public class EkoReactionEntity extends EkoObject {

  public static final String REACTION_PREFIX = "!";

  public EkoReactionEntity() {
  }

  /**
   * Timestamps go through the EkoObject setters rather than fields of this class.
   */
  public EkoReactionEntity(String reactionId, String referenceType, String referenceId, String reactionName, String userId, DateTime createdAt, DateTime updatedAt) {
    this.reactionId = reactionId;
    this.referenceType = referenceType;
    this.referenceId = referenceId;
    this.reactionName = reactionName;
    this.userId = userId;
    setCreatedAt(createdAt);
    setUpdatedAt(updatedAt);
  }

  @Override
  public String getId() {
    // Joins the four identity fields with no separator, e.g. "post", "p1", "like", "u1" give
    // "postp1likeu1"; a null field adds the text "null".
    return referenceType + referenceId + reactionName + userId;
  }

  private String referenceType;

  private String reactionId;

  private String reactionName;

  private String userId;

  private String referenceId;

  public String getReferenceType() {
    return referenceType;
  }

  /**
   * Stores the enum's string value, so the getter always returns a String; a null argument throws
   * NullPointerException.
   */
  public void setReferenceType(AmityReactionReferenceType referenceType) {
    this.referenceType = referenceType.getValue();
  }

  public void setReferenceType(String referenceType) {
    this.referenceType = referenceType;
  }

  public String getReactionId() {
    return reactionId;
  }

  public void setReactionId(String reactionId) {
    this.reactionId = reactionId;
  }

  public String getReactionName() {
    return reactionName;
  }

  public void setReactionName(String reactionName) {
    this.reactionName = reactionName;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getReferenceId() {
    return referenceId;
  }

  public void setReferenceId(String referenceId) {
    this.referenceId = referenceId;
  }

  /**
   * Delegates unchanged to create, taking the same arguments.
   */
  public static EkoReactionEntity createReaction(String reactionId, AmityReactionReferenceType referenceType, String referenceId, String reactionName, String userId, DateTime createdAt, DateTime updatedAt) {
    return create(reactionId, referenceType, referenceId, reactionName, userId, createdAt, updatedAt);
  }

  public static EkoReactionEntity create(String reactionId, AmityReactionReferenceType referenceType, String referenceId, String reactionName, String userId, DateTime createdAt, DateTime updatedAt) {
    // Calling getValue on a null referenceType throws NullPointerException before anything is
    // built.
    return new EkoReactionEntity(reactionId, referenceType.getValue(), referenceId, reactionName, userId, createdAt, updatedAt);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }

    if (obj == this) {
      return true;
    }

    // Exact class match, so a subclass instance never equals a base instance even with the same
    // fields.
    if (obj.getClass() != getClass()) {
      return false;
    }

    EkoReactionEntity reaction = (EkoReactionEntity) obj;
    // reactionId and timestamps are left out, so two entities with different reactionIds but the
    // same type, reference, name and user compare equal.
    return Objects.equal(referenceType, reaction.referenceType)
        && Objects.equal(referenceId, reaction.referenceId)
        && Objects.equal(reactionName, reaction.reactionName)
        && Objects.equal(userId, reaction.userId);
  }


  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, keeping equal objects at equal hash codes in
    // sets and maps.
    return Objects.hashCode(referenceType, referenceId, reactionName, userId);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("referenceType", referenceType)
        .add("referenceId", referenceId)
        .add("reactionName", reactionName)
        .add("userId", userId)
        .toString();
  }
}
