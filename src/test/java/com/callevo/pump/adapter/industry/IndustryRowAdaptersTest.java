/*
 * Fetches the book, drawing and patent lists straight from the in-process server, parses each
 * answer into the app's list beans and binds them to the plain and administration adapters in a
 * RecyclerView set on a bare Activity. Each row is then compared with the raw JSON: texts by
 * field, pictures by their centre pixel against the colour in the file name, and status icons by
 * whether green outweighs red. Native graphics are needed so the loaded bitmaps have real pixels,
 * and the 2000dp height keeps all ten rows of a page laid out so each has a view holder. show()
 * also checks that a row tap reports its position.
 */
package com.callevo.pump.adapter.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;
import com.callevo.pump.adapter.industry.book.BookAdministrationRecyclerAdapter;
import com.callevo.pump.adapter.industry.book.BookRecommendRecyclerAdapter;
import com.callevo.pump.adapter.industry.book.BookRecyclerAdapter;
import com.callevo.pump.adapter.industry.drawing.DrawingAdministrationRecyclerAdapter;
import com.callevo.pump.adapter.industry.drawing.DrawingRecyclerAdapter;
import com.callevo.pump.adapter.industry.patent.PatentAdministrationRecyclerAdapter;
import com.callevo.pump.adapter.industry.patent.PatentRecyclerAdapter;
import com.callevo.pump.config.InterfaceUrl;
import com.callevo.pump.entity.industry.book.BookListBean;
import com.callevo.pump.entity.industry.book.RecommendBookListBean;
import com.callevo.pump.entity.industry.drawing.DrawingListBean;
import com.callevo.pump.entity.industry.patent.PatentListBean;
import com.radish.framelibrary.base.BaseRecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The book, drawing and patent row adapters bound from the lists the server
 * answers: each row shows its item's fields and picture, administration rows show the status icon
 * (icon_start_up green for 1, icon_shield red otherwise), and a row tap reports its position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h2000dp")
public class IndustryRowAdaptersTest {

