/*
 * Uploads local files to the app server on plain background threads and returns the parsed answer
 * through a listener on the main thread. Every request is built by request(), which adds the
 * bearer token while one is held; delectPhoto sends its request the same way but only logs the
 * outcome.
 */
package com.callevo.pump.utlis;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.config.JGApplication;
import com.callevo.pump.entity.mine.SavePhotoBean;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传：each file is posted to the server's /upload (body = the file, name and folder in the query); the
 * answer (code 1, url.https) reaches the callback on the main thread. saveFile and savePhoto answer null when
 * the upload fails; savePhotoMore answers once for all files, code 0 when one of them fails, never null.
 */
public class SavePhotoUtils {
    /**
     * Handler on the main looper, so listener callbacks can touch views whatever thread finished
     * the upload.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnSavePhotoListener {
        void onSavePhoto(SavePhotoBean savePhotoBean);
    }

    /** 上传视频 */
    public static void saveFile(File file, String dir, OnSavePhotoListener listener) {
        new Thread(() -> {
            SavePhotoBean bean = upload(file, dir);
            // bean may be null here: upload() returns null on an HTTP error or an exception, and
            // the listener must handle that.
            MAIN.post(() -> listener.onSavePhoto(bean));
        }).start();
    }

    /** 上传一张图片 */
    public static void savePhoto(File file, String dir, OnSavePhotoListener listener) {
        saveFile(file, dir, listener);
    }

    /** 上传多张图片：url.https holds the URLs in the order of files */
    public static void savePhotoMore(Activity activity, String dir, List<File> files, OnSavePhotoListener listener) {
        new Thread(() -> {
            List<String> urls = new ArrayList<>();
            SavePhotoBean all = new SavePhotoBean();
            all.setCode(1);
            // Files upload one after another in list order, which keeps the URL order; the first
            // failure stops the loop, so later files are never sent.
            for (File file : files) {
                SavePhotoBean bean = upload(file, dir);
                if (bean == null || bean.getCode() != 1) {
                    all.setCode(0);
                    break;
                }
                // Each upload's https list is appended, so two files answering one URL each yield
                // a two-entry list.
                urls.addAll(bean.getUrl().getHttps());
            }
            SavePhotoBean.UrlBean url = new SavePhotoBean.UrlBean();
            // On failure the URLs already gathered are dropped and an empty list is sent, so url
            // and its https list are never null.
            url.setHttps(all.getCode() == 1 ? urls : Collections.emptyList());
            all.setUrl(url);
            MAIN.post(() -> listener.onSavePhoto(all));
        }).start();
    }

    /** 删除已上传的文件 */
    public static void delectPhoto(String path) {
        Request request = request(InterfaceUrl.getInterfaceUrl("/upload/delete") + "?path=" + Uri.encode(path),
                RequestBody.create(null, new byte[0]));
        new Thread(() -> {
            try (Response ignored = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
                LogUtils.i("delectPhoto " + path);
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        }).start();
    }

    private static SavePhotoBean upload(File file, String dir) {
        String url = InterfaceUrl.getInterfaceUrl("/upload") + "?dir=" + Uri.encode(dir) + "&name=" + Uri.encode(file.getName());
        Request request = request(url, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            // A non-2xx status gives null without reading the body; a body that fails to parse is
            // caught below and also gives null.
            return response.isSuccessful() ? JSON.parseObject(response.body().string(), SavePhotoBean.class) : null;
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
    }

    private static Request request(String url, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        return builder.build();
    }
}
