/*
 * Reports, as a stream, whether the current user holds a given permission in one channel. A match
 * in either the channel's permission list or the global list counts, and a new Boolean follows
 * each change from either source.
 */
package com.syvavia.ekosdk.internal.usecase.permission

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.permission.PermissionRepository
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermission
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction

class ChannelPermissionValidatorUseCase {

    fun execute(permission: AmityPermission, channelId: String): Flowable<Boolean> {

        val channel = PermissionRepository().getChannelPermission(channelId, AmityCoreClient.getUserId())
        val global = PermissionRepository().getGlobalPermission(AmityCoreClient.getUserId())
        // combineLatest emits nothing until both streams have emitted at least once. After that,
        // it re-checks both lists whenever either one emits.
        return Flowable.combineLatest(channel, global, BiFunction { t1, t2 ->
            t1.contains(permission) || t2.contains(permission)
        })
    }

}
