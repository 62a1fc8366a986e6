/*
 * Writes the roles of each role-carrying object as one row per role under its reference id and
 * user id, then has the store keep only the roles that object still holds. The list form of update
 * applies the single-object form to each element in order, and both work only through the abstract
 * insert and retainAll.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.RoleEkoObject;
import com.syvavia.ekosdk.internal.data.model.EkoRoleObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The roles of users within a reference, one row a role.
 */
public abstract class EkoRoleDao<EntityType extends EkoRoleObject> {

  abstract void insert(List<EntityType> objects);

  abstract void retainAll(String referenceId, String userId, String[] roles);

  public static <O extends RoleEkoObject, E extends EkoRoleObject> void update(List<? extends O> objects,
      EkoRoleDao<E> dao, EkoRoleObject.EkoRoleFactory<E> factory) {
    for (O object : objects) {
      update(object, dao, factory);
    }
  }

  /**
   * Stores the object's current roles, then drops the ones it no longer has.
   */
  public static <E extends EkoRoleObject> void update(RoleEkoObject object, EkoRoleDao<E> dao,
      EkoRoleObject.EkoRoleFactory<E> factory) {
    // A null role list (nothing sent by the server) counts as no roles.
    String[] roles = object.getRoles() == null ? new String[0]
        : object.getRoles().toArray(new String[0]);
    List<E> rows = new ArrayList<>();
    for (String role : roles) {
      rows.add(factory.create(object.getReferenceRoleId(), object.getUserId(), role));
    }
    dao.insert(rows);
    // retainAll is given the same array the rows were built from and runs after insert. With no
    // roles, insert receives an empty list.
    dao.retainAll(object.getReferenceRoleId(), object.getUserId(), roles);
  }
}
