/*
 * Plain holder of a video's ID, duration, size, title and file path, all kept in public mutable
 * fields.
 */
package com.kk.chat.domain;

public class VideoEntity {
    public int ID;
    public int duration;
    public int size;
    public String title;
    public String filePath;//视频的路径

}
