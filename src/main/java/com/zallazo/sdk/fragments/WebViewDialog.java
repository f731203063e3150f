/*
 * Shows web content in a dialog and lets the page call back into the app through a JavaScript
 * object named platform. url or htmlData has to be set before the first show(), since onCreate
 * reads them once in initView, and url wins when both are set. Page scripts can close the dialog
 * and trigger logout, copy text to the clipboard, or arm a long-press handler that captures the
 * dialog's window and saves it to the gallery. Saving goes through MediaStore on Android 10 and
 * later and through a file plus insertImage before that.
 */
package com.zallazo.sdk.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zallazo.sdk.OnlySDK;
import com.zallazo.sdk.utils.PermissionRequestFactory;
import com.zallazo.sdk.utils.ResourceHelper;
import com.zallazo.sdk.utils.SDCardUtils;
import com.zallazo.sdk.utils.ToastCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Description 自定义对话框
 */

public class WebViewDialog extends Dialog {
    private WebView coreWebView;
    private Context mContext;
    private String url;//网页url或html，二选一
    private String htmlData;
    private LinearLayout coreWebBackground;
    private String TAG = "OnlySdk";
    /**
     * With "/" as File.separator this is "/OnlySdk_wx_", the prefix of each screenshot name; its
     * leading separator lets saveQNext append it straight onto a directory path.
     */
    private final String IMG_PATH = File.separator + TAG + "_wx_";

    /**
     * support theme
     *
     */
    public WebViewDialog(Context context) {
        // The dialog style is resolved from its name at runtime through ResourceHelper.
        super(context, ResourceHelper.getIdentifier(context, "R.style.customDialog"));
        mContext = context;
    }

    /**
     * 当调用Dialog.show()方法时回调，可以用来初始化对话框样式
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show(), so setUrl or setHtmlData called after that changes
        // the fields but does not reload the page.
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext, "R.layout.core_web_dialog"));
        setCanceledOnTouchOutside(false);//触摸Dialog之外的地方,不让它消失
        initView();
        initEvent();
    }

    private void initView() {
        coreWebView = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.core_web"));
        coreWebBackground = findViewById(ResourceHelper.getIdentifier(mContext, "R.id.core_web_background"));
        // An empty or null url falls through to htmlData; when both are empty nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            coreWebView.loadUrl(url);
        } else if (!TextUtils.isEmpty(htmlData)) {
            // Null base and history URLs are passed, and the string is read as UTF-8 HTML.
            coreWebView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
    }

    private void initEvent() {
        // platform is the name page scripts use, e.g. platform.copyToClipboard(text).
        coreWebView.addJavascriptInterface(new JsCallInterface(), "platform");
        WebSettings webSettings = coreWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//开启js支持
        webSettings.setDefaultTextEncodingName("utf-8");//设置内码
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//禁用缓存
        webSettings.setDomStorageEnabled(false);//关闭dom存储
        // The background view is made visible only once a page finishes loading; until then it
        // keeps the visibility its layout gives it.
        coreWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                coreWebBackground.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Only delegates to Dialog.show(); the first call is what triggers onCreate and the page load.
     */
    @Override
    public void show() {
        super.show();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }

    /**
     * js调用函数
     */
    public class JsCallInterface {

        /**
         * Closes the dialog first and then calls onLogout on the SDK singleton.
         */
        @JavascriptInterface
        public void dialogDismiss( ) {
            WebViewDialog.this.dismiss();
            OnlySDK.getInstance( ).onLogout();
        }

