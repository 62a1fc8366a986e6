/*
 * Stores channel membership entities and keeps their role and permission rows alongside them. The
 * three write overrides first store the membership through the base DAO. They then pass it to
 * EkoRoleDao.update and EkoPermissionDao.update, together with the channel role and permission
 * DAOs taken from UserDatabase at construction. Reads are public wrappers that reshape their
 * arguments for abstract queries supplied by a subclass. For example, optional filters become a
 * flag plus a value for the latest-membership query.
 */
package com.syvavia.ekosdk.internal.data.dao;

import co.elvivik.rxremotemediator.AmityPagingDao;
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles;
import com.syvavia.ekosdk.internal.data.UserDatabase;
import com.syvavia.ekosdk.internal.data.model.ChannelMembershipPermissionEntity;
import com.syvavia.ekosdk.internal.data.model.ChannelMembershipRoleEntity;
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import org.joda.time.DateTime;

public abstract class EkoChannelMembershipDao extends EkoObjectDao<ChannelMembershipEntity> implements AmityPagingDao<ChannelMembershipEntity> {

    /**
     * Helper DAOs looked up once in the constructor and reused by both insert overrides and by
     * update.
     */
    private final EkoChannelRoleDao channelRoleDao;
    private final EkoChannelPermissionDao channelPermissionDao;

    /**
     * Takes both helpers from the object returned by UserDatabase.get(), so that database must be
     * obtainable whenever a subclass instance is built.
     */
    EkoChannelMembershipDao() {
        UserDatabase userDatabase = UserDatabase.get();
        this.channelRoleDao = userDatabase.channelRoleDao();
        this.channelPermissionDao = userDatabase.channelPermissionDao();
    }

    public Flowable<ChannelMembershipEntity> getByChannelIdAndUserId(String channelId, String userId) {
        return getByChannelIdAndUserIdImpl(channelId, userId);
    }

    public abstract ChannelMembershipEntity getByChannelIdAndUserIdNow(String channelId, String userId);

    abstract Flowable<ChannelMembershipEntity> getByChannelIdAndUserIdImpl(String channelId, String userId);

    public Flowable<ChannelMembershipEntity> getLatestChannelMembership(String channelId,
                                                                        List<String> memberships,
                                                                        Boolean isMuted,
                                                                        AmityRoles roles,
                                                                        int hash,
                                                                        int nonce,
                                                                        DateTime now) {
        // Each optional filter becomes a flag plus a value. A null isMuted sets the mute flag
        // false, and an empty role list sets the role flag false, so with isMuted null and no
        // roles neither filter applies. memberships and roles are dereferenced here, so neither
        // may be null. hash, nonce and now pass through unchanged.
        return getLatestChannelMembershipImpl(channelId,
                memberships.toArray(new String[]{}),
                isMuted != null, isMuted,
                !roles.get().isEmpty(), roles.get().toArray(new String[]{}),
                hash, nonce,
                now);
    }

    abstract Flowable<ChannelMembershipEntity> getLatestChannelMembershipImpl(String channelId,
                                                                              String[] membershipIds,
                                                                              Boolean filterIsMuted,
                                                                              Boolean isMuted,
                                                                              Boolean filterRoles,
                                                                              String[] roles,
                                                                              int hash,
                                                                              int nonce,
                                                                              DateTime now);

    @Override
    public abstract ChannelMembershipEntity getByIdNow(String id);

    @Override
    public abstract List<ChannelMembershipEntity> getByIdsNow(List<String> ids);

    public abstract List<ChannelMembershipEntity> getByChannelIdNow(String channelId);

    @Override
    public void insert(ChannelMembershipEntity membership) {
        // The membership row is written first. Its role and permission side rows follow through
        // the shared helpers, using the channel-specific entity factories.
        super.insert(membership);
        EkoRoleDao.update(membership, channelRoleDao, ChannelMembershipRoleEntity::create);
        EkoPermissionDao.update(membership, channelPermissionDao, ChannelMembershipPermissionEntity::create);
    }

    @Override
    public void insert(List<? extends ChannelMembershipEntity> memberships) {
        // Same sequence as the single insert, applied to the whole list: base insert first, then
        // roles, then permissions.
        super.insert(memberships);
        EkoRoleDao.update(memberships, channelRoleDao, ChannelMembershipRoleEntity::create);
        EkoPermissionDao.update(memberships, channelPermissionDao, ChannelMembershipPermissionEntity::create);
    }

    @Override
    public void update(ChannelMembershipEntity membership) {
        // After the base update, the same role and permission step as in insert runs, so an update
        // goes through both helpers just as an insert does.
        super.update(membership);
        EkoRoleDao.update(membership, channelRoleDao, ChannelMembershipRoleEntity::create);
        EkoPermissionDao.update(membership, channelPermissionDao, ChannelMembershipPermissionEntity::create);
    }

    public abstract void updateReadToSegment(String channelId, String userId, int segment);

    public abstract void updateLastMentionedSegment(String channelId, String userId, int segment);

    public abstract void updateMembership(String channelId, String userId, String membershipValue);

    @Override
    public abstract void deleteAll();

    public abstract void deleteAllFromChannel(String channelId);

    /**
     * Public entry point that only forwards to the abstract updateUserImpl.
     */
    public void updateUser(String userId) {
        updateUserImpl(userId);
    }

    abstract void updateUserImpl(String userId);
}
