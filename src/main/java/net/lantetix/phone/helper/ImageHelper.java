/*
 * Static bitmap and image-file utilities for scaling and center-cropping bitmaps, density-aware
 * resource decoding, launching the image picker and uCrop, and writing resized JPEGs. cropImage
 * and getResizedImageFile both write into <cache>/LanteTix/image, naming files from the source
 * File's hash and the current millis. deleteTempFiles empties that directory, so call it only once
 * those outputs are no longer needed. Bitmaps returned here are new objects the caller owns,
 * except where a method hands back its input unchanged.
 */
package net.lantetix.phone.helper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.lantetix.module.utils.utils.EtLog;
import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.R;
import net.lantetix.phone.module.DateTimeManager;

/**
 * The image related helper.
 */
@SuppressWarnings("unused")
public class ImageHelper {

    /**
     * Scales the shorter side to width and cuts the centered square out of the longer side. For
     * example, a 400x200 source with width 100 is scaled to 200x100, then cropped from x 50 to
     * 100x100. A square source already at width comes back as the same object, so the caller must
     * not recycle the source and the result separately without checking.
     */
    static public Bitmap toSquareBitmap(Bitmap src, int width) {
        if (src == null) {
            return null;
        }

        Bitmap scaledImage = null;
        Bitmap newImage = src;
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        try {
            if (srcWidth > srcHeight) {
                scaledImage = Bitmap.createScaledBitmap(src, srcWidth * width / srcHeight, width, false);
                int scaledWidth = scaledImage.getWidth();
                int scaledHeight = scaledImage.getHeight();
                newImage = Bitmap.createBitmap(scaledImage, (scaledWidth - scaledHeight) / 2, 0, scaledHeight, scaledHeight);
            } else if (srcWidth < srcHeight) {
                scaledImage = Bitmap.createScaledBitmap(src, width, srcHeight * width / srcWidth, false);
                int scaledWidth = scaledImage.getWidth();
                newImage = Bitmap.createBitmap(scaledImage, 0, (scaledImage.getHeight() - scaledWidth) / 2, scaledWidth, scaledWidth);
            } else if (srcWidth != width) {
                // A square source at the wrong size needs only a plain scale, with no crop.
                newImage = Bitmap.createScaledBitmap(src, width, width, false);
            }
        } finally {
            // only the intermediate scaled bitmap is released
            if (scaledImage != null && !scaledImage.isRecycled()) {
                scaledImage.recycle();
            }
        }
        return newImage;
    }

    /**
     * Lowers the target density so the decoded bitmap shrinks until one side just meets the
     * request while the other stays at or above it. This happens only when both sides overshoot.
     * For example, inDensity 160, inTargetDensity 480 and a 300x200 source scale to 900x600. With
     * 300x300 requested, the ratios are 3 and 2, so the density becomes 480/2 = 240, giving
     * 450x300. Null options give 0, and a zero requested size keeps the existing density.
     */
    static public int calculateInTargetDensity(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (options == null) {
            return 0;
        }
        if (reqWidth == 0 || reqHeight == 0) {
            return options.inTargetDensity;
        }
        int targetDensity = options.inTargetDensity;
        float sampleSize = (float) targetDensity / options.inDensity;
        float bitmapWidth = sampleSize * options.outWidth;
        float bitmapHeight = sampleSize * options.outHeight;
        if (bitmapWidth > reqWidth && bitmapHeight > reqHeight) {
            float widthRatio = bitmapWidth / reqWidth;
            float heightRatio = bitmapHeight / reqHeight;
            float targetRatio = Math.min(widthRatio, heightRatio);
            // lower the target density so the decoded bitmap shrinks toward the requested size
            targetDensity = (int) (targetDensity / targetRatio);
        }
        return targetDensity;
    }

