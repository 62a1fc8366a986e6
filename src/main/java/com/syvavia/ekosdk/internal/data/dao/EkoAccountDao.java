/*
 * Manages account records in the user database: reading the current account, plain writes, helpers
 * that make sure a row exists for a user id, and wiping stored data on logout.
 */
package com.syvavia.ekosdk.internal.data.dao;

import com.syvavia.ekosdk.internal.data.UserDatabase;
import com.syvavia.ekosdk.internal.data.model.EkoAccount;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public abstract class EkoAccountDao {

  abstract Flowable<EkoAccount> getCurrentAccountFlowableImpl();

  public abstract EkoAccount getCurrentAccountNow();

  public Single<EkoAccount> getCurrentAccountSingle() {
    // Takes the first emitted account; if the stream completes without one, the Single fails with
    // NoSuchElementException.
    return getCurrentAccountFlowableImpl().firstOrError();
  }

  public abstract Flowable<List<EkoAccount>> getAll();

  abstract EkoAccount getByIdNow(String userId);

  abstract void insert(EkoAccount object);

  public abstract void delete(EkoAccount object);

  public abstract void update(EkoAccount object);

  public abstract void deleteAll();

  public EkoAccount activateAccount(String userId) {
    return createAccountIfNeed(userId);
  }

  /**
   * Has the same effect as activateAccount: both only make sure a row for userId exists and then
   * return it.
   */
  public EkoAccount deactivateAccount(String userId) {
    return createAccountIfNeed(userId);
  }

  public void logoutAccount(String userId) {
      // Clears every table of the user database and then deletes all account rows through this
      // DAO.
      UserDatabase.get().clearAllTables();
    deleteAll();
  }

  private EkoAccount createAccountIfNeed(String userId) {
    // Looks the account up synchronously. Only when none is stored is a new one created and
    // inserted, so repeated calls return the existing row.
    EkoAccount account = getByIdNow(userId);
    if (account == null) {
      account = EkoAccount.create(userId);
      insert(account);
    }
    return account;
  }
}
