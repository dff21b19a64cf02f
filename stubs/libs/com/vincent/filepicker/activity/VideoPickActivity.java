// Stand-in for the file picker library (com.vincent.filepicker): a list of the video files in the
// device's Movies folder. Taps select up to the "MaxNumber" extra (default 9); "完成" answers
// RESULT_OK with the ArrayList<VideoFile> under "ResultPickVideo". No camera entry.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoPickActivity extends Activity {
    private final List<File> files = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private int maxNumber;
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra("MaxNumber", 9);
        // Only files lying directly in the public Movies folder are listed, whereas the library
        // queries the media store for videos in every folder.
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).listFiles(
                f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(mp4|3gp|mkv|webm|mov|avi)"));
        if (found != null) {
            Arrays.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.addAll(Arrays.asList(found));
        }
        final int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF393A3F);
        TextView title = new TextView(this);
        title.setText("视频");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(size / 4, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setText("完成");
        done.setEnabled(false);
        done.setOnClickListener(v -> {
            ArrayList<VideoFile> result = new ArrayList<>();
            for (File file : selected) {
                result.add(new VideoFile(file.getAbsolutePath()));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickVideo", result));
            finish();
        });
        bar.addView(done);
        root.addView(bar);
        ListView list = new ListView(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return files.size();
            }

            @Override
            public Object getItem(int position) {
                return files.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = (LinearLayout) convertView;
                if (row == null) {
                    row = new LinearLayout(VideoPickActivity.this);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    ImageView thumb = new ImageView(VideoPickActivity.this);
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                    TextView name = new TextView(VideoPickActivity.this);
                    name.setPadding(size / 4, 0, 0, 0);
                    row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    CheckBox check = new CheckBox(VideoPickActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    row.addView(check);
                }
                File file = files.get(position);
                Glide.with(VideoPickActivity.this).load(file).into((ImageView) row.getChildAt(0));
                ((TextView) row.getChildAt(1)).setText(file.getName());
                ((CheckBox) row.getChildAt(2)).setChecked(selected.contains(file));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> toggle(files.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void toggle(File file) {
        if (selected.contains(file)) {
            selected.remove(file);
        } else if (maxNumber == 1) {
            selected.clear();
            selected.add(file);
        } else if (selected.size() >= maxNumber) {
            Toast.makeText(this, "最多选择" + maxNumber + "个视频", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(file);
        }
        done.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }
}
