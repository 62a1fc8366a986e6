/*
 * Maps the current user's global permission stream to a Boolean that is true while the given
 * permission is present, with no channel or community scope involved.
 */
package com.syvavia.ekosdk.internal.usecase.permission

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.permission.PermissionRepository
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermission
import io.reactivex.rxjava3.core.Flowable

class GlobalPermissionValidatorUseCase {

    fun execute(permission: AmityPermission): Flowable<Boolean> {
        return PermissionRepository().getGlobalPermission(AmityCoreClient.getUserId())
            .map {
                // This runs on every emission, so a permission that is later removed flips the
                // result to false.
                it.contains(permission)
            }
    }
}
