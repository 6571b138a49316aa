package net.lantetix.phone.app.model.data.requestvo;

import com.google.gson.annotations.SerializedName;

/**
 * App config request. Without a country code the server answers with its default config.
 */
public class ConfigReqVo extends BaseReqVo {
    @SerializedName("country_code")
    private String countryCode;

    public ConfigReqVo() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
