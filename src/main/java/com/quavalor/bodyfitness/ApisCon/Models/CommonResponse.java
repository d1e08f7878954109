/*
 * Holds a single string, data, which is written and read through one setter and one getter.
 */
package com.quavalor.bodyfitness.ApisCon.Models;

public final class CommonResponse {
    private String data;

    public final String getData() {
        return data;
    }

    public final void setData( String data ) {
        this.data = data;
    }
}
