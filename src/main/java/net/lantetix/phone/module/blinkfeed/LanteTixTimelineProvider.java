/*
 * Supplies BlinkFeed with a timeline of news stories from the app's backend. getTimeline blocks on
 * two calls in sequence: the entry API list gives the BlinkFeed news endpoint, and that endpoint's
 * response is converted to a BlinkFeedBean. Each news item becomes a LINK story with a cover, a
 * publisher named after the source, a filter on the source name and a view intent. The intent
 * carries a deep link built from the injected context's string resources. A missing response or an
 * empty list yields null instead of a timeline.
 */
package net.lantetix.phone.module.blinkfeed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.htc.blinkfeed.BlinkFeed;
import com.htc.blinkfeed.annotation.Inject;
import com.htc.blinkfeed.data.Cover;
import com.htc.blinkfeed.data.Story;
import com.htc.blinkfeed.data.Timeline;
import com.htc.blinkfeed.data.User;
import com.htc.blinkfeed.provider.TimelineProvider;

import java.util.List;

import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.BlinkFeedBean;
import net.lantetix.phone.app.model.data.responsevo.ApiListRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVo;
import net.lantetix.phone.app.model.data.responsevo.GetBlinkFeedNewsRespVoKt;
import net.lantetix.phone.app.model.repository.api.IEntryApiModel;
import net.lantetix.phone.app.model.repository.api.INewsApiModel;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;

public class LanteTixTimelineProvider implements TimelineProvider<Long> {

    private static final String JPEG_EXTENSION = ".jpg";

    private final String logTag = "LanteTixTimelineProvider";

    /**
     * Filled in from outside through the Inject annotation. getTimeline reads resources from it,
     * so it must be set before that call.
     */
    @Inject(name = "context")
    public Context mContext;

    private IEntryApiModel entryModel;
    private INewsApiModel newsApiModel;

    public LanteTixTimelineProvider() {
        // Each Koin lookup passes logTag as the parameter for building the requested model.
        entryModel = KoinJavaComponent.get(IEntryApiModel.class, null, () -> buildLogTagParamsZero());
        newsApiModel = KoinJavaComponent.get(INewsApiModel.class, null, () -> buildLogTagParamsOne());
    }

    private ParametersHolder buildLogTagParamsZero() {
        return ParametersHolderKt.parametersOf(logTag);
    }

    private ParametersHolder buildLogTagParamsOne() {
        return ParametersHolderKt.parametersOf(logTag);
    }

    // region custom methods
    private void prepareCover(Cover cover, BlinkFeedBean.Images images) {
        // Each of the three sizes is set only if its URL is non-empty and ends with ".jpg". For
        // example, a ".png" large image leaves the high quality slot unset while the other two
        // sizes are still checked.
        String large = images.getLarge();
        if (!TextUtils.isEmpty(large) && large.endsWith(JPEG_EXTENSION)) {
            cover.setHighQualityImage(large);
        }

        String medium = images.getNormal();
        if (!TextUtils.isEmpty(medium) && medium.endsWith(JPEG_EXTENSION)) {
            cover.setNormalQualityImage(medium);
        }

        String small = images.getSmall();
        if (!TextUtils.isEmpty(small) && small.endsWith(JPEG_EXTENSION)) {
            cover.setLowQualityImage(small);
        }
    }

    private void prepareStory(Story story, BlinkFeedBean.News news, String sourceName) {
        // The numeric news id becomes the story id as text, and the source name is added as the
        // story's filter.
        story.setId(String.valueOf(news.getId()));
        story.setTitle(news.getTitle());
        story.setCreated(news.getDate());
        story.setType(Story.Type.LINK);
        story.addFilter(sourceName);
        story.setHighlight(true);
    }

    private void prepareUser(User user, String sourceName) {
        user.setName(sourceName);
    }
    // endregion custom methods

    //
    // TimelineProvider implement methods
    //

    @Override
    public Timeline getTimeline(Account account, String filter, Long feedCount) {

        // Both waits block the calling thread until the response arrives, so the second request
        // can use the endpoint returned by the first.
        ApiListRespVo apiListRespVo = entryModel.waitApiList();
        if (apiListRespVo == null) {
            return null;
        }
        GetBlinkFeedNewsRespVo blinkFeedNewsRespVo = newsApiModel.waitBlinkFeedNews(
            apiListRespVo.getApiBlinkfeedNews());
        if (blinkFeedNewsRespVo == null) {
            return null;
        }
        BlinkFeedBean blinkFeedBean = GetBlinkFeedNewsRespVoKt.toBlinkFeed(blinkFeedNewsRespVo);
        List<BlinkFeedBean.News> newsList = blinkFeedBean.getNewsList();
        // An empty list returns null, just as a failed request does, rather than an empty
        // timeline.
        if (newsList.size() == 0) {
            return null;
        }

        Timeline timeline = BlinkFeed.createTimeline();
        String sourceName = blinkFeedBean.getStoryName();

        int listSize = newsList.size();

        new StringBuilder("[getTimeline] fetch count: ").append(listSize);

        for (int i = 0; i < listSize; i++) {
            BlinkFeedBean.News news = newsList.get(i);

            Story story = new Story();
            prepareStory(story, news, sourceName);
            prepareCover(story.getCover(), news.getImgs());
            prepareUser(story.getPublisher(), sourceName);

            String newsScheme = mContext.getString(R.string.deeplink_et_scheme);
            String newsHost = mContext.getString(R.string.deeplink_et_host_news);
            String referrer = mContext.getString(R.string.deeplink_referrer_blinkfeed);
            final Uri newsUri = Uri.parse(
                String.format("%s://%s/%s?%s=%s", newsScheme, newsHost, news.getId(), "referrer",
                    referrer));
            story.setAction(
                new Intent(Intent.ACTION_VIEW, newsUri));

            timeline.addStory(story);
        }

        return timeline;
    }

    @Override
    public boolean getIsClearTimeline() {
        return false;
    }

    @Override
    public void setOfflineOption(int availableHour) {

    }
}
