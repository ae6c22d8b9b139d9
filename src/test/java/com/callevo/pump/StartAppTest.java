package com.callevo.pump;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The start command (README): the replacement server, then the app through the manifest's
 * launcher. The privacy consent is accepted as a first-time user would, and what the user then
 * sees is left in target/start-app/: window.png (a screenshot) and views.txt (the visible views).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    @Test
    public void launcherShowsTheHomePage() throws Exception {
        MainActivity main = AppStart.<MainActivity>launch().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_pos).performClick();
        RecyclerView demand = main.findViewById(R.id.id_recycler_view_demand);
        PumpServerRule.await(() -> demand.getChildCount() > 0 && ((RecyclerView) main.findViewById(R.id.id_recycler_view_home_business_car)).getChildCount() > 0);

        File dir = new File("target/start-app");
        dir.mkdirs();
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "window.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            dump(root, "", out);
        }
        assertTrue(new File(dir, "window.png").length() > 0);
    }

    /** One line per view shown in the window: class, id, text and its place in the window. */
    private static void dump(View view, String indent, PrintWriter out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String id = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
