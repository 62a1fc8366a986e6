/*
 * Reports, as a stream, whether the current user holds a given permission inside one community.
 * The check is true when that permission shows up in the community's list or in the user's global
 * list.
 */
package com.syvavia.ekosdk.internal.usecase.permission

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.permission.PermissionRepository
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermission
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

class CommunityPermissionValidatorUseCase {

    fun execute(permission: AmityPermission, communityId: String): Flowable<Boolean> {

        // AmityCoreClient.getUserId() is read once, when execute runs. Both streams therefore keep
        // following the user who was current at that moment.
        val community = PermissionRepository().getCommunityPermission(communityId, AmityCoreClient.getUserId())
        val global = PermissionRepository().getGlobalPermission(AmityCoreClient.getUserId())
        // No value comes out until both sources have produced a list. After that, each new list
        // from either source yields a fresh result.
        return Flowable.combineLatest(community, global, BiFunction { t1, t2 ->
            t1.contains(permission) || t2.contains(permission)
        })
    }

}
