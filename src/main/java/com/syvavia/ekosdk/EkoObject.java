/*
 * Gives every cached object timestamps and an identity built from its id plus its last update
 * time. createdAt and updatedAt start at the moment of construction and expiresAt starts unset.
 * equals and hashCode use the subclass's getId together with updatedAt, so the same id with a
 * different update time counts as a different object.
 */
package com.syvavia.ekosdk;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import org.joda.time.DateTime;

/**
 * Base of every cached row: an id given by the subclass, and the times it was created, last
 * updated and expires locally.
 */
public abstract class EkoObject {

  private DateTime createdAt = DateTime.now();
  private DateTime updatedAt = DateTime.now();
  private DateTime expiresAt;

  public abstract String getId();

  public DateTime getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(DateTime createdAt) {
    this.createdAt = createdAt;
  }

  public DateTime getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(DateTime updatedAt) {
    this.updatedAt = updatedAt;
  }

  public DateTime getExpiresAt() {
    return expiresAt;
  }

  public void setExpiresAt(DateTime expiresAt) {
    this.expiresAt = expiresAt;
  }

  /**
   * A row without an expiry time never expires.
   */
  public boolean isExpired() {
    return expiresAt != null && expiresAt.isBeforeNow();
  }

  /**
   * A subclass can pass a helper it has already filled with its own fields; the id and the three
   * times are appended before the text is built.
   */
  protected String internalToString(MoreObjects.ToStringHelper toStringHelper) {
    return toStringHelper.add("id", getId())
        .add("createdAt", createdAt)
        .add("updatedAt", updatedAt)
        .add("expiresAt", expiresAt)
        .toString();
  }

  @Override
  public String toString() {
    return internalToString(MoreObjects.toStringHelper(this));
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // parent-class instance with the same id.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EkoObject that = (EkoObject) o;
    // Example: two rows with id "a" but updatedAt 10:00 and 10:05 are unequal, so a refreshed row
    // counts as changed.
    return Objects.equal(getId(), that.getId())
        && Objects.equal(updatedAt, that.updatedAt);
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields that equals compares, so equal objects always hash alike.
    return Objects.hashCode(getId(), updatedAt);
  }
}
