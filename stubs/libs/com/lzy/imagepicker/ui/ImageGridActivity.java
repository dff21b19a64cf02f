// Stand-in for the image picker library (com.lzy.imagepicker): a grid of the image files in the
// device's Pictures folder. Taps select (one, or up to the limit in multi mode); "完成" answers
// RESULT_CODE_ITEMS with the ArrayList<ImageItem> under EXTRA_RESULT_ITEMS. A single pick with crop
// on is first cut to the centred crop box and saved in the cache folder.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageGridActivity extends Activity {
    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<File> files = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private Button done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only files lying directly in the public Pictures folder are listed, newest first,
        // whereas the library's grid reads images from the media store across all folders.
        File[] found = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(
                f -> f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
        if (found != null) {
            Arrays.sort(found, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            files.addAll(Arrays.asList(found));
        }
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF393A3F);
        TextView title = new TextView(this);
        title.setText("图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setPadding(size / 8, 0, 0, 0);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        done = new Button(this);
        done.setText("完成");
        done.setEnabled(false);
        done.setOnClickListener(v -> finishWithResult());
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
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
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(ImageGridActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    ImageView image = new ImageView(ImageGridActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(size, size));
                    SuperCheckBox check = new SuperCheckBox(ImageGridActivity.this);
                    check.setClickable(false);
                    check.setFocusable(false);
                    cell.addView(check, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                }
                File file = files.get(position);
                if (picker.getImageLoader() != null) {
                    picker.getImageLoader().displayImage(ImageGridActivity.this, file.getAbsolutePath(),
                            (ImageView) cell.getChildAt(0), size, size);
                }
                ((SuperCheckBox) cell.getChildAt(1)).setChecked(selected.contains(file));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(files.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * A tap here only selects, even in single mode, and the user must still press "完成"; the
     * library's single mode instead returns the tapped image at once, or opens its crop screen
     * first when crop is on.
     */
    private void toggle(File file) {
        if (selected.contains(file)) {
            selected.remove(file);
        } else if (!picker.isMultiMode()) {
            selected.clear();
            selected.add(file);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
        } else {
            selected.add(file);
        }
        done.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void finishWithResult() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : selected) {
            if (!picker.isMultiMode() && picker.isCrop()) {
                file = crop(file);
            }
            ImageItem item = new ImageItem();
            item.name = file.getName();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    /** Cuts the largest centred region with the crop box's proportions, scaled to the output size. */
    private File crop(File file) {
        Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (source == null) {
            return file;
        }
        int boxW = picker.getFocusWidth();
        int boxH = picker.getFocusHeight();
        if (picker.getStyle() == CropImageView.Style.CIRCLE) {
            boxW = boxH = Math.min(boxW, boxH);
        }
        int outW = picker.getOutPutX() > 0 ? picker.getOutPutX() : boxW;
        int outH = picker.getOutPutY() > 0 ? picker.getOutPutY() : boxH;
        int w = source.getWidth();
        int h = source.getHeight();
        if ((long) w * boxH > (long) h * boxW) {
            w = h * boxW / boxH;
        } else {
            h = w * boxH / boxW;
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        Bitmap out = Bitmap.createScaledBitmap(cut, outW, outH, true);
        File target = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(target)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return target;
        } catch (IOException e) {
            return file;
        }
    }

    @Override
    protected void onDestroy() {
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().clearMemoryCache();
        }
        super.onDestroy();
    }
}
