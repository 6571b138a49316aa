package net.lantetix.phone.app.model.repository.models;

import java.util.List;

/**
 * Member task storage: the stored tasks plus the read and shared content ids that count towards
 * news and share tasks.
 */
public interface IMemberTaskStorage extends ITaskStorage {

    List<Long> getNewsIdList();

    void setNewsIdList(List<Long> value);

    int getNotifiedNewsTaskCount();

    void setNotifiedNewsTaskCount(int value);

    long getSharedContentIdCache();

    void setSharedContentIdCache(long value);

    List<Long> getSharedNewsIdList();

    void setSharedNewsIdList(List<Long> value);

    List<Long> getSharedVideoIdList();

    void setSharedVideoIdList(List<Long> value);
}
