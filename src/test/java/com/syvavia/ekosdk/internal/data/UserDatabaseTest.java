/*
 * Opens UserDatabase without encryption and round-trips a user and a reaction through its DAOs,
 * checking reads after insert and after delete. Each test calls init itself before get(), so
 * neither test depends on the other.
 */
package com.syvavia.ekosdk.internal.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.test.core.app.ApplicationProvider;

import com.elvivik.socialcloud.sdk.api.core.encryption.AmityDBEncryption;
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity;
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.syvavia.ekosdk.internal.data.dao.EkoReactionDao;
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserDatabaseTest {

  @Test
  public void userIsStoredAndReadBackThroughTheUserDatabase() {
    UserDatabase.init(ApplicationProvider.getApplicationContext(), AmityDBEncryption.NONE.INSTANCE);
    UserEntity user = new UserEntity();
    user.setUserId("user-1");
    user.setDisplayName("Amina");
    // Roles are stored as a list of role names.
    user.setRoles(new AmityRoles(Collections.singletonList("moderator")));

    UserDatabase.get().userDao().insert(user);
    UserEntity read = UserDatabase.get().userDao().getByIdNow("user-1");

    assertEquals("Amina", read.getDisplayName());
    // The roles are copied into an ArrayList so the comparison is list equality, whatever
    // collection type getRoles returns.
    assertEquals(Collections.singletonList("moderator"), new ArrayList<>(read.getRoles()));
    UserDatabase.get().userDao().deleteById("user-1");
    // After deleteById, getByIdNow yields null rather than throwing.
    assertNull(UserDatabase.get().userDao().getByIdNow("user-1"));
  }

  @Test
  public void aRemovedReactionLeavesTheUserDatabase() {
    UserDatabase.init(ApplicationProvider.getApplicationContext(), AmityDBEncryption.NONE.INSTANCE);
    EkoReactionDao dao = UserDatabase.get().reactionDao();
    // Two trailing nulls are passed for the last optional fields of the reaction.
    EkoReactionEntity reaction = EkoReactionEntity.create("r-1", AmityReactionReferenceType.POST, "post-1", "like", "user-1", null, null);
    dao.insert(reaction);
    // The lookup names the reference type as the string "post", which must match the POST the
    // reaction was created with.
    assertNotNull(dao.getReactionByReferenceAndReactionName("post", "post-1", "like", "user-1").blockingGet());
    dao.delete(reaction);
    // After delete, the same lookup yields null.
    assertNull(dao.getReactionByReferenceAndReactionName("post", "post-1", "like", "user-1").blockingGet());
  }
}
