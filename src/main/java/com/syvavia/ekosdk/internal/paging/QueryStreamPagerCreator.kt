/*
 * Turns a QueryStreamMediator and a PagingSource factory into an RxJava 2 Flowable of PagingData,
 * mapping every entity to a model with modelMapper. Each create call builds a fresh Pager, so each
 * returned stream has its own paging state.
 */
package com.syvavia.ekosdk.internal.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.map
import androidx.paging.rxjava2.PagingRx
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.syvavia.ekosdk.internal.mediator.QueryStreamMediator
import io.reactivex.Flowable
import java.util.concurrent.Executors

/**
 * Facilitates creation of Rx paged data based on [QueryStreamMediator]
 *
 * Transforms Query Entity to Model by the [modelMapper]
 */
internal open class QueryStreamPagerCreator<Entity: Any, ResponseDto, AmityModel : Any>(

    private val config: PagingConfig,

    private val initialKey: Int? = null,

    private val mediator: QueryStreamMediator<Entity, ResponseDto>,

    private val pagingSourceFactory: () -> PagingSource<Int, Entity>,

    internal val modelMapper: ModelMapper<Entity, AmityModel>
) {

    private companion object {
        /**
         * Shared by every instance of this class; entity mapping in create runs on these pooled
         * threads.
         */
        private val mappingExecutor = Executors.newCachedThreadPool()
    }

    private fun getPager(): Pager<Int, Entity> {
        // The mediator becomes the Pager's remoteMediator, and the factory supplies a new
        // PagingSource whenever the Pager needs one.
        return Pager(
            config = config,
            initialKey = initialKey,
            remoteMediator = mediator,
            pagingSourceFactory = pagingSourceFactory
        )
    }

    /**
     * @return Rx stream of paged data of [AmityModel]
     */
    open fun create(): Flowable<PagingData<AmityModel>> = PagingRx
        .getFlowable(getPager())
        .map { pagingData ->
            pagingData.map(mappingExecutor) { entity ->
                modelMapper.map(entity)
            }
        }

}
