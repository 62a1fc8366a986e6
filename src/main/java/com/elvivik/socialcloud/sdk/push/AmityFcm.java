/*
 * Registers a push token: setup returns a Completable that never completes or errors while
 * PushInitProvider is uninitialized, otherwise inserts the token through the push contract,
 * subscribed on the io scheduler.
 */
package com.elvivik.socialcloud.sdk.push;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class AmityFcm implements PushService {

    private AmityFcm() {
    }

    @Override
    public Completable setup(String token) {
        if (!PushInitProvider.isInitialized()) {
            return Completable.never();
        }

        return EkoPushContractWrapper.Companion.getInstance().getPushContract().insertFcmToken(token)
                .subscribeOn(Schedulers.io());
    }

    public static AmityFcm create() {
        return new AmityFcm();
    }
}
