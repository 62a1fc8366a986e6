/*
 * A common view of the entities that pair a user with permissions in some reference, so permission
 * code can read any of them in the same way.
 */
package com.syvavia.ekosdk;

import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions;

/**
 * A cached object whose user holds permissions within a reference (a channel or a community).
 * Declared in Java so Java entities implementing it keep their getters usable as Kotlin
 * properties.
 */
public interface PermissionEkoObject {

  String getReferencePermissionId();

  String getUserId();

  /**
   * May be null when the server sent no permissions.
   */
  AmityPermissions getPermissions();
}
