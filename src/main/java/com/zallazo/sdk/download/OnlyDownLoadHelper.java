/*
 * Drives an in-app update: checkVersion stores the activity, prepares a progress dialog and shows
 * an update prompt, and the prompt's confirm button calls startDownLoad. startDownLoad reuses a
 * cached APK whose MD5 matches, or starts OnlyDownLoadService with a ResultReceiver. The receiver
 * moves the progress dialog and, at 100, checks the MD5 again before installPlugin hands the file
 * to the system installer. The singleton's fields are shared between these steps, so checkVersion
 * has to run first, because the cache path is derived from the stored activity.
 */
package com.zallazo.sdk.download;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.zallazo.sdk.utils.EncryptUtils;
import com.zallazo.sdk.utils.PermissionRequestFactory;
import com.zallazo.sdk.utils.ResourceHelper;
import com.zallazo.sdk.utils.ToastCompat;

import java.io.File;

/**
 * Description 下载安装apk帮助类
 */

public class OnlyDownLoadHelper {
    /**
     * Created anew by each checkVersion call and updated by the receiver as progress arrives.
     */
    private OnlyCustomDialog progressDialog;
    private Activity activity;
    /**
     * Set when a download starts and read by the receiver at 100 percent, so it holds the checksum
     * of the most recent download request.
     */
    private String expectedMd5;

    private static OnlyDownLoadHelper instance;

    private OnlyDownLoadHelper() {
    }

    /**
     * Creates the single instance lazily on first call; later calls return the same object and so
     * share its dialog, activity and checksum fields.
     */
    public static OnlyDownLoadHelper getInstance() {
        if (instance == null) {
            instance = new OnlyDownLoadHelper();
        }
        return instance;
    }

    public void checkVersion(final String url, final Activity mContext, final String md5Sign, int forceUpdate) {
        // Stored because getPluginTempPath reads it; getPluginTempApk needs this set before it can
        // build a path.
        activity = mContext;
        progressDialog = new OnlyCustomDialog(mContext);
        progressDialog.setMessage("正在下载...");
        progressDialog.setSingle(true);
        progressDialog.setCancelable(false);
        progressDialog.setProgressShow(true);
        progressDialog.setPositiveHide(true);

        // Both callbacks are empty, so the update prompt below is shown at once without waiting
        // for the answer to this request.
        PermissionRequestFactory.getInstance().requestPermission(mContext, 100002, new PermissionRequestFactory.IRequestResultListener() {
            @Override
            public void onSuccess(int code) {

            }

            @Override
            public void onFailed() {

            }
        }, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        final OnlyCustomDialog custdialog = new OnlyCustomDialog(mContext);
        custdialog.setMessage("检测到游戏有版本更新请下载")
                .setTitle("更新提示")
                .setProgressShow(false)
                .setOnClickBottomListener(new OnlyCustomDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        // Runs only on the confirm click, so nothing is downloaded or installed
                        // until the user agrees.
                        startDownLoad(url, mContext, md5Sign);
                        custdialog.dismiss();

                        ToastCompat.makeText(mContext, "正前往下载，请稍后！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNegtiveClick() {
                        custdialog.dismiss();
                    }
                });
        // Only the value 1 calls setSingle(true) on the prompt; any other value leaves it as
        // configured above.
        if (forceUpdate == 1) {
            custdialog.setSingle(true);
        }
        custdialog.show();

    }

