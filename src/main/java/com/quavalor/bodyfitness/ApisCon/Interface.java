package com.quavalor.bodyfitness.ApisCon;

import com.quavalor.bodyfitness.ApisCon.Models.CommonResponse;

import sa.c_2;

import ua.e_2;
import ua.o_2;
import ua.s_2;

/**
 * Both path segments come from the caller, so the unt and kiu values alone choose which route is
 * hit.
 */
public interface Interface {

    // Form-encoded POST to "{unt}/{kiu}" carrying a single "data" field
    @e_2
    @o_2("{unt}/{kiu}")
    c_2<CommonResponse> reqApi(
            @s_2("unt") String unt,
            @s_2("kiu") String kiu,
            @ua.c_2("data") String data);

}
