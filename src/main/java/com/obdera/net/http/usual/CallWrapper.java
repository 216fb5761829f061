/*
 * Wraps a Retrofit call in a typed holder that asynchronous requests return.
 */
package com.obdera.net.http.usual;

import retrofit2.Call;

/**
 * 将call进行封装
 */
public class CallWrapper<T> {

    private Call<T> call;

    public CallWrapper(Call call) {
        this.call = call;
    }

}
