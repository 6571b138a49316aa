/*
 * Displays a single or rotating set of ad images and sizes itself to the image's aspect ratio.
 * setSource stops any current run, clears the view and records the image size. It then loads the
 * first URL straight into this view and preloads the rest, with GIF URLs going through Coil and
 * the others through EtImageLoader. start works only after resume has cleared the paused flag; it
 * loads the first image if the view is empty and, for two or more URLs, posts an AdImageRotator on
 * the main-thread handler. pause and resume remove and re-post that rotator, while stop cancels
 * the preloads, tears down the rotator and clears the image after a delay.
 */
package net.lantetix.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import coil.Coil;
import coil.request.CachePolicy;
import coil.request.Disposable;
import coil.request.ImageRequest;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import net.lantetix.module.common.utils.EtFileUtils;
import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.module.imageloader.EtImageLoader;
import net.lantetix.phone.widget.interfaces.IAdPlayer;

public class EtAdImageView extends AppCompatImageView implements IAdPlayer<AdBean> {
    public final String TAG = "EtAdImageView";

    // for debug or logging
    public int logId;

    /**
     * A main-looper handler shared by the rotator and the delayed clear, so every post and removal
     * happens on one queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public EtImageLoader imageLoader;
    public AdBean adBean;
    public AdImageRotator imageCycleTask;

    public float imageWidth = 0, imageHeight = 0;

    /**
     * Parsed from a constraint dimension ratio by setHeaderDimensionRatio; when both are positive,
     * onMeasure takes the height they imply out of the available height.
     */
    public int ratioWidth = 0, ratioHeight = 0;
    /**
     * The two flags are independent: start needs paused false and stopped true, pause sets only
     * paused, and stop sets only stopped.
     */
    public boolean stopped = true;
    public boolean paused = true;
    /**
     * Whether a target that loses its image (cleared, or a failed load) also clears the view. Both
     * stay false, so a rotating ad keeps showing its last image until the next one is ready.
     */
    public boolean resetOnNull = false;
    public boolean clearOnNull = false;

