/*
 * Exposes live-stream operations to callers by handing each call to a newly constructed use case
 * from the stream use-case package and returning that use case's reactive result as is. No fields
 * or state are kept between calls, so the methods can be called in any order and each call builds
 * its own use case object. Session methods create, update and sync recorded sessions, while the
 * broadcaster methods create and dispose a video stream.
 */
package com.elvivik.socialcloud.sdk.video.data.stream;

import com.elvivik.socialcloud.sdk.streamapi.PartialStreamData;
import com.elvivik.socialcloud.sdk.streamapi.StreamFunctionInterface;
import com.elvivik.socialcloud.sdk.video.model.AmityBroadcastResolution;
import com.syvavia.ekosdk.internal.usecase.stream.CreateStreamBroadcasterUseCase;
import com.syvavia.ekosdk.internal.usecase.stream.CreateStreamSessionUseCase;
import com.syvavia.ekosdk.internal.usecase.stream.DisposeStreamBroadcasterUseCase;
import com.syvavia.ekosdk.internal.usecase.stream.GetStreamDataUseCase;
import com.syvavia.ekosdk.internal.usecase.stream.SyncPendingSessionUseCase;
import com.syvavia.ekosdk.internal.usecase.stream.UpdateStreamSessionUseCase;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlin.Pair;

import org.joda.time.DateTime;

public class StreamFunction implements StreamFunctionInterface {
    @Override
    public Single<String> createStreamSession(
            String streamId,
            String title,
            DateTime startedAt,
            String resolution
    ) {
        // The Single emits the String produced by the create-session use case, so a caller must
        // subscribe before the use case's work is observed.
        return new CreateStreamSessionUseCase().execute(
                streamId,
                title,
                startedAt,
                resolution
        );
    }

    @Override
    public Completable updateStreamSession(
            String sessionId,
            Long duration,
            DateTime endedAt
    ) {
        // Returns a Completable with no value; duration is a boxed Long and is passed on without a
        // null check here.
        return new UpdateStreamSessionUseCase().execute(
                sessionId,
                duration,
                endedAt
        );
    }

    @Override
    public void syncPendingSession() {
        // The use case's execute result is neither returned nor subscribed here, so a caller
        // cannot observe when syncing finishes or fails.
        new SyncPendingSessionUseCase().execute();
    }

    @Override
    public Single<PartialStreamData> getStreamData(String streamId) {
        return new GetStreamDataUseCase().execute(streamId);
    }

    @Override
    public Single<Pair<String, String>> createVideoStreaming(
            String title,
            String description,
            AmityBroadcastResolution resolution,
            String thumbnailFileId
    ) {
        // Both Strings of the returned Pair come straight from the broadcaster use case; nothing
        // here reorders or checks them.
        return new CreateStreamBroadcasterUseCase().execute(
                title,
                description,
                resolution,
                thumbnailFileId
        );
    }

    @Override
    public Completable disposeVideoStreaming(String streamId) {
        return new DisposeStreamBroadcasterUseCase().execute(streamId);
    }
}
