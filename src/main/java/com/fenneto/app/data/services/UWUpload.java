/*
 * Retrofit interface that PUTs a raw request body to a full per-call URL, with the caller
 * supplying the Content-Type.
 */
package com.fenneto.app.data.services;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Url;

public interface UWUpload {

	@PUT
	public Call<Void> upload(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);

}
