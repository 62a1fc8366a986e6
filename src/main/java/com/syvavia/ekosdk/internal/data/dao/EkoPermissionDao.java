/*
 * Writes a user's permissions within a reference as one row per permission and brings the stored
 * set in line with the object. update builds rows through the supplied factory and inserts them.
 * It then calls retainAll with the same reference id, user id and permission array.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.PermissionEkoObject;
import com.syvavia.ekosdk.internal.data.model.EkoPermissionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions of users within a reference, one row a permission.
 */
public abstract class EkoPermissionDao<EntityType extends EkoPermissionObject> {

  abstract void insert(List<EntityType> objects);

  abstract void retainAll(String referenceId, String userId, String[] permissions);

  /**
   * Each object is handled on its own, with one insert and one retainAll call per object.
   */
  public static <O extends PermissionEkoObject, E extends EkoPermissionObject> void update(List<? extends O> objects,
      EkoPermissionDao<E> dao, EkoPermissionObject.EkoPermissionFactory<E> factory) {
    for (O object : objects) {
      update(object, dao, factory);
    }
  }

  /**
   * Stores the object's current permissions, then drops the ones it no longer has.
   */
  public static <E extends EkoPermissionObject> void update(PermissionEkoObject object, EkoPermissionDao<E> dao,
      EkoPermissionObject.EkoPermissionFactory<E> factory) {
    // A null permission list (nothing sent by the server) counts as no permissions.
    String[] permissions = object.getPermissions() == null ? new String[0]
        : object.getPermissions().toArray(new String[0]);
    List<E> rows = new ArrayList<>();
    for (String permission : permissions) {
      // Every row shares the object's reference id and user id; for example, permissions ["read",
      // "write"] give two rows that differ only in permission.
      rows.add(factory.create(object.getReferencePermissionId(), object.getUserId(), permission));
    }
    dao.insert(rows);
    dao.retainAll(object.getReferencePermissionId(), object.getUserId(), permissions);
  }
}