        @JavascriptInterface
        public void copyToClipboard(String str) {
            // Any failure here is printed and swallowed, so the calling script gets no error and
            // no toast appears.
            try {
                //获得剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip carries only the plain text, with a null label.
                ClipData clipData = ClipData.newPlainText(null, str);
                cmb.setPrimaryClip(clipData);
                ToastCompat.makeText(mContext, ResourceHelper.getIdentifier(OnlySDK.getInstance( ).getContext( ), "R.string.core_copy_success"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Nothing is saved by this call itself: it asks for storage permissions without waiting
         * for the answer, then installs the long-press listener that does the capture.
         */
        @JavascriptInterface
        public void saveImageOnLongPress() {
            // 申请相册权限
            PermissionRequestFactory.getInstance().requestPermission(OnlySDK.getInstance( ).getContext( ), 100003, new PermissionRequestFactory.IRequestResultListener() {
                @Override
                public void onSuccess(int code) {

                }

                @Override
                public void onFailed() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            // Each call replaces any listener set earlier, so repeated calls still leave one
            // handler.
            coreWebView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The capture is refused only when neither permission is granted, so either
                    // one is enough; the long press is consumed in both cases by returning true.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(mContext, ResourceHelper.getIdentifier(OnlySDK.getInstance( ).getContext( ), "R.string.core_screenshot_fail"), Toast.LENGTH_LONG).show();
                        return true;
                    }
                    screenshotsAndSave(WebViewDialog.this, mContext);
                    return true;
                }
            });
        }
    }

    /**
     * 保存截图到本地
     *
     */
    private void screenshotsAndSave(Dialog dialog, Context context) {
        // 构建Bitmap
        WindowManager windowManager = dialog.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        int[] arrayColor = new int[w * h];
        for (int i = 0; i < w * h; i++) {
            arrayColor[i] = 100;
        }
        Bitmap.createBitmap(arrayColor, w, h, Bitmap.Config.ARGB_8888);
        //获取屏幕
        View decorview = dialog.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        // The image comes from the decor view's drawing cache, so it holds the dialog window as
        // last drawn; copying it into a new immutable ARGB_8888 bitmap lets saveQUp recycle it
        // without touching the cache.
        Bitmap image = decorview.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
        long time = System.currentTimeMillis();
        // For example a time of 12345 gives "/OnlySdk_wx_12345.png", and both save paths receive
        // that same name.
        String imageName = IMG_PATH + time + ".png";
        // Android 10 and later write through MediaStore; earlier versions write a file directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10.0及以上版本
            // quality 90 matters only for the JPEG written by saveQUp; PNG compression in
            // saveQNext ignores it.
            saveQUp(image, context, imageName, 90);
        } else {
            saveQNext(image, context, imageName, 90);
        }

    }

    /**
     * android10.0以下版本保存文件方式
     *
     */
    public void saveQNext(Bitmap image, Context context, String photoName, int quality) {
        // The directory is <storage path>/OnlySdk/img, and since photoName starts with a separator
        // the file becomes e.g. <storage path>/OnlySdk/img/OnlySdk_wx_12345.png.
        String saveImgDir = SDCardUtils.getStorageSpacePath(context);
        String savePath = saveImgDir + File.separator + TAG + File.separator + "img";
        File path = new File(savePath);
        File file;
        String filepath = savePath + photoName;
        file = new File(filepath);

        try {
            // The folders are made first because createNewFile cannot create missing parent
            // directories.
            if (!path.exists()) {
                path.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            image.compress(Bitmap.CompressFormat.PNG, quality, bos);
            bos.flush();
            // Closing the buffered stream also closes the FileOutputStream it wraps.
            bos.close();

            // 插入图库
            try {
                // savePath is passed as the gallery entry's title; a FileNotFoundException here is
                // printed while the broadcast and the steps after it still run.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), savePath, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 发送广播通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            // The file is deleted only when external storage reports MEDIA_MOUNTED, after
            // insertImage and the scan broadcast; the success toast needs only that the file
            // existed once written.
            if (file.exists()) {
                // 存储卡挂载时删除本地图片文件
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    final File imageFile = new File(file.getAbsolutePath());
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                }
                Toast.makeText(context, ResourceHelper.getIdentifier(OnlySDK.getInstance( ).getContext( ), "R.string.core_screenshot_success"), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Any other failure skips the remaining steps and the toast, and is only printed.
            e.printStackTrace();
        }

    }

    /**
     * android10.0及以上版本保存文件方式
     *
     */
    public void saveQUp(Bitmap image, Context context, String name, int quality) {
        // Environment.DIRECTORY_DCIM is "DCIM", so the MediaStore entry is placed under
        // DCIM/OnlySdk through RELATIVE_PATH.
        String imageSaveFilePath = Environment.DIRECTORY_DCIM + File.separator + TAG;
        File path = new File(imageSaveFilePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, name);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, imageSaveFilePath);
        OutputStream outputStream = null;
        Uri uri = null;
        ContentResolver localContentResolver = context.getContentResolver();
        try {
            // insert creates the gallery row first and returns its Uri, which openOutputStream
            // then fills with the compressed bytes.
            uri = localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            outputStream = localContentResolver.openOutputStream(uri);
            image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            Toast.makeText(context, ResourceHelper.getIdentifier(OnlySDK.getInstance( ).getContext( ), "R.string.core_screenshot_success"), Toast.LENGTH_LONG).show();
        } catch (Exception e1) {
            e1.printStackTrace();
            // A row that was already inserted is removed on failure, so no empty entry is left in
            // the gallery.
            if (uri != null) {
                localContentResolver.delete(uri, null, null);
            }
        } finally {
            // The bitmap is recycled on every path, so it cannot be drawn or reused once this
            // method returns.
            image.recycle();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
