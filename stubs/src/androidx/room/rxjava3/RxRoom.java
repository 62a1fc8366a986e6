// Stand-in for androidx.room.rxjava3.RxRoom (room-rxjava3, not served): the members the generated
// DAOs call, doing the work on the served Room runtime (its invalidation tracker and query executor).
package androidx.room.rxjava3;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxRoom {

  /** Emitted to make the query run again. */
  public static final Object NOTHING = new Object();

  private RxRoom() {
  }

  /**
   * Emits once at subscription and again each time one of the tables changes.
   */
  public static Flowable<Object> createFlowable(final RoomDatabase database,
      final String... tableNames) {
    return Flowable.create(emitter -> {
      final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
        @Override
        public void onInvalidated(@NonNull Set<String> tables) {
          if (!emitter.isCancelled()) {
            emitter.onNext(NOTHING);
          }
        }
      };
      if (!emitter.isCancelled()) {
        database.getInvalidationTracker().addObserver(observer);
        emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
      }
      if (!emitter.isCancelled()) {
        emitter.onNext(NOTHING);
      }
    }, BackpressureStrategy.LATEST);
  }

  /**
   * Runs the query on the database's query executor at subscription and after each change of the
   * tables; a null result emits nothing.
   */
  public static <T> Flowable<T> createFlowable(final RoomDatabase database,
      final boolean inTransaction, final String[] tableNames, final Callable<T> callable) {
    Executor executor = inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor();
    Scheduler scheduler = Schedulers.from(executor);
    final Maybe<T> maybe = Maybe.fromCallable(callable);
    return createFlowable(database, tableNames)
        .subscribeOn(scheduler)
        .unsubscribeOn(scheduler)
        .observeOn(scheduler)
        .flatMapMaybe(o -> maybe);
  }

  public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
    return Single.create(emitter -> {
      // Every Throwable from the query goes to tryOnError. room-rxjava3's RxRoom catches only
      // EmptyResultSetException here and leaves other exceptions to Single.create, which rethrows
      // fatal errors instead of signalling them.
      try {
        emitter.onSuccess(callable.call());
      } catch (Throwable e) {
        emitter.tryOnError(e);
      }
    });
  }
}
