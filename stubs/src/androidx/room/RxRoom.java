// Stand-in for androidx.room.RxRoom (room-rxjava2, not served): the members the generated DAOs
// call. Observation is shared with the room-rxjava3 stand-in (invalidation tracker of the served
// Room runtime).
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Single;

public class RxRoom {

  /**
   * Runs the query at subscription and after each change of the tables; a null result emits
   * nothing.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database,
      final boolean inTransaction, final String[] tableNames, final Callable<T> callable) {
    return Flowable.fromPublisher(androidx.room.rxjava3.RxRoom.createFlowable(database,
        inTransaction, tableNames, callable));
  }

  public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
    return Single.create(emitter -> {
      // Catches every Throwable. room-rxjava2's RxRoom catches only EmptyResultSetException here
      // and leaves other exceptions to Single.create.
      try {
        emitter.onSuccess(callable.call());
      } catch (Throwable e) {
        emitter.tryOnError(e);
      }
    });
  }
}
