/*
 * Sends multipart POST requests through OkHttpUtils, pairing form parameters with image and video
 * files under fixed field names. Each method builds and executes its request in one chain, and the
 * response goes to the caller's callback. Single images use the field "picture", while image maps
 * use "picture[]". The video field name differs between methods: "video[]" in UploadVideo but
 * "video" in TouSu and ToService.
 */
package com.kk.sing.util;

import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Map;

public class UploadImage {
    private static final String TAG = "UploadImage";

    /***
     * 上传单张图片
     */
    public static void UploadOneImage(String url, File file,
                                      Map params, Callback callback) {
        OkHttpUtils
                .post()
                .addFile("picture", file.getName(), file)
                .url(url)
                .params(params)
                .build()
                .execute(callback);
    }

    /*****
     * 上传多张图片
     */


    public static void UploadMoreImage(String url, Map<String, File> files,
                                       Map params, Callback callback) {
        OkHttpUtils
                .post()
                .files("picture[]", files)
                .url(url)
                .params(params)
                .build()
                .execute(callback);
        // Logs after the request has been handed to execute, so it does not delay sending.
        Log.i(TAG, "UploadMoreImage:" + files.toString() + params.toString() + url);
    }

    /*****
     * 上传视频
     */
    public static void UploadVideo(String url, File video,
                                   Map params, Callback callback) {
        OkHttpUtils.post().addFile("video[]", video.getName(), video).url(url)
                .params(params).build().execute(callback);
    }

    /*****
     * 投诉界面上传图片和视频
     */
    public static void TouSu(String url, Map<String, File> imagefile,
                             File video, Map params, Callback callback) {
        // A null video selects an images-only request; otherwise the same images go out together
        // with the video part.
        if (video == null) {
            OkHttpUtils.post().params(params).files("picture[]", imagefile)
                    .url(url).build().execute(callback);
        } else {
            OkHttpUtils.post().files("picture[]", imagefile)
                    .addFile("video", video.getName(), video).url(url)
                    .params(params).build().execute(callback);
        }


    }

    /******
     * 只有参数的post
     */
    public static void post(String url, Map params, Callback callback) {
        OkHttpUtils.post().url(url).params(params).build().execute(callback);
    }

    /**
     * 提交图片和视频
     */
    public static void ToService(String url, Map<String, File> picture, File video, Map params, Callback callback) {
        // The video must not be null here, since video.getName() is called unconditionally.
        OkHttpUtils.post()
                .files("picture[]", picture)
                .addFile("video", video.getName(), video)
                .url(url)
                .params(params)
                .build()
                .execute(callback);
    }
}
