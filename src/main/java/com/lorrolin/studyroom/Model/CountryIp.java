/*
 * Carries a country string and an IP address string that Gson reads from the keys "country" and
 * "ip"; the class has getters only.
 */
package com.lorrolin.studyroom.Model;

import com.google.gson.annotations.SerializedName;

public class CountryIp {
    @SerializedName("country")
    private String country;

    @SerializedName("ip")
    private String ip;

    public String getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }
}
