// Stand-in for the file picker library (com.vincent.filepicker): one picked video. The thumbnail
// is the video's own path (Glide draws a frame of a local video file).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFile implements Parcelable {
    private final String path;

    public VideoFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel source) {
            return new VideoFile(source.readString());
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
