/*
 * Declares one Retrofit call, reqApi, which fills both URL path segments from its first two
 * arguments and posts the third as form field data. It returns an unsent Call of CommonResponse.
 */
package com.quavalor.bodyfitness.ApisCon;

import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Interface {

    // Form-encoded POST to "{unt}/{kiu}" carrying a single "data" field
    @FormUrlEncoded
    @POST("{unt}/{kiu}")
    Call<CommonResponse> reqApi(
            @Path("unt") String unt,
            @Path("kiu") String kiu,
            @Field("data") String data);

}
