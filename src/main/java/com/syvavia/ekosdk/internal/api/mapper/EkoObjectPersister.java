/*
 * Diffs a batch of network DTOs against stored rows. It maps the DTOs to entities and loads
 * existing rows with the same ids. Ids not yet stored are inserted, and ids whose stored copy
 * differs are updated with the mapper's merge of the local and remote entities.
 */
package com.syvavia.ekosdk.internal.api.mapper;

import com.elvivik.socialcloud.sdk.log.AmityLog;
import com.syvavia.ekosdk.EkoObject;
import com.syvavia.ekosdk.internal.api.dto.EkoObjectDto;
import com.syvavia.ekosdk.internal.data.dao.EkoObjectDao;
import com.github.davidmoten.guavamini.Objects;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public abstract class EkoObjectPersister {

    private static final String TAG = EkoObjectPersister.class.getName();

    static <DTO extends EkoObjectDto, EKO extends EkoObject> void persistChanges(
            List<DTO> dtos,
            EkoObjectMapper<DTO, EKO> mapper,
            EkoObjectDao<EKO> dao) {

        List<EKO> networkObjects = mapper.map(dtos);

        // Guava's uniqueIndex throws if the loaded rows share an id; the id list passed to the DAO
        // is a lazy view over the mapped entities.
        Map<String, EKO> diskObjects = Maps.uniqueIndex(dao.getByIdsNow(Lists.transform(networkObjects, EkoObject::getId)), EkoObject::getId);

        List<EKO> objectToUpdate = Lists.newArrayList();

        List<EKO> objectsToInsert = Lists.newArrayList();

        for (EKO objectFromNetwork : networkObjects) {
            String id = objectFromNetwork.getId();

            EKO objectOnDisk = diskObjects.get(id);

            // The test uses containsKey rather than a null check on objectOnDisk, so any id
            // missing from the index becomes an insert.
            if (!diskObjects.containsKey(id)) {
                AmityLog.INSTANCE.tag(TAG).i("new object: id: %s objectFromNetwork: %s", id, objectFromNetwork);
                objectsToInsert.add(objectFromNetwork);
            } else if (!Objects.equal(objectFromNetwork, objectOnDisk)) {

                // Equal objects are skipped entirely; only differing ones reach the mapper's
                // merge, which by default returns the network copy.
                EKO changedObject = mapper.update(objectOnDisk, objectFromNetwork);

                AmityLog.INSTANCE.tag(TAG).i("object changed: id: %s changedObject: %s", id, changedObject);
                objectToUpdate.add(changedObject);
            }

        }

        // Empty batches skip the DAO calls.
        if (!objectsToInsert.isEmpty()) {
            dao.insert(objectsToInsert);
        }

        if (!objectToUpdate.isEmpty()) {
            dao.update(objectToUpdate);
        }
    }
}
