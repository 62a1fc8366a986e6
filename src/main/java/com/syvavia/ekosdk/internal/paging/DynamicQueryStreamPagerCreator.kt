package com.syvavia.ekosdk.internal.paging

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.syvavia.ekosdk.ReactorObject
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * Creates a Rx filter pager based on [DynamicQueryStreamMediator]
 *
 * Transforms Query Entity to Model by [modelMapper]
 */
internal open class DynamicQueryStreamPagerCreator<Entity: Any, ResponseDto, AmityModel : Any, ReactorModel: ReactorObject>(
    config: PagingConfig,
    initialKey: Int? = null,
    mediator: DynamicQueryStreamMediator<Entity, ResponseDto, ReactorModel>,
    pagingSourceFactory: () -> PagingSource<Int, Entity>,
    modelMapper: ModelMapper<Entity, AmityModel>
) : QueryStreamPagerCreator<Entity, ResponseDto, AmityModel>(
    config,
    initialKey,
    mediator,
    pagingSourceFactory,
    modelMapper
) {

    // hold reactor disposables
    private val reactorDisposable = CompositeDisposable()

    init {
        // Mediator registers its reactor subscriptions here, so they start when the creator is
        // built, not when create is subscribed.
        mediator.setup(reactorDisposable)
    }

    /**
     * @return Rx stream of paged data of [AmityModel] based on Rx Filter.
     */
    override fun create(): Flowable<PagingData<AmityModel>> {
        // Cleanup happens on completion, error or cancellation of the subscription, via
        // doFinally.
        return super.create()
            .doFinally {
                // Dispose only once and only if something was added; clear afterwards also empties
                // the container of disposed entries.
                if (reactorDisposable.size() > 0 && !reactorDisposable.isDisposed) {
                    reactorDisposable.dispose()
                    reactorDisposable.clear()
                }
            }
    }
}
