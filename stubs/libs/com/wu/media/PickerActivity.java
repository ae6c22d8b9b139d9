// Replacement for the wu.media video/picture picker library (com.wu.media), written from its callers in this app.
package com.wu.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.wu.media.media.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists the pictures and/or videos (by selectMode) in the app's external files folder within the size limits;
 * a tap chooses or drops one (up to maxNum), 确定 answers with the chosen files under "select_result"
 * (with none chosen it answers as cancelled).
 */
public class PickerActivity extends Activity {
    static final String MAX_NUM = "max_num", SELECT_GIF = "select_gif", MAX_IMAGE_SIZE = "max_image_size",
            MAX_VIDEO_SIZE = "max_video_size", SELECT_MODE = "select_mode", RESULT_CODE = "result_code",
            DEFAULT_LIST = "default_list";
    private final ArrayList<Media> chosen = new ArrayList<>();
    private final ArrayList<Media> offered = new ArrayList<>();
    private final ArrayList<TextView> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int maxNum = intent.getIntExtra(MAX_NUM, 1);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // This stub offers only files in the app's external files folder, walked recursively with
        // the names sorted, instead of the device's media library that the library's picker lists,
        // so other apps' pictures and videos are never offered.
        collect(getExternalFilesDir(null), intent);
        ArrayList<Media> defaults = intent.getParcelableArrayListExtra(DEFAULT_LIST);
        for (Media media : offered) {
            TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setText(media.name);
            row.setOnClickListener(v -> {
                if (!chosen.remove(media) && chosen.size() < maxNum) {
                    chosen.add(media);
                }
                mark();
            });
            if (defaults != null) {
                for (Media old : defaults) {
                    if (media.path.equals(old.path) && chosen.size() < maxNum) {
                        chosen.add(media);
                    }
                }
            }
            rows.add(row);
            list.addView(row);
        }
        mark();
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button apply = new Button(this);
        apply.setText("确定");
        apply.setOnClickListener(v -> {
            if (!chosen.isEmpty()) {
                setResult(intent.getIntExtra(RESULT_CODE, RESULT_OK), new Intent().putParcelableArrayListExtra("select_result", chosen));
            }
            finish();
        });
        root.addView(apply);
        setContentView(root);
    }

    private void collect(File dir, Intent intent) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        int mode = intent.getIntExtra(SELECT_MODE, ImagePicker.PICKER_IMAGE_VIDEO);
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            boolean video = name.matches(".*\\.(mp4|3gp|webm|mkv)");
            boolean image = name.matches(".*\\.(jpg|jpeg|png|webp)") || (name.endsWith(".gif") && intent.getBooleanExtra(SELECT_GIF, true));
            if (file.isDirectory()) {
                collect(file, intent);
            } else if (video && mode != ImagePicker.PICKER_IMAGE && file.length() <= intent.getLongExtra(MAX_VIDEO_SIZE, Long.MAX_VALUE)
                    || image && mode != ImagePicker.PICKER_VIDEO && file.length() <= intent.getLongExtra(MAX_IMAGE_SIZE, Long.MAX_VALUE)) {
                offered.add(new Media(file.getPath(), file.getName()));
            }
        }
    }

    private void mark() {
        for (int i = 0; i < offered.size(); i++) {
            boolean on = chosen.contains(offered.get(i));
            rows.get(i).setText((on ? "✓ " : "") + offered.get(i).name);
            rows.get(i).setTextColor(on ? Color.BLUE : Color.DKGRAY);
        }
    }
}