    /**
     * Handles for preloads of the images after the first, kept so that stop can cancel them;
     * loader targets and Coil disposables are tracked separately.
     */
    public final ArrayList<Target> preloadTargets = new ArrayList<>(3);
    public final ArrayList<Disposable> preloadDisposables = new ArrayList<>(3);
    public final RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false);

    public EtAdImageView(Context context) {
        super(context);
        init(context);
    }

    public EtAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EtAdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        this.logId = this.hashCode();
        this.setBackgroundColor(Color.BLACK);

        setId(R.id.et_image_view_container);
        this.imageLoader = EtImageLoader.Companion.with(this);
    }

    @Override
    public boolean isInitialized() {
        // True from the moment start passes its first guards until stop, even if start then
        // returns early because the URL list is empty.
        return !this.stopped;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //-- Parameter validation
        int heightSpecMode  = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height is kept, and without a known image size there is nothing to scale from.
        if (MeasureSpec.EXACTLY == heightSpecMode || imageWidth <= 0 || imageHeight <= 0) {
            //-- do super work
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSpecSize   = MeasureSpec.getSize(widthMeasureSpec);
        // Integer arithmetic: a 1080 px width with a 16:9 ratio gives 1080 / 16 * 9 = 67 * 9 = 603
        // px, which is subtracted from the available height.
        int reduceHeight    = (ratioHeight > 0 && ratioWidth > 0)
                                ? widthSpecSize / ratioWidth * ratioHeight : 0;

        //-- Calculate the max available space
        int heightSpecSize  = MeasureSpec.getSize(heightMeasureSpec) - reduceHeight;

        //-- calc the ratio to enlarge/reduce both width and height
        float ratioW = widthSpecSize / imageWidth;
        float ratioH = heightSpecSize / imageHeight;

        //-- set image dimension
        if (MeasureSpec.AT_MOST == heightSpecMode) {
            // Example with a 600 x 400 image and a 1080 px width, so ratioW is 1.8. With a 1000 px
            // limit ratioH is 2.5, so the view fills the width at an exact height of 400 * 1.8 =
            // 720. With a 500 px limit ratioH is 1.25, so both sides scale by 1.25 to 750 x 500. A
            // ratioH of zero, when no height is left, also fills the width.
            if (ratioH == 0 || ratioH >= ratioW) {
                //-- set max width
                int targetHeight = (int)(imageHeight * ratioW);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
            } else {
                //-- fit ratio to make width/height don't overflow
                float fitRatio      = ratioH;

                int targetWidth     = (int) (imageWidth * fitRatio);
                widthMeasureSpec    = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);

                int targetHeight    = (int) (imageHeight * fitRatio);
                heightMeasureSpec   = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
            }
        } else if (MeasureSpec.UNSPECIFIED == heightSpecMode) {
            // With no height limit the view fills the width and takes the height that keeps the
            // image ratio, 720 px in the example above.
            int targetHeight = (int)(imageHeight * ratioW);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY);
        }

        //-- measure with the adjusted specs
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void pause() {
        this.paused = true;
        // The paused flag is set even when stopped, so a later start still waits for resume.
        if (this.stopped) {
            return;
        }

        if (imageCycleTask != null) {
            this.handler.removeCallbacks(imageCycleTask);
        }
    }

    @Override
    public void resume() {
        // The earlier value decides whether the rotator is posted again, so a resume without a
        // pause before it does not post a second copy.
        boolean paused = this.paused;
        this.paused = false;

        if (this.stopped) {
            return;
        }

        if (adBean == null) {
            EtLog.e(TAG, "[resume] no ad source..., ", logId);
            return;
        }

        if (paused && imageCycleTask != null) {
            handler.postDelayed(imageCycleTask, adBean.getImageDuration());
        }
    }

    /**
     * 設定寬高比
     */
    public void setHeaderDimensionRatio(ConstraintLayout.LayoutParams clp){

        // Expects a ratio of the form "H,16:9": the number between the comma and the colon becomes
        // ratioWidth (16) and the number after the colon becomes ratioHeight (9). With no comma
        // ratioWidth stays 0, which turns off the height reduction in onMeasure.
        if(clp != null && !TextUtils.isEmpty(clp.dimensionRatio)){

            String ratio = clp.dimensionRatio;
            int widthIndex = ratio.indexOf(",");
            int firstColonIndex = ratio.indexOf(":");

            int width = 0;
            int height = 0;

            if(widthIndex != -1 && firstColonIndex != -1){
                try {
                    width = Integer.valueOf(ratio.substring(widthIndex + 1, firstColonIndex));
                }catch (IndexOutOfBoundsException e){
                }
            }
            this.ratioWidth = width;

            int lastColonIndex =  ratio.indexOf(":");
            int last = ratio.length();

            if(lastColonIndex != -1 && last != -1){
                try {
                    height = Integer.valueOf(ratio.substring(lastColonIndex + 1, last));
                }catch (IndexOutOfBoundsException e){
                }
            }
            this.ratioHeight = height;
        }
    }

    public static final int ZERO_CONSTANT = 0;
    //-- Preload Ad images
    private void preloadAd(@Nullable AdBean adBean) {
        // A null ad loads nothing. The first URL goes directly into this view, so it begins
        // loading as soon as the source is set, and start skips it if a drawable is already
        // present.
        if(adBean != null){
            List<String> imageUlList = adBean.getImageUrlList();
            int size = imageUlList.size();
            Context context = getContext();

            //-- 第一張透過 Image Loader 不走 Preload
            if(size > ZERO_CONSTANT){
                String url0 = imageUlList.get(ZERO_CONSTANT);
                loadImage(EtAdImageView.this, url0);

            }

            //-- 第2張開始走 Preload
            for (int i = 1; i < size; i++) {
                final String url = imageUlList.get(i);

                // Each preload handle is stored so that stop can cancel it.
                if (EtFileUtils.INSTANCE.isAnimationGif(url)) {
                    ImageRequest loadRequest = new ImageRequest.Builder(context)
                            .data(url)
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .build();
                    Disposable r = Coil.imageLoader(context).enqueue(loadRequest);
                    preloadDisposables.add(r);
                }
                else {
                    EtImageLoader.ImageRequestBuilder<Drawable> build = imageLoader.load(url).apply(requestOptions);
                    Target<Drawable> s = build.preload();
                    preloadTargets.add( s );
                }
            }
        }
    }

    @Override
    public void setSource(AdBean baseData) {
        // A running view is stopped first, so its preloads and rotator are cancelled before work
        // for the new ad begins.
        if (!this.stopped) {
            this.stop();
        }

        //-- 移除尚未執行的清除圖片 Runnable
        handler.removeCallbacks(this.clearRunnable);
        //-- Clear the image loader's target
        this.imageLoader.clear(this);
        // The delayed clear that stop posts has already been removed, so it cannot wipe the new
        // ad's first image, which preloadAd is about to load.
        this.adBean = baseData;

        if (baseData != null) {
            this.imageWidth = baseData.getImageWidth();
            this.imageHeight = baseData.getImageHeight();
            this.adBean.getLastModifyTime();

            //-- Preload Ad images
            preloadAd(baseData);
        }
    }

    @Override
    public void start() {
        // A new view starts out paused, so start does nothing until resume clears the flag.
        if (this.paused) {
            return;
        }

        if (!this.stopped) {
            return;
        }

        if (this.adBean == null) {
            EtLog.e(TAG, "[start] no ad source..., ", logId);
            return;
        }
        // The view counts as running before the remaining checks, so a missing context or an empty
        // URL list still leaves it started until stop.
        this.stopped = false;

        Context context = getContext();
        if (context == null) {
            return;
        }

        //-- Init Animation Image
        List<String> urlList = this.adBean.getImageUrlList();
        int adImageCount = urlList.size();
        if (adImageCount == 0) {
            EtLog.e(TAG, "[start] no available ad image file..., ", logId);
            return;
        }

        //-- 只有第一則圖才真的下載
        final ImageView iv = this;
        final String imageUrl = urlList.get( ZERO_CONSTANT );
        // A clear still pending from an earlier stop would blank the image shown or loaded here.
        handler.removeCallbacks(this.clearRunnable);
        if(iv.getDrawable() == null) {
            loadImage(iv, imageUrl);
        }

        //-- Init IMG Cycle Task
        if (adImageCount < 2) {
            return;
        }

        // Posted without delay; this is the task that pause removes and that resume posts again
        // after one image duration.
        this.imageCycleTask = new AdImageRotator(this, urlList, adBean.getImageDuration());
        handler.post(this.imageCycleTask);
    }

    /**
     * 實際處理 Load Image 的行為
     */
    public final void loadImage(ImageView imageView, final String imageUrl) {
        if(EtFileUtils.INSTANCE.isAnimationGif(imageUrl)){
            Context context = getContext();
            ImageRequest imageRequest = new ImageRequest.Builder(context)
                    .data(imageUrl)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .target(imageView)
                    .build();

            Coil.imageLoader(context).enqueue(imageRequest);
        }
        else{
            imageLoader.load(imageUrl)
                .apply( requestOptions ).into(imageView);
        }
    }

    @Override
    public void stop() {
        // A second stop does nothing, so the preloads are cancelled and the clear is scheduled
        // only once per run.
        if (this.stopped) {
            return;
        }

        this.stopped = true;

        //-- Clear preload image task
        for(Target<Drawable> t : preloadTargets){
            this.imageLoader.clear(t);
        }
        for(Disposable t : preloadDisposables){
            t.dispose();
        }
        // The image itself is cleared 200 ms later through clearRunnable, which setSource and
        // start cancel if new content arrives first.
        preloadTargets.clear();
        preloadDisposables.clear();

        //-- wait a moment to clear the image
        handler.postDelayed(this.clearRunnable, 200);

        if (this.imageCycleTask != null) {
            // The rotator's current loads are cleared and disposed and its callbacks removed, and
            // the field is set to null so resume has nothing to post again.
            this.imageCycleTask.size = 0;
            if (this.imageCycleTask.lastTarget != null) {
                this.imageCycleTask.imageView.imageLoader.clear(this.imageCycleTask.lastTarget);
            }
            if (this.imageCycleTask.currentRequest != null) {
                this.imageCycleTask.currentRequest.dispose();
            }

            handler.removeCallbacks(this.imageCycleTask);
            this.imageCycleTask = null;
        }
    }

    public final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            EtAdImageView.this.imageLoader.clear(EtAdImageView.this);
        }
    };

}
