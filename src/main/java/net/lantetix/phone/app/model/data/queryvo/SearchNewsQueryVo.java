package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

/**
 * Query of a news search: the keyword and the kind of result (type).
 */
public class SearchNewsQueryVo extends BaseQueryVo {
    private String keyword = "";
    private int type;

    @Override
    public HashMap<String, String> getQueryParams() {
        HashMap<String, String> queryMap = new HashMap<>(2);
        queryMap.put("keyword", keyword);
        queryMap.put("type", String.valueOf(type));
        return queryMap;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(int type) {
        this.type = type;
    }
}
