// Stand-in for androidx.room.RxRoom (room-rxjava2, not served): the one member the generated DAOs
// call.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

  public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
    return Single.create(emitter -> {
      try {
        emitter.onSuccess(callable.call());
      } catch (Throwable e) {
        emitter.tryOnError(e);
      }
    });
  }
}
