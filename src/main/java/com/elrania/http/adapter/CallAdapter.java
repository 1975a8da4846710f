/*
 * Turns a Call<T> into a result of type R, using the given AdapterParam options.
 */
package com.elrania.http.adapter;

public interface CallAdapter<T, R> {
    R adapt(Call<T> call, AdapterParam param);
}
