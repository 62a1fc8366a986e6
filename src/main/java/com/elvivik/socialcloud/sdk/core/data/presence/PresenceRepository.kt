/*
 * Fetches presence settings, heartbeats and user presence lists from the remote store and exposes
 * them as RxJava results. Every method creates new data store and mapper objects on each call, so
 * the repository keeps no state of its own. Presence lists from the server go through
 * persistAndReturnUserPresences: they are saved locally first and then mapped from DTO to entity
 * to public model. Single-user lookups read only the local store.
 */
package com.elvivik.socialcloud.sdk.core.data.presence

import com.elvivik.socialcloud.sdk.core.data.presence.user.UserPresenceEntityMapper
import com.elvivik.socialcloud.sdk.core.data.presence.user.UserPresenceModelMapper
import com.elvivik.socialcloud.sdk.core.data.presence.user.UserPresencePersister
import com.elvivik.socialcloud.sdk.core.presence.PresenceConfig
import com.elvivik.socialcloud.sdk.model.core.presence.AmityUserPresence
import com.syvavia.ekosdk.internal.api.dto.UserPresenceListDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class PresenceRepository() {

    fun getPresenceUserSetting(): Single<Boolean> {
        return PresenceRemoteDataStore().getPresenceSetting().flatMap {
            val presenceUserSetting = it.user.enabled
            // A subscriber gets neither success nor error when the server leaves this flag out, so
            // any timeout has to come from the caller.
            if (presenceUserSetting != null) {
                Single.just(presenceUserSetting)
            } else {
                // no user setting present: never emit
                Single.never<Boolean>()
            }
        }
    }

    fun getPresenceNetworkSetting(): Single<PresenceConfig> {
        return PresenceRemoteDataStore().getPresenceSetting().map {
            // Missing server values fall back to defaults: no enabled flag gives false, and a
            // missing heartbeat or sync interval gives -1.
            PresenceConfig(it.user.enabled ?: false, it.network.heartbeatInterval ?: -1, it.network.presenceSyncInterval ?: -1)
        }
    }

    fun updatePresenceUserSetting(enable: Boolean): Completable {
        return PresenceRemoteDataStore().updatePresenceUserSetting(enable).ignoreElement()
    }

    fun sendPresenceHeartbeat(): Completable {
        return PresenceRemoteDataStore().sendPresenceHeartbeat().ignoreElement()
    }

    fun getUserPresences(userIds: List<String>): Single<List<AmityUserPresence>> {
        return PresenceRemoteDataStore().getUserPresence(userIds)
            .flatMap {
                persistAndReturnUserPresences(it)
            }
    }

    /**
     * Returns null when the local store has no entry for this userId. No remote call is made.
     */
    fun getUserPresence(userId: String): AmityUserPresence? {
        return PresenceLocalDataStore().getUserPresence(userId)?.let { UserPresenceModelMapper().map(it) }
    }

    fun getUserPresenceNow(userId: String): AmityUserPresence? {
        return PresenceLocalDataStore().getUserPresenceNow(userId)?.let { UserPresenceModelMapper().map(it) }
    }

    fun getOnlineUsers(): Single<List<AmityUserPresence>> {
        return PresenceRemoteDataStore().getOnlineUsers()
            .flatMap {
                persistAndReturnUserPresences(it)
            }
    }

    fun getOnlineUsersCount(): Single<Int> {
        return PresenceRemoteDataStore().getOnlineUsersCount().map {
            // Reads the count field of the response as an Int.
            it.get("count").asInt
        }
    }

    /**
     * The mapped list is built only after persist completes. If saving fails, the Single fails
     * too. The result keeps the server order of dto.presences.
     */
    private fun persistAndReturnUserPresences(dto: UserPresenceListDto): Single<List<AmityUserPresence>> {
        return UserPresencePersister().persist(dto)
            .toSingle {
                UserPresenceEntityMapper().map(dto.presences).map {
                    UserPresenceModelMapper().map(it) }
            }
    }

}
