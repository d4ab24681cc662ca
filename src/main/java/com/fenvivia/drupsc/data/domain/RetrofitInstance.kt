/*
 * Builds one OkHttp client, one Retrofit instance and one ApiService proxy, each lazily and shared
 * by the whole process. The first read of api builds them in that order.
 */
package com.fenvivia.drupsc.data.domain

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {

    private val client: OkHttpClient by lazy {
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()
        // Only request lines and status codes; headers and bodies carry tokens and OTPs
        logging.level = HttpLoggingInterceptor.Level.BASIC

        // Connect, read and write each get their own 30-second limit.
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logging)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        // The base URL comes from the drupsc.baseUrl system property when it is set and is read
        // only once, at first use.
        Retrofit.Builder().baseUrl(System.getProperty("drupsc.baseUrl", "https://api.exam-prep.example")).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }

    val api: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }


}
