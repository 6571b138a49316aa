/*
 * Fills a SparseArray once, when it is built, keyed by news kind. A kind without an entry here
 * reads back as null from get.
 */
package yh;

import android.util.SparseArray;

import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.database.dao.HaveReadDao;

/**
 * EtConst.NEWS_KIND_TO_HAVE_READ_TYPE: the have-read record type of each news kind.
 */
public final class NewsKindToHaveReadTypeMap extends SparseArray<Short> {

    public NewsKindToHaveReadTypeMap() {
        // The initial capacity is the number of entries put below.
        super(3);
        put(EtConst.ET_NEWS_KIND_UNKNOWN, HaveReadDao.HAVEREAD_TYPE_UNKNOWN);
        put(EtConst.ET_NEWS_KIND_NORMAL, HaveReadDao.HAVEREAD_TYPE_NORMAL);
        put(EtConst.ET_NEWS_KIND_LEMON, HaveReadDao.HAVEREAD_TYPE_LEMON);
    }
}
