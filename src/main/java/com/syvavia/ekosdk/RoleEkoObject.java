/*
 * A common view of the entities that pair a user with roles in some reference, so role code can
 * read any of them alike.
 */
package com.syvavia.ekosdk;

import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;

/**
 * A cached object whose user holds roles within a reference (a channel or a community).
 * Declared in Java so Java entities implementing it keep their getters usable as Kotlin
 * properties.
 */
public interface RoleEkoObject {

  String getReferenceRoleId();

  String getUserId();

  /**
   * May be null when the server sent no roles.
   */
  AmityRoles getRoles();
}