    @Rule
    public PumpServerRule server = new PumpServerRule();

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bookRows() throws Exception {
        // Page 0 of size 10, the page size the row checks rely on.
        String json = get("/industryBook/getIndustryBooksList?page=0&size=10");
        JSONArray items = content(json);
        // Each adapter gets its own parsed list, so binding one cannot change the other's items.
        RecyclerView plain = show(new BookRecyclerAdapter(activity, JSON.parseObject(json, BookListBean.class).getData().getContent()));
        RecyclerView admin = show(new BookAdministrationRecyclerAdapter(activity, JSON.parseObject(json, BookListBean.class).getData().getContent()));
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (RecyclerView list : new RecyclerView[]{plain, admin}) {
                View row = row(list, i);
                // The name field is shown wrapped in book-title marks; content and author are
                // shown as they are.
                assertEquals("《" + item.getString("name") + "》", text(row, R.id.id_tv_name));
                assertEquals(item.getString("content"), text(row, R.id.id_tv_text));
                assertEquals(item.getString("author"), text(row, R.id.id_tv_author));
                assertPicture(item.getString("pictures"), row);
            }
            // Only administration rows have the status icon.
            assertStatusIcon(item, row(admin, i));
        }
        // This answer's data is the array itself, not a page with content; only its first row is
        // checked.
        String recommendJson = get("/industryBook/getRecommendList?page=0&size=40");
        JSONObject recommended = JSON.parseObject(recommendJson).getJSONArray("data").getJSONObject(0);
        RecyclerView recommend = show(new BookRecommendRecyclerAdapter(activity, JSON.parseObject(recommendJson, RecommendBookListBean.class).getData()));
        // The recommend row puts the wrapped book name in id_tv_text, not id_tv_name.
        assertEquals("《" + recommended.getString("name") + "》", text(row(recommend, 0), R.id.id_tv_text));
        assertEquals(recommended.getString("author"), text(row(recommend, 0), R.id.id_tv_author));
        assertPicture(recommended.getString("pictures"), row(recommend, 0));
    }

    @Test
    public void drawingRows() throws Exception {
        String json = get("/drawing/getList?page=0&size=10");
        JSONArray items = content(json);
        RecyclerView plain = show(new DrawingRecyclerAdapter(activity, JSON.parseObject(json, DrawingListBean.class).getData().getContent()));
        RecyclerView admin = show(new DrawingAdministrationRecyclerAdapter(activity, JSON.parseObject(json, DrawingListBean.class).getData().getContent()));
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (RecyclerView list : new RecyclerView[]{plain, admin}) {
                assertEquals(item.getString("title"), text(row(list, i), R.id.id_tv_text));
                assertPicture(item.getString("thumbnail"), row(list, i));
            }
            assertStatusIcon(item, row(admin, i));
        }
    }

    @Test
    public void patentRows() throws Exception {
        String json = get("/industryInformation/getIndustryPatentList?page=0&size=10");
        JSONArray items = content(json);
        RecyclerView plain = show(new PatentRecyclerAdapter(activity, JSON.parseObject(json, PatentListBean.class).getData().getContent()));
        RecyclerView admin = show(new PatentAdministrationRecyclerAdapter(activity, JSON.parseObject(json, PatentListBean.class).getData().getContent()));
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (RecyclerView list : new RecyclerView[]{plain, admin}) {
                assertEquals(item.getString("title"), text(row(list, i), R.id.id_tv_text));
                assertPicture(item.getString("patentPicture"), row(list, i));
            }
            assertStatusIcon(item, row(admin, i));
        }
    }

    private static String get(String path) throws Exception {
        // InterfaceUrl builds the URL from pump.api.base, which the rule points at the in-process
        // server.
        try (InputStream in = new URL(InterfaceUrl.getInterfaceUrl(path)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The list's items as the server wrote them; it must hold enabled and shielded ones. */
    private static JSONArray content(String json) {
        JSONArray items = JSON.parseObject(json).getJSONObject("data").getJSONArray("content");
        // Both a status 1 and another status must be present, so both icon branches are exercised
        // in every list.
        assertTrue(items.stream().anyMatch(o -> ((JSONObject) o).getIntValue("status") == 1));
        assertTrue(items.stream().anyMatch(o -> ((JSONObject) o).getIntValue("status") != 1));
        return items;
    }

    /** Lays the adapter's rows out on screen and checks that a tap on row 1 reports position 1. */
    private RecyclerView show(BaseRecyclerViewAdapter<?, ?> adapter) {
        List<Integer> clicked = new ArrayList<>();
        // Taps are recorded by position; exactly one entry, 1, must arrive for the single tap
        // below.
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs layout so the view holders exist; the tap on row 1 needs at least two rows.
        shadowOf(Looper.getMainLooper()).idle();
        row(list, 1).performClick();
        assertEquals(List.of(1), clicked);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A row not laid out has no holder and fails here with its position.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The server's pictures are solid PNGs named by their colour: <base>img/RRGGBB.png. */
    private static void assertPicture(String url, View row) throws InterruptedException {
        // The hex is cut between the last slash and the last dot: for …/img/ff0000.png it is
        // ff0000, and OR-ing full alpha gives 0xFFFF0000, the opaque ARGB that getPixel returns.
        String hex = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
        assertEquals(url, 0xFF000000 | Integer.parseInt(hex, 16), centre(row.findViewById(R.id.id_iv_picture)));
    }

    private static void assertStatusIcon(JSONObject item, View row) throws InterruptedException {
        int colour = centre(row.findViewById(R.id.id_iv_state));
        // Green above red counts as the start-up icon, which status 1 must show; any other status
        // must show the red one.
        boolean green = Color.green(colour) > Color.red(colour);
        assertEquals("status " + item.getIntValue("status"), item.getIntValue("status") == 1, green);
    }

    /** Waits for the image loader to set the view's picture and returns its centre pixel. */
    private static int centre(ImageView view) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds while the image loader works; if no BitmapDrawable arrives, the
        // cast or getBitmap below fails the test with an exception rather than an assertion.
        while (!(view.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel is used so edge scaling or rounding of the solid picture does not
        // matter.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
