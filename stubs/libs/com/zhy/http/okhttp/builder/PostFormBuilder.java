// Stand-in for okhttputils (com.zhy.http.okhttp): collects a POST's URL, form parameters and
// files. With files the body is multipart/form-data (parameters as parts too), else a plain form.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * files and fileParts are parallel lists that addFile keeps in step: index i gives one part's
 * name, file name and file. build() guesses each file part's type from its file name and falls
 * back to application/octet-stream.
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String[]> fileParts = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileParts.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    /** Adds each file under the same part name; the map's keys are the file names. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                addFile(key, entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String filename = fileParts.get(i)[1];
                String type = URLConnection.guessContentTypeFromName(filename);
                multipart.addFormDataPart(fileParts.get(i)[0], filename, RequestBody.create(
                        MediaType.parse(type != null ? type : "application/octet-stream"), files.get(i)));
            }
            body = multipart.build();
        }
        return new RequestCall(new Request.Builder().url(url), body);
    }
}