    /**
     * Takes one of two paths: a cached APK at getPluginTempApk whose MD5 equals md5txt, ignoring
     * case, is installed at once with no download; otherwise any stale file there is deleted, the
     * progress dialog is shown and the service is started.
     */
    private void startDownLoad(String url, Activity context, String md5txt) {
        File file = new File(getPluginTempApk());
        String fileMd5 = EncryptUtils.getFileMD5(file);
        Log.e("OnlySDK", "f-d-" + fileMd5 + "--");
        if (file.exists()) {
            if (fileMd5 != null && fileMd5.equalsIgnoreCase(md5txt)) {
                installPlugin(context, getPluginTempApk());
                return;
            } else {
                boolean deleteTemp = file.delete();
                Log.d("OnlySDK", "删除本地" + deleteTemp);
            }
        }
        progressDialog.show();

        // Saved before the service starts so the receiver already has it when progress reaches
        // 100.
        expectedMd5 = md5txt;
        Intent intent = new Intent(context, OnlyDownLoadService.class);
        intent.putExtra("url", url);
        // new Handler() binds to the looper of the thread running this code, so onReceiveResult
        // runs on that thread and can update the progress dialog.
        intent.putExtra("receiver", new OnlyDownLoadReceiver(context, new Handler()));
        context.startService(intent);
    }

    public class OnlyDownLoadReceiver extends ResultReceiver {
        private Activity context;

        OnlyDownLoadReceiver(Activity context, Handler handler) {
            super(handler);
            this.context = context;
        }

        /**
         * Only UPDATE_PROGRESS results are handled and other codes are ignored. The value 100 acts
         * as the completion signal: the dialog closes and the file's MD5 is checked again,
         * installing on a match or deleting the file on a mismatch, with no retry and only a log
         * line.
         */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            if (resultCode == OnlyDownLoadService.UPDATE_PROGRESS) {
                int progress = resultData.getInt("progress");
                progressDialog.setProgress(progress);
                if (progress == 100) {
                    progressDialog.dismiss();
                    File apk = new File(getPluginTempApk());
                    String fileMd5 = EncryptUtils.getFileMD5(apk);
                    if (fileMd5 != null && fileMd5.equalsIgnoreCase(expectedMd5)) {
                        installPlugin(context, getPluginTempApk());
                    } else {
                        boolean deleteTemp = apk.delete();
                        Log.d("OnlySDK", "删除本地" + deleteTemp);
                    }
                }
            }
        }
    }

    /**
     * 获取下载缓存路径
     */
    public String getPluginTempApk() {
        // mkdir creates only the last level, the onlyDl folder inside the app's external files
        // directory; the result is then <external files dir>/onlyDl/only_temp.apk.
        File file = new File(getPluginTempPath());
        if (!file.exists()) {
            file.mkdir();
        }
        return getPluginTempPath() + "/only_temp.apk";
    }

    private String getPluginTempPath() {
        String sdcard = activity.getExternalFilesDir(null).getAbsolutePath();
        return sdcard + "/onlyDl";
    }


    /**
     * 安装apk
     *
     * @param context
     * @param apkFile apk-path
     */
    private void installPlugin(final Activity context, String apkFile) {
        // The notice dialog is shown before the installer activity starts; its confirm button ends
        // the current process through killProcess.
        final OnlyCustomDialog dialog = new OnlyCustomDialog(context);

        dialog.setTitle(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_tips")));
        dialog.setMessage(context.getString(ResourceHelper.getIdentifier(context, "R.string.core_installation_complete")));
        dialog.setCancelable(false);
        dialog.setSingle(true);
        dialog.setProgressShow(false);
        dialog.setOnClickBottomListener(new OnlyCustomDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                android.os.Process.killProcess(android.os.Process.myPid());
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        });
        dialog.show();

        Uri fileUri = getFileUri(context);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File file = new File(apkFile);
        if (file.exists()) {
            Log.e("OnlySDK", "file 存在");
        } else {
            Log.e("OnlySDK", "file 不存在");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Log.e("OnlySDK", fileUri.getPath());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);   //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    private Uri getFileUri(Activity context) {
        Uri uri = null;
        File file = new File(getPluginTempApk());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判读版本是否在6.0以上
                Log.d("OnlySDK", "包名" + context.getPackageName());
                // The authority is the package name plus ".fileprovider" and has to match a
                // provider declared for the app, or getUriForFile cannot resolve the file.
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);//在AndroidManifest中的android:authorities值
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (ActivityNotFoundException anfe) {
            Log.e("OnlySDK", anfe.getMessage());
        }
        return uri;
    }
}
