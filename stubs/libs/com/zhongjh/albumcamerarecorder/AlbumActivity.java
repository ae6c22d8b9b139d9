// Replacement for the zhongjh album/camera picker library (com.zhongjh), written from its callers in this app.
package com.zhongjh.albumcamerarecorder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The album: lists the pictures and videos in the app's external files folder that the current
 * GlobalSetting offers; a tap chooses or drops a file, 确定 returns the chosen ones.
 */
public class AlbumActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_LOCAL_FILE = "extra_result_selection_local_file";
    private final ArrayList<LocalFile> chosen = new ArrayList<>();
    private final ArrayList<TextView> names = new ArrayList<>();
    private final ArrayList<LocalFile> offered = new ArrayList<>();
    private GlobalSetting setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setting = GlobalSetting.getCurrent();
        if (setting == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button apply = new Button(this);
        apply.setText("确定");
        apply.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT_SELECTION_LOCAL_FILE, chosen));
            finish();
        });
        root.addView(apply);
        // As in the wu.media stub, the album here lists only files in the app's external files
        // folder, walked recursively with sorted names, instead of the device's media library that
        // the library's album lists.
        collect(getExternalFilesDir(null));
        for (LocalFile file : offered) {
            LinearLayout row = new LinearLayout(this);
            row.setPadding(16, 8, 16, 8);
            ImageView thumbnail = new ImageView(this);
            if (setting.getImageEngine() != null && !file.isVideo()) {
                setting.getImageEngine().loadThumbnail(this, 128, thumbnail, file.getPath());
            }
            row.addView(thumbnail, new LinearLayout.LayoutParams(128, 128));
            TextView name = new TextView(this);
            name.setText(new File(file.getPath()).getName());
            names.add(name);
            row.addView(name);
            row.setOnClickListener(v -> toggle(file));
            list.addView(row);
        }
        setContentView(root);
    }

    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            MimeType type = MimeType.ofPath(file.getName());
            if (file.isDirectory()) {
                collect(file);
            } else if (type != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                if (!type.isVideo()) {
                    BitmapFactory.decodeFile(file.getPath(), options);
                }
                LocalFile item = new LocalFile(file.getPath(), type.toString(), file.length(), Math.max(options.outWidth, 0),
                        Math.max(options.outHeight, 0));
                if (setting.refusal(this, item) == null) {
                    offered.add(item);
                }
            }
        }
    }

    private void toggle(LocalFile file) {
        if (!chosen.remove(file) && setting.canAdd(chosen, file)) {
            chosen.add(file);
        }
        for (int i = 0; i < offered.size(); i++) {
            int index = chosen.indexOf(offered.get(i));
            String name = new File(offered.get(i).getPath()).getName();
            names.get(i).setText(index < 0 ? name : (setting.isCountable() ? (index + 1) + " " : "✓ ") + name);
            names.get(i).setTextColor(index < 0 ? Color.DKGRAY : Color.BLUE);
        }
    }
}
