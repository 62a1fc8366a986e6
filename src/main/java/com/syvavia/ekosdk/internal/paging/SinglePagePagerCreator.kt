/*
 * Turns a one-shot remote load plus a local entity stream into a stream of mapped models.
 */
package com.syvavia.ekosdk.internal.paging

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.syvavia.ekosdk.internal.mediator.SinglePageMediator

import io.reactivex.rxjava3.core.Flowable

class SinglePagePagerCreator<Entity : Any, ResponseDto : Any, AmityModel> constructor(
        private val mediator: SinglePageMediator<Entity, ResponseDto>,
        private val domainDatasource: Flowable<List<Entity>>,
        private val modelMapper: ModelMapper<Entity, AmityModel>
) {
    fun create(): Flowable<List<AmityModel>> {
        // andThen subscribes to the local flow only after load completes, so a failed load ends
        // the stream with its error and nothing is read.
        return mediator.load().andThen(domainDatasource.map { it.map { modelMapper.map(it) } })
    }
}
