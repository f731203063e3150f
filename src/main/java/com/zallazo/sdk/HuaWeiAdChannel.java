/*
 * Builds the attribution string that getAidEnc returns from two sources. One is the AppGallery
 * content provider row for this app's package. The other is the install-referrer JSON that
 * HuaweiInstallReferrers merges in under "channelJson". init fills aidEnc once at startup.
 * getAidEnc first blocks on the referrer latch for at most 3000 ms, then rebuilds aidEnc so the
 * latest referrer data is included. getAid always returns an empty string, and isSupportMethod
 * accepts any method name.
 */
package com.zallazo.sdk;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.zallazo.sdk.log.Log;

import org.json.JSONObject;

public class HuaWeiAdChannel implements IAdChannel {
    private static final String TAG = "HuaweiAd";

    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";

    // column indexes in the AppGallery provider cursor
    private static final int INDEX_ENTER_AG_TIME = 1;

    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;


    /**
     * Holds the last built JSON text. It starts empty, which appendInstallReferrer treats as an
     * empty object.
     */
    private String aidEnc = "";

    @Override
    public void init() {
        Log.e(TAG,"HuaWeiAdChannel---init---");
        getTrackId();
    }

    @Override
    public String getAidEnc() {
        Log.e(TAG,"HuaWeiAdChannel---getAidEnc---");
        try {
            HuaweiInstallReferrers.getInstance().threadAwait();
        } catch (InterruptedException e) {
            // An interrupted wait is rethrown unchecked, because getAidEnc declares no checked
            // exceptions.
            throw new RuntimeException(e);
        }
        getTrackId();
        Log.d(TAG,"return aidEnc:"+aidEnc);
        return aidEnc;
    }

    @Override
    public String getAid() {
        Log.e(TAG,"HuaWeiAdChannel---getAid---");
        return "";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    private void getTrackId(){
        // Runs before the query so that aidEnc always carries at least the current channelJson.
        // With the initial empty string, this yields an object holding only that key. On later
        // calls the previous value is fed back, which keeps its fields and only refreshes
        // channelJson.
        aidEnc = HuaweiInstallReferrers.getInstance().appendInstallReferrer(aidEnc);

        String packageName = OnlySDK.getInstance().getContext().getPackageName();
        Cursor cursor = null;
        Uri uri = Uri.parse(PROVIDER_URI);
        ContentResolver appConResolver = OnlySDK.getInstance().getContext().getContentResolver();
        String[] keyWord = new String[] { packageName };
        try {
            // The package name is passed as the only selection argument, with no projection and no
            // selection text, so the provider decides which row matches.
            cursor = appConResolver.query(uri, null, null, keyWord, null);
            if (cursor != null) {
                cursor.moveToFirst();
                Log.i(TAG, "packageName= " + packageName);
                // The track id sits at column 4, so the row must have at least five columns before
                // any of the indexed reads are made.
                if (cursor.getColumnCount() > INDEX_TRACKID) {
                    Log.i(TAG, "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
                    Log.i(TAG, "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    Log.i(TAG, "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    Log.i(TAG, "track id = " + cursor.getString(INDEX_TRACKID));

                    JSONObject huaweiAdParams =  new JSONObject();
                    huaweiAdParams.put("appGalleryTime",cursor.getString(INDEX_ENTER_AG_TIME));
                    huaweiAdParams.put("installedTime",cursor.getString(INDEX_INSTALLED_FINISH_TIME));
                    huaweiAdParams.put("downloadTime",cursor.getString(INDEX_START_DOWNLOAD_TIME));
                    huaweiAdParams.put("trackId",cursor.getString(INDEX_TRACKID));

                    // Replaces the earlier value rather than extending it: the result holds the
                    // four provider fields plus a fresh channelJson.
                    aidEnc = HuaweiInstallReferrers.getInstance().appendInstallReferrer(huaweiAdParams.toString());

                } else {
                    Log.e(TAG, "AppGallery not support");
                }
            }
        }catch (Exception e){
        }finally {
            // Any query or JSON failure is swallowed, leaving aidEnc as the first step set it. The
            // cursor is closed in every case.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
