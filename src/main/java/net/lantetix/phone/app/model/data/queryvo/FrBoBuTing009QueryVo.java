/*
 * A query object with no parameters; its getQueryParams gives null.
 */
package net.lantetix.phone.app.model.data.queryvo;

import java.util.HashMap;

public class FrBoBuTing009QueryVo extends BaseQueryVo {
    @Override
    public HashMap<String, String> getQueryParams() {
        return null;
    }
}
