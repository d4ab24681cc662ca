/*
 * Lazily builds a Gson-backed Retrofit client and exposes one GET endpoint that fetches an address
 * for a pin code.
 */
package com.fenvivia.drupsc.data.domain

import com.fenvivia.drupsc.data.model.GetAddressResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

object RetrofitInstance2 {

    /**
     * The base URL is read from the drupsc.pincodeUrl system property once, on first use, so later
     * changes to the property are ignored.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("drupsc.pincodeUrl", "http://www.postalpincode.in/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: AdditionalApiService by lazy {
        retrofit.create(AdditionalApiService::class.java)
    }

    interface AdditionalApiService {
        @GET("api/pincode/{pinCode}")
        suspend fun fetchAddress(@Path("pinCode") pinCode: String): Response<GetAddressResponse>
    }
}
