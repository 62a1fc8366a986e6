/*
 * Query layer for comments that turns SDK-level options into the arguments of abstract queries
 * supplied by a subclass. Sort options collapse to one Boolean that is true only for
 * FIRST_CREATED. Optional parent ids pick between top-level and child variants of a query. Offset
 * comment ids are turned into creation times. The mark-deleted helpers look a comment up by id and
 * use its creation time as the cutoff for a bulk mark.
 */
package com.syvavia.ekosdk.internal.data.dao;

import androidx.paging.DataSource;

import com.elvivik.socialcloud.sdk.api.social.comment.query.AmityCommentSortOption;
import com.syvavia.ekosdk.internal.entity.CommentEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import org.joda.time.DateTime;

public abstract class EkoCommentDao extends EkoObjectDao<CommentEntity> {

    @Override
    public abstract void deleteAll();

    public DataSource.Factory<Integer, CommentEntity> getAll(String referenceType, String referenceId,
                                                             Boolean isDeleted, AmityCommentSortOption sortBy) {
        // The sort option is reduced to a Boolean here, so any option other than FIRST_CREATED,
        // including null, reaches getAllImpl as false.
        return getAllImpl(referenceType, referenceId, isDeleted, isSortByCreatedAsc(sortBy));
    }

    abstract DataSource.Factory<Integer, CommentEntity> getAllImpl(String referenceType, String referenceId,
                                                                   Boolean isDeleted, Boolean isSortByCreatedAsc);

    public Flowable<List<CommentEntity>> getAllByIds(List<String> commentIds, AmityCommentSortOption sortBy) {
        // Applies the same sort reduction as getAll to a fixed list of comment ids.
        return getAllByIdsImpl(commentIds, isSortByCreatedAsc(sortBy));
    }

    abstract Flowable<List<CommentEntity>> getAllByIdsImpl(List<String> commentIds, Boolean isSortByCreatedAsc);

    public Flowable<CommentEntity> getLatestComment(String referenceType, String referenceId, String parentId,
                                                    Boolean isDeleted, int hash, int nonce) {
        // A non-null parentId selects the child-comment query; otherwise the top-level query runs.
        // DateTime.now() is read at call time, so each call passes its own timestamp along with
        // hash and nonce.
        return parentId != null ?
                getLatestChildCommentImpl(referenceType, referenceId, parentId, isDeleted, hash, nonce, DateTime.now()) :
                getLatestParentCommentImpl(referenceType, referenceId, isDeleted, hash, nonce, DateTime.now());
    }

    abstract Flowable<CommentEntity> getLatestParentCommentImpl(String referenceType, String referenceId,
                                                                Boolean filterIsDeleted, int hash, int nonce,
                                                                DateTime now);

    abstract Flowable<CommentEntity> getLatestChildCommentImpl(String referenceType, String referenceId,
                                                               String parentId,
                                                               Boolean filterIsDeleted, int hash, int nonce,
                                                               DateTime now);

    public abstract Completable deleteByReferenceId(String referenceId);

    public DataSource.Factory<Integer, CommentEntity> getAllByParentId(String referenceType, String referenceId,
                                                                       String parentId, Boolean isDeleted,
                                                                       AmityCommentSortOption sortBy) {
        // Chooses between the two getAllByParentIdImpl overloads: the one taking parentId when it
        // is non-null, the one without it when it is null.
        return parentId != null ?
                getAllByParentIdImpl(referenceType, referenceId, parentId, isDeleted, isSortByCreatedAsc(sortBy)) :
                getAllByParentIdImpl(referenceType, referenceId, isDeleted, isSortByCreatedAsc(sortBy));
    }

    abstract DataSource.Factory<Integer, CommentEntity> getAllByParentIdImpl(String referenceType, String referenceId,
                                                                             Boolean isDeleted, Boolean isSortByCreatedAsc);

    abstract DataSource.Factory<Integer, CommentEntity> getAllByParentIdImpl(String referenceType, String referenceId,
                                                                             String parentId, Boolean isDeleted, Boolean isSortByCreatedAsc);

    public List<CommentEntity> getLatestComments(String referenceType, String referenceId) {
        return getLatestCommentsImpl(referenceType, referenceId);
    }

    abstract List<CommentEntity> getLatestCommentsImpl(String referenceType, String referenceId);

