/*
 * Retrofit interface for the HTTP calls. Every method takes the full address through @Url, which
 * replaces the base URL for that call. Form post and put send the map as form fields, while get,
 * delete and the download methods send it as query parameters. Upload methods send one or several
 * multipart parts, and postRaw and putRaw send a prepared body as is. The download methods are
 * @Streaming, so the body is read from the connection instead of being held in memory.
 */
package com.obdera.net.http.rx;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RxRequestService {
    @FormUrlEncoded
    @POST
    Observable<String> post(@Url String url,@FieldMap Map<String,Object> params);

    @FormUrlEncoded
    @PUT
    Observable<String> put(@Url String url,@FieldMap Map<String,Object> params);

    @DELETE
    Observable<String> delete(@Url String url,@QueryMap Map<String,Object> params);

    @GET
    Observable<String> get(@Url String url, @QueryMap Map<String,Object> params);

    @Multipart
    @POST
    Observable<String> upload(@Url String url, @Part MultipartBody.Part file);
    @Multipart
    @POST
    Observable<String> uploadMap(@Url String url, @Part List<MultipartBody.Part> file);

    /**
     * Returns a Call instead of an Observable, so the caller runs it directly and reads the
     * response headers.
     */
    @HEAD
    Call<Void> head(@Url String url, @HeaderMap WeakHashMap<String,Object> headers, @QueryMap Map<String,Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url,@QueryMap Map<String,Object> params);

    /**
     * Same as the download above, with extra request headers.
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url,@HeaderMap WeakHashMap<String,Object> headers,@QueryMap Map<String,Object> params);

    @POST
    Observable<String> postRaw(@Url String url, @Body RequestBody body);

    @PUT
    Observable<String> putRaw(@Url String url,@Body RequestBody body);
}
