/*
 * Resolves content, file and document Uris to filesystem paths by querying the DATA column through
 * the content resolver. It also sorts URL strings into URL_TYPE categories and builds or edits URL
 * strings. getRealPathFromUri picks a query Uri from the document authority and hands it to
 * getDataColumn, while getUrlType walks an ordered chain of scheme and host checks. All methods
 * are static and keep no state.
 */
package net.lantetix.phone.helper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.MailTo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Set;

import net.lantetix.module.utils.utils.EtNonFatalLog;
import net.lantetix.phone.R;
import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.utils.EtApiUtils;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.utils.PlayStoreLauncher;

/**
 * 用來處理Uri所需要的Helper
 */
public class UriHelper {

    /**
     * Returns null for a null Uri, for document Uris from authorities other than the three handled
     * here, for non-primary external storage volumes, for schemes other than content and file, and
     * whenever the query finds no row.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }

        String filePath = null;
        String scheme = contentUri.getScheme();

        if (DocumentsContract.isDocumentUri(context, contentUri)) {

            // saf預設帶有{ID}所以取得該ID進行查詢
            String docId = DocumentsContract.getDocumentId(contentUri);

            if ("com.android.providers.media.documents".equals(contentUri.getAuthority())) {

                // docId可能帶有其他附加字元只取得冒號左邊字串作為類型
                String type = docId.split(":")[0];
                // 類型不符時沿用原本的Uri查詢
                Uri mediaContentUri = contentUri;

                // For a media document id such as "image:42", type is "image" and the id is "42",
                // so the query becomes _ID=42 against the external images table; an unknown type
                // such as "document:7" queries the original Uri with the same selection.
                if ("image".equals(type)) {
                    mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // docId可能帶有其他附加字元只取得冒號右邊字串作為真正id
                final String imageId = docId.split(":")[1];
                // The _ID column comes from BaseColumns and is shared by the MediaStore tables, so
                // this selection also fits the video and audio Uris.
                final String selection = MediaStore.Images.Media._ID + "=?";
                final String[] selectionArgs = new String[]{imageId};

                try {
                    filePath = getDataColumn(context, mediaContentUri, selection, selectionArgs);
                } catch (IllegalArgumentException e) {
                    EtNonFatalLog.log059_GetMediaDocumentUri(e);
                }
            } else if ("com.android.providers.downloads.documents".equals(contentUri
                .getAuthority())) {

                // Long.valueOf throws NumberFormatException for a non-numeric id; that is a
                // subclass of IllegalArgumentException, so the catch below handles it together
                // with query failures.
                try {
                    Uri downloadMediaContentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)
                    );

                    filePath = getDataColumn(context, downloadMediaContentUri, null, null);
                } catch (IllegalArgumentException e) {
                    EtNonFatalLog.log060_GetDownloadDocumentUri(e);
                }
            } else if ("com.android.externalstorage.documents".equals(contentUri.getAuthority())) {

                // docId可能帶有其他附加字元只取得冒號左邊字串作為類型
                String type = docId.split(":")[0];

                if ("primary".equalsIgnoreCase(type)) {

                    // docId可能帶有其他附加字元只取得冒號右邊字串作為分割路徑
                    String[] split = docId.split(":");
                    // For an id such as "primary:DCIM/a.jpg" this yields the external storage root
                    // followed by "/DCIM/a.jpg".
                    filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if ("content".equalsIgnoreCase(scheme)) {

            // Plain content Uris are queried directly with no selection, so the first row's DATA
            // value is used.
            filePath = getDataColumn(context, contentUri, null, null);
        } else if ("file".equalsIgnoreCase(scheme)) {

            filePath = contentUri.getPath();
        }

        return filePath;
    }

    /**
     * Queries only the DATA column and returns the first row's value. Returns null when the
     * resolver gives no cursor, the column is absent or there are no rows. A cursor, once
     * obtained, is closed in every case; exceptions thrown by the query itself reach the caller.
     */
    public static String getDataColumn(Context context, Uri queryUri, String selection, String[]
        selectionArgs) {
        Cursor cursor = null;
        String filePath = null;
        final String filePathColumn = MediaStore.MediaColumns.DATA;
        final String[] projection = {filePathColumn};

        cursor = context.getContentResolver().query(queryUri, projection, selection, selectionArgs,
            null);

        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(filePathColumn);
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        return filePath;
    }