    /**
     * Scales the source to cover the crop area, then cuts out the centered cropWidth x cropHeight
     * region. For example, a 400x200 source with a 100x100 crop has ratios 0.25 and 0.5. It is
     * scaled by 0.5 to 200x100 and cut from left 50. Returns null for a null source or any zero
     * dimension.
     */
    static public Bitmap centerCrop(Bitmap source, int cropWidth, int cropHeight) {
        if (source == null || cropWidth == 0 || cropHeight == 0) {
            return null;
        }
        float srcW = source.getWidth();
        float srcH = source.getHeight();
        if (srcW == 0 || srcH == 0) {
            return null;
        }
        if (srcW != cropWidth || srcH != cropHeight) {
            // scale the image by width or height (whichever is the biggest) to see if it fits in the crop area
            float ratioWidth = cropWidth / srcW;
            float ratioHeight = cropHeight / srcH;
            int scaleWidth;
            int scaleHeight;
            // The larger ratio wins so that both scaled sides reach at least the crop size; the
            // other side is cast down to an int.
            if (ratioWidth > ratioHeight) {
                scaleWidth = cropWidth;
                scaleHeight = (int) (srcH * ratioWidth);
            } else if (ratioWidth < ratioHeight) {
                scaleWidth = (int) (srcW * ratioHeight);
                scaleHeight = cropHeight;
            } else {
                scaleWidth = cropWidth;
                scaleHeight = cropHeight;
            }
            source = Bitmap.createScaledBitmap(source, scaleWidth, scaleHeight, true);
        }

        //decide the left and top point of the bitmap
        int left = 0;
        int top = 0;
        float bWidth = source.getWidth();
        float bHeight = source.getHeight();
        // After cover scaling, at most one axis is longer than the crop, so only one offset is
        // set.
        if (bWidth > cropWidth) {
            left = (int) ((bWidth - cropWidth) / 2);
        } else if (bHeight > cropHeight){
            top = (int) ((bHeight - cropHeight) / 2);
        }

        // size of the cropped area
        return Bitmap.createBitmap(source, left, top, cropWidth, cropHeight);
    }

    @NonNull
    static public Drawable createColorDrawable(Context context, int colorResId, int width, int height) {
        // createBitmap needs a positive width and height; the bitmap is ARGB_8888 and filled
        // entirely with the resolved color.
        Bitmap placeImage = Bitmap.createBitmap(width, height, ImageHelper.getBitmapConfig(null));
        Canvas canvas = new Canvas(placeImage);
        int placeHolderColor = ContextCompat.getColor(context, colorResId);
        canvas.drawColor(placeHolderColor);
        return new BitmapDrawable(context.getResources(), placeImage);
    }