    public List<CommentEntity> getLatestReplies(String parentId, String referenceType, String referenceId,
                                                AmityCommentSortOption sortBy) {
        // Unlike the paged queries, this one passes the sort flag as a primitive boolean, with the
        // same FIRST_CREATED-only rule.
        return getLatestRepliesImpl(parentId, referenceType, referenceId, isSortByCreatedAsc(sortBy));
    }

    abstract List<CommentEntity> getLatestRepliesImpl(String parentId, String referenceType, String referenceId,
                                                      boolean isSortByCreatedAsc);

    abstract Flowable<CommentEntity> getByIdImpl(String id);// NOT instant

    public Flowable<List<CommentEntity>> observeCommentAfter(String referenceType, String referenceId,
                                                             String parentId,
                                                             boolean isFilterByParentId,
                                                             AmityCommentSortOption sortBy,
                                                             String offsetCommentId) {
        // isFilterByParentId alone decides whether parentId is used; when it is false, parentId is
        // ignored even if non-null. The offset time is resolved before the chosen query is called.
        return isFilterByParentId ?
                observeCommentAfterFilterByParentImpl(referenceType, referenceId, parentId, isSortByCreatedAsc(sortBy), getCommentOffsetTime(offsetCommentId)) :
                observeCommentAfterImpl(referenceType, referenceId, isSortByCreatedAsc(sortBy), getCommentOffsetTime(offsetCommentId));
    }

    // Without an offset comment, the current time is used as the offset
    private DateTime getCommentOffsetTime(String offsetTime) {
        // A non-null id goes through the deprecated getCommentCreatedTime, and its result is
        // passed on as is.
        return offsetTime == null ? DateTime.now() : getCommentCreatedTime(offsetTime);
    }

    abstract Flowable<List<CommentEntity>> observeCommentAfterImpl(String referenceType,
                                                                   String referenceId,
                                                                   boolean isSortByFirstCreated,
                                                                   DateTime offsetTime);

    abstract Flowable<List<CommentEntity>> observeCommentAfterFilterByParentImpl(String referenceType,
                                                                                 String referenceId,
                                                                                 String parentId,
                                                                                 boolean isSortByFirstCreated,
                                                                                 DateTime offsetTime);

    /**
     * Still called by getCommentOffsetTime to turn an offset comment id into that comment's
     * creation time.
     */
    @Deprecated
    public abstract DateTime getCommentCreatedTime(String id);

    abstract CommentEntity getByIdNowImpl(String id);

    /**
     * The base-class lookups simply forward to the package-private implementations.
     */
    @Override
    public CommentEntity getByIdNow(String id) {
        return getByIdNowImpl(id);
    }

    abstract List<CommentEntity> getByIdsNowImpl(List<String> ids);

    @Override
    public List<CommentEntity> getByIdsNow(List<String> ids) {
        return getByIdsNowImpl(ids);
    }

    public Flowable<CommentEntity> getById(String id) {
        return getByIdImpl(id);
    }

    private Boolean isSortByCreatedAsc(AmityCommentSortOption sortBy) {
        // Enum identity check: null or any option other than FIRST_CREATED yields false.
        return sortBy == AmityCommentSortOption.FIRST_CREATED;
    }

    public void markAllDeletedBeforeCommentId(String commentId) {
        // A missing comment leaves everything unchanged; otherwise its createdAt becomes the
        // cutoff passed to markAllDeletedBeforeCreatedAt.
        CommentEntity entity = getByIdNow(commentId);
        if (entity != null) {
            markAllDeletedBeforeCreatedAt(entity.getCreatedAt());
        }
    }

    public void markAllDeletedAfterCommentId(String commentId) {
        // Mirrors markAllDeletedBeforeCommentId but passes the found comment's createdAt to
        // markAllDeletedAfterCreatedAt; an unknown id does nothing.
        CommentEntity entity = getByIdNow(commentId);
        if (entity != null) {
            markAllDeletedAfterCreatedAt(entity.getCreatedAt());
        }
    }

    public abstract void markAllDeletedBeforeCreatedAt(DateTime dateTime);

    public abstract void markAllDeletedAfterCreatedAt(DateTime dateTime);

    public abstract Completable deleteById(String id);

    public abstract void updateComment(String commentId);

    public abstract Completable softDeleteById(String id);

    public Flowable<List<CommentEntity>> getByCommentIds(List<String> ids) {
        return getByCommentIdsImpl(ids);
    }

    abstract Flowable<List<CommentEntity>> getByCommentIdsImpl(List<String> ids);

    public abstract void initSyncStateOnStartup();
}