    public enum URL_TYPE {
        SCHEME_ET_FAMILY_DEEPLINK,
        SCHEME_ET_FAMILY_LOGIN,
        SCHEME_ET_FAMILY_PET_LOGIN,
        SCHEME_NEWS,
        SCHEME_GOOGLE_PLAY,
        SCHEME_INTENT,
        API_SUB_URL_GOOGLE_PLAY_WEB,
        API_SUB_URL_FB_CLUB,
        SCHEME_PHONE,
        SCHEME_MAIL,
        SCHEME_SHOW,
        SCHEME_FILE,
        SCHEME_LANTETIX_NEWS,
        SCHEME_HTTP_HTTPS,
        NONE
    }

    /**
     * The checks run in order and the first match wins. For example, store app links are tested
     * before "intent", and LanteTix news links before generic http(s). Null input gives NONE.
     */
    public static URL_TYPE getUrlType(String url) {
        URL_TYPE type = URL_TYPE.NONE;

        if (url != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (EtAppController.INSTANCE.isEtFamilyScheme(scheme)) {
                String authority = uri.getHost() + uri.getPath();
                if (authority.equals("login/request")) {
                    //優先判斷是否有登入登出需求
                    type = URL_TYPE.SCHEME_ET_FAMILY_LOGIN;
                } else if (EtAppController.INSTANCE.isEtPetsSupported() && scheme
                    .equals(EtProvider.INSTANCE.getStringRes().toString(R.string
                        .et_scheme_lantetix))) {
                    //PETS使用的deep link跟其他的不一樣，做特別處理
                    if (authority.equals("pets/login/request")) {
                        // Reached only when pets support is on and the scheme equals the
                        // et_scheme_lantetix string; any other path on that scheme becomes a
                        // generic deep link.
                        type = URL_TYPE.SCHEME_ET_FAMILY_PET_LOGIN;
                    } else {
                        type = URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK;
                    }
                } else {
                    type = URL_TYPE.SCHEME_ET_FAMILY_DEEPLINK;
                }
            } else if ("news".equals(scheme)) {
                type = URL_TYPE.SCHEME_NEWS;
            } else if (PlayStoreLauncher.INSTANCE.isStoreAppUrl(url)) {
                type = URL_TYPE.SCHEME_GOOGLE_PLAY;
            } else if ("intent".equals(scheme)) {
                type = URL_TYPE.SCHEME_INTENT;
            } else if (PlayStoreLauncher.INSTANCE.isStoreWebUrl(url)) {
                type = URL_TYPE.API_SUB_URL_GOOGLE_PLAY_WEB;
            } else if (url.startsWith("fb://profile", 0)) {
                type = URL_TYPE.API_SUB_URL_FB_CLUB;
            } else if ("tel".equals(scheme)) {
                type = URL_TYPE.SCHEME_PHONE;
            } else if (MailTo.isMailTo(url)) {
                type = URL_TYPE.SCHEME_MAIL;
            } else if ("show".equals(scheme)) {
                type = URL_TYPE.SCHEME_SHOW;
            } else if ("file".equals(scheme)) {
                type = URL_TYPE.SCHEME_FILE;
            } else if (EtApiUtils.isLanteTixNews(url)) {
                type = URL_TYPE.SCHEME_LANTETIX_NEWS;
            } else if (EtApiUtils.isHttpUrl(url)) {
                type = URL_TYPE.SCHEME_HTTP_HTTPS;
            }
        }

        return type;
    }

    public static String buildPagerNewsUrl(long newsId, short channelId, int pageNo) {
        return String.format("%s://%d/%d/%d", "show", channelId, newsId, pageNo);
    }

    public static String putQueryParameter(@NonNull String url, String name, String value) {
        Uri uri = Uri.parse(url);
        Set<String> nameSet = uri.getQueryParameterNames();
        Uri.Builder builder = uri.buildUpon().clearQuery();

        // 沒有任何參數時直接加上
        if (nameSet.size() == 0) {
            builder.appendQueryParameter(name, value);
        } else {
            // 已有參數時，先加入其他參數（略過同名KEY），然後再將KEY加入
            for (String s : nameSet) {
                if (!TextUtils.isEmpty(s) && !s.equals(name)) {
                    builder.appendQueryParameter(s, uri.getQueryParameter(s));
                }
            }

            builder.appendQueryParameter(name, value);
        }

        return builder.build().toString();
    }
}