    /**
     * 開啟 uCrop 進行照片裁切
     *
     * @param activity    目前的 activity
     * @param sourceUri   原始照片的 URI
     * @param resultRatio 裁切結果的最大寬度
     * @param maxWidthM   裁切結果的最大高度
     * @param launcher    用來啟動 uCrop 的 launcher
     * @return true if uCrop will be launched.
     */
    public static boolean cropImage(Activity activity, Uri sourceUri, int resultRatio, int maxWidthM,
                                    ActivityResultLauncher<Intent> launcher) {
        // A zero in either bound leaves no usable result size or aspect ratio, so the crop is not
        // started.
        if (resultRatio == 0 || maxWidthM == 0) {
            return false;
        }

        // 查看原始檔是否存在
        String sourceFileString = UriHelper.getRealPathFromUri(activity, sourceUri);
        if (sourceFileString == null) {
            return false;
        }

        File originalFile = new File(sourceFileString);
        if (!originalFile.exists()) {
            return false;
        }

        // 取得裁切後的目的地檔名
        String filename = String.format("cropped_%s_%s.%s",
                originalFile.hashCode(),
                DateTimeManager.getCurrentTimeInMillis(),
                "jpg");

        // 取得裁切後的目的地路徑
        String destCacheDirPath = null;
        File file = activity.getCacheDir();
        Uri destUri = null;
        if (file != null) {
            destCacheDirPath = file.getAbsolutePath() + "/LanteTix/image";
            File destPath = new File(destCacheDirPath);
            // If the directory can't be created, destUri stays null and false is returned below.
            if (destPath.exists() || destPath.mkdirs()) {
                File destFile = new File(destCacheDirPath, filename);
                try {
                    // A createNewFile failure is only printed; the Uri is still built, and uCrop
                    // is left to write the file.
                    if (!destFile.exists()) {
                        destFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                destUri = Uri.fromFile(destFile);
            }
        }
        if (destUri == null) {
            return false;
        }

        // 指定 ucrop Ui
        float uiRatio = (float) maxWidthM / resultRatio;
        UCrop uCrop = UCrop.of(sourceUri, destUri)
                .withAspectRatio(1, uiRatio)
                .withMaxResultSize(resultRatio, maxWidthM);

        // 客制化 ucrop 畫面
        UCrop.Options ucropOptions = new UCrop.Options();

        // Output is quality-100 JPEG, with the bottom controls hidden and the toolbar and status
        // bar colors taken from app resources.
        ucropOptions.setCompressionQuality(100);

        ucropOptions.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        ucropOptions.setHideBottomControls(true);
        ucropOptions.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.toolbar_title));
        ucropOptions.setToolbarColor(ContextCompat.getColor(activity, R.color.toolbar_background));
        ucropOptions.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_background));
        uCrop.withOptions(ucropOptions);
        Intent ucropIntent = uCrop.getIntent(activity);
        // The cropped image arrives through the launcher's callback; this method returns as soon
        // as the intent is launched.
        launcher.launch(ucropIntent);
        return true;
    }

    /**
     * 以 160 dpi (mdpi) 的密度解圖，不做密度縮放
     *
     * @param context  The current context.
     * @param resId    The resource id of the drawable to decode.
     * @return The decoded bitmap.
     */
    static public Bitmap decodeBitmapAsWVGASize(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDensity = DisplayMetrics.DENSITY_MEDIUM;
        options.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * widthRes and heightRes are dimension resource ids, read in pixels as the requested size. A
     * bounds-only decode feeds calculateInTargetDensity, and a second decode produces the bitmap.
     */
    static public Bitmap decodeBitmapDownSizeIfNeeded(Resources res, int resId, int widthRes, int heightRes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (res != null) {
            int reqWidth = res.getDimensionPixelSize(widthRes);
            int reqHeight = res.getDimensionPixelSize(heightRes);
            // First decode with inJustDecodeBounds=true to check dimensions
            options.inJustDecodeBounds = true;
            // Besides outWidth and outHeight, decodeResource fills inDensity from the resource and
            // inTargetDensity from the display here; the check below relies on both.
            BitmapFactory.decodeResource(res, resId, options);

            // calculate inTargetDensity
            if (options.inScaled && options.inTargetDensity != 0 && options.inDensity != 0) {
                // let the density scaling do the down-sizing instead of sampling
                options.inSampleSize = 1;
                options.inTargetDensity = calculateInTargetDensity(options, reqWidth, reqHeight);
            }

            // Decode bitmap with inJustDecodeBounds=false
            options.inJustDecodeBounds = false;
            // When scaling is off or either density is 0, this decode returns the bitmap at its
            // normal size.
            return BitmapFactory.decodeResource(res, resId, options);
        } else {
            return null;
        }
    }

    /**
     * Deletes the files directly inside <cache>/LanteTix/image, which hold both cropped_ and
     * resized_ outputs. The directory itself is kept.
     */
    static public void deleteTempFiles(Context context) {
        String destCacheDirPath = null;
        File file = context.getCacheDir();
        if (file != null) {
            destCacheDirPath = file.getAbsolutePath() + "/LanteTix/image";
            File destPath = new File(destCacheDirPath);
            // Every entry is deleted whatever its name, so any other file placed in this directory
            // goes too; delete results are ignored.
            if (destPath.exists()) {
                String[] fastFiles = destPath.list();
                for (int i = 0; i < fastFiles.length; i++) {
                    File fastFile = new File(destPath, fastFiles[i]);
                    if (fastFile.exists()) {
                        fastFile.delete();
                    }
                }
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size. A drawable without one, such as one reporting
     * -1, gives null and a non-fatal log entry instead of a bitmap.
     */
    static public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    getBitmapConfig(null));
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            String msg = drawable == null ? "drawable is null" : "drawable w: " + drawable.getIntrinsicWidth() + ", h: " + drawable.getIntrinsicHeight();
            EtNonFatalLog.log061_ConvertDrawableToBitmapError(msg);
        }

        return bitmap;
    }

    /**
     * Falls back to ARGB_8888 when no bitmap is given or its config is null, so the result is
     * never null.
     */
    static public Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap.Config target = bitmap == null ? null : bitmap.getConfig();
        if (target != null) {
            config = target;
        }
        return config;
    }

    /**
     * Resize the image of the given Uri to the specified size, then save it to local storage and have it path returned.
     *
     * @param context        the current context.
     * @param sourceUri      the uri to source image.
     * @param destWidth      the dest width.
     * @param destHeight     the dest height.
     * @param performCenterCrop perform center crop or not.
     * @return the resized image file path if success else null.
     */
    @WorkerThread
    static public String getResizedImageFile(Context context, Uri sourceUri, int destWidth, int destHeight, boolean performCenterCrop) {
        // Writes a JPEG (quality 100) to <cache>/LanteTix/image/resized_<hash>_<millis>.jpg and
        // returns its path, or null on any failure. Both bitmaps are recycled before returning.
        String sourceFileString = null;
        File originalFile = null;

        // 查看原始檔是否存在
        sourceFileString = UriHelper.getRealPathFromUri(context, sourceUri);
        if (sourceFileString == null) {
            return null;
        }

        originalFile = new File(sourceFileString);
        if (!originalFile.exists()) {
            return null;
        }

        // 取得轉檔後的目的地路徑
        File file = context.getCacheDir();
        if (file == null) {
            EtLog.e("ImageHelper", "Get cache dir fail!");
            return null;
        }

        // 取得 cache 要使用的轉檔後檔案路徑
        FileOutputStream fileOutputStream = null;
        Bitmap destBitmap = null;
        Bitmap srcBitmap = null;
        try {
            // 取得 cache 要使用的檔名
            String filename = String.format("resized_%s_%s.%s",
                    originalFile.hashCode(),
                    DateTimeManager.getCurrentTimeInMillis(),
                    "jpg");
            File resizedFile;
            String resizedCacheDirPath = file.getAbsolutePath() + "/LanteTix/image";
            File destPath = new File(resizedCacheDirPath);
            // The directory is the one cropImage uses; if it can't be created, the call ends with
            // null.
            if (destPath.exists() || destPath.mkdirs()) {
                resizedFile = new File(resizedCacheDirPath, filename);
                if (!resizedFile.exists()) {
                    resizedFile.createNewFile();
                }
            } else {
                return null;
            }

            // 進行圖片縮小作業 & 取得 bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourceFileString, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // The sample size grows by one for each halving of the chosen side that still exceeds
            // the target. For example, a 4000x3000 source with destHeight 300 halves 3000 to 1500,
            // 750 and 375. Then 187 stops the loop, giving 4.
            int inSampleSize = 1;
            // Landscape sources compare height with destHeight; portrait and square ones compare
            // width with destWidth.
            if (width > height) {
                while ((height /= 2) > destHeight) {
                    inSampleSize++;
                }
            } else {
                while ((width /= 2) > destWidth) {
                    inSampleSize++;
                }
            }
            // actual decode bitmap.
            BitmapFactory.Options resizeOptions = new BitmapFactory.Options();
            resizeOptions.inSampleSize = inSampleSize;
            // RGB_565 uses half the memory per pixel of ARGB_8888 and drops alpha, which the JPEG
            // output cannot keep anyway.
            resizeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            srcBitmap = BitmapFactory.decodeFile(sourceFileString, resizeOptions);

            // Center crop gives a square of the smaller destination side, so the output can be
            // smaller than destWidth x destHeight. The other branch stretches to the exact size
            // without keeping the aspect ratio.
            if (performCenterCrop) {
                int tmpSize = Math.min(destWidth, destHeight);
                destBitmap = ImageHelper.toSquareBitmap(srcBitmap, tmpSize);
            } else if (srcBitmap.getWidth() != destWidth || srcBitmap.getHeight() != destHeight) {
                destBitmap = Bitmap.createScaledBitmap(srcBitmap, destWidth, destHeight, false);
            } else {
                destBitmap = srcBitmap;
            }

            // save resized image to local storage.
            fileOutputStream = new FileOutputStream(resizedFile);
            destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            sourceFileString = resizedFile.getAbsolutePath();

            return sourceFileString;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            EtLog.ce("ImageHelper", "getResizedImageFile, destBitmap is null! ", sourceUri.toString(),
                    ", w: ", destWidth,
                    ", h: ", destHeight,
                    ", isCenterCrop: ", performCenterCrop);
            EtNonFatalLog.log77_ImageHelperBitmapIsNull(e);
            return null;
        } finally {
            if (srcBitmap != null && !srcBitmap.isRecycled()) {
                srcBitmap.recycle();
            }
            // When destBitmap is the same object as srcBitmap, the isRecycled check prevents
            // recycling it twice.
            if (destBitmap != null && !destBitmap.isRecycled()) {
                destBitmap.recycle();
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 檢查 Uri 是否為圖片類型
     *
     * @param context 目前的 context
     * @param helperUri   Uri 來源
     * @return true 為圖片類型
     */
    public static boolean isImageUrI(Context context, Uri helperUri) {
        boolean isImageUri;
        final ContentResolver contentResolver = context.getContentResolver();
        String mimeType = contentResolver.getType(helperUri);
        // Only MIME types containing "jpeg" or "png" count; a null type and formats such as gif or
        // webp give false.
        isImageUri = (mimeType != null && (mimeType.contains("jpeg") || mimeType.contains("png")));
        return isImageUri;
    }

    /**
     * 開啟 ACTION_PICK 或 ACTION_GET_CONTENT 進行圖片選取
     *
     * @param context 目前的 context
     */
    public static boolean pickImage(Context context, ActivityResultLauncher<Intent> launcher) {
        Intent choseFileIntent = new Intent();
        choseFileIntent.setType("image/*");
        // Below Android O the GET_CONTENT action is used, and from O on ACTION_PICK; both are
        // wrapped in a titled chooser.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            choseFileIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            choseFileIntent.setAction(Intent.ACTION_PICK);
        }
        String title = context.getString(R.string.file_chooser_image_title);
        Intent chooserIntent = Intent.createChooser(choseFileIntent, title);

        boolean result = false;
        try {
            launcher.launch(chooserIntent);
            result = true;
        } catch (Exception e) {
            EtLog.e("ImageHelper", e, "[pickImage]");
        }
        return result;
    }

    /**
     * Rotates with filtering, and createBitmap recomputes the bounds, so a 90 degree turn swaps
     * width and height. The input bitmap is left for the caller to recycle.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
