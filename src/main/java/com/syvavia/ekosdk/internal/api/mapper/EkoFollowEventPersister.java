/*
 * Saves a follow event by diffing its follow records against the database and inserting or
 * updating them, then persisting the event's users separately.
 */
package com.syvavia.ekosdk.internal.api.mapper;

import com.syvavia.ekosdk.internal.api.dto.EkoFollowEventDto;
import com.syvavia.ekosdk.internal.data.UserDatabase;

public class EkoFollowEventPersister extends EkoObjectPersister {


    public static void persist(EkoFollowEventDto followDto) {

        UserDatabase database = UserDatabase.get();

        persistChanges(followDto.getFollows(), EkoFollowMapper.MAPPER, database.followDao());

        EkoUserListPersister.persist(followDto.getUsers());

    }
}
