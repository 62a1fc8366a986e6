package com.syvavia.ekosdk.internal.data.dao;

import androidx.paging.PagingSource;
import co.elvivik.rxremotemediator.AmityPagingDao;

import com.elvivik.socialcloud.sdk.api.core.user.search.AmityUserSortOption;
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

/**
 * Public methods delegate to package-private abstract Impl methods, which keeps the generated
 * query signatures out of the public API.
 */
abstract public class UserDao extends EkoObjectDao<UserEntity> implements AmityPagingDao<UserEntity>{

    /**
     * The sort option is reduced to its API key string before querying. A null sortOption throws
     * NullPointerException here.
     */
    public PagingSource<Integer, UserEntity> getPagingSource(String query, AmityUserSortOption sortOption) {
        return getPagingSourceImpl(query, sortOption.getApiKey());
    }

    abstract PagingSource<Integer, UserEntity> getPagingSourceImpl(String query, String sortOption);

    /**
     * Returns a flowable of the user with the given id.
     *
     * @param userId
     * @return Flowable<UserEntity>
     */
    public Flowable<UserEntity> getById(String userId) {
        return getByIdImpl(userId);
    }

    abstract Flowable<UserEntity> getByIdImpl(String userId);

    /**
     * Get and observer User for the provided userId.
     *
     * @param userId identifier of the User
     * @return a Flowable object that emits User object for the provided user id, whenever updated
     */
    public Flowable<List<UserEntity>> observeUser(String userId) {
        return observeUserImpl(userId);
    }

    abstract Flowable<List<UserEntity>> observeUserImpl(String userId);

    @Override
    public UserEntity getByIdNow(String id) {
        return getByIdNowImpl(id);
    }

    abstract UserEntity getByIdNowImpl(String id);

    @Override
    public List<UserEntity> getByIdsNow(List<String> ids) {
        return getByIdsNowImpl(ids);
    }

    abstract List<UserEntity> getByIdsNowImpl(List<String> ids);


    @Override
    abstract public void deleteAll();

    /**
     * Removes only the user with this id; deleteAll clears every user.
     */
    abstract public void deleteById(String id);

    abstract Flowable<List<UserEntity>> getByUserIdsImpl(List<String> userIds);

    public Flowable<List<UserEntity>> getByUserIds(List<String> userIds) {
        return getByUserIdsImpl(userIds);
    }
}
