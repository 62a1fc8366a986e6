/*
 * Subclasses supply the form params and headers and build the upload Flowable, which transfer
 * returns unchanged. parseEkoFileEntity turns the server's JSON into a file entity through EkoGson
 * and EkoFileMapper, and parseErrorResponse maps failures with AmityException.fromThrowable.
 */
package com.elvivik.socialcloud.sdk.infra.upload;

import co.elvivik.rxupload.RxUploadService;

import com.elvivik.socialcloud.sdk.model.core.error.AmityException;
import com.elvivik.socialcloud.sdk.socket.util.EkoGson;
import com.google.gson.JsonElement;
import com.syvavia.ekosdk.internal.EkoFileEntity;
import com.syvavia.ekosdk.internal.api.dto.EkoFileDto;
import com.syvavia.ekosdk.internal.api.mapper.EkoFileMapper;

import java.util.Map;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Base of the services that upload one file: each gives the request's headers and form params
 * and makes the upload; this class turns the server's answer into a cached file entity.
 */
public abstract class AmityUploadService<T> {

  public abstract Map<String, Object> getUploadParams();

  public abstract Map<String, Object> getUploadHeaders();

  public abstract Flowable<T> makeUploadServiceRequest();

  /**
   * Starts the upload when subscribed.
   */
  public Flowable<T> transfer() {
    return makeUploadServiceRequest();
  }

  /**
   * The server answers an upload with the file object, or a list holding it.
   */
  protected EkoFileEntity parseEkoFileEntity(JsonElement responseBody) {
    JsonElement file = responseBody;
    // Only a non-empty array is unwrapped to its first element; an object, or an empty array, goes
    // to Gson as it is.
    if (responseBody != null && responseBody.isJsonArray() && responseBody.getAsJsonArray().size() > 0) {
      file = responseBody.getAsJsonArray().get(0);
    }
    // Gson reads the JSON into an EkoFileDto, which the shared mapper turns into the entity that
    // subclasses store.
    EkoFileDto dto = EkoGson.get().fromJson(file, EkoFileDto.class);
    return EkoFileMapper.Companion.getMAPPER().map(dto);
  }

  protected AmityException parseErrorResponse(Throwable throwable) {
    return AmityException.fromThrowable(throwable);
  }

  /**
   * Prepares the upload client; called once at SDK start.
   */
  public static void initService() {
    RxUploadService.INSTANCE.init();
  }
}
