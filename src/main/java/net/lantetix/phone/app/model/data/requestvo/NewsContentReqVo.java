/*
 * Article content request holding an article id, a kind and a country code.
 */
package net.lantetix.phone.app.model.data.requestvo;

import com.google.gson.annotations.SerializedName;

/**
 * 文章內容 request
 */

public class NewsContentReqVo extends BaseReqVo {
    private long id;
    /**
     * A short, so callers passing int values must cast when calling setKind.
     */
    private short kind;
    /**
     * Gson reads and writes this field under the key country_code, while id and kind keep their
     * field names.
     */
    @SerializedName("country_code")
    private String countryCode;

    public NewsContentReqVo() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public long getId() {
        return id;
    }

    public short getKind() {
        return kind;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKind(short kind) {
        this.kind = kind;
    }
}
