package com.callevo.pump.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.callevo.pump.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWebActivityTest {

    @Test
    public void consentLinkOpensItsPageUnderItsName() {
        String url = "https://api.pump-service.example/pumpapi//privacyPolicy.html";
        MyWebActivity activity = Robolectric.buildActivity(MyWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class)
                .putExtra("name", "隐私政策").putExtra("url", url)).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.title_middle_textview)).getText().toString());
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.id_web_view)).getLastLoadedUrl());
        activity.findViewById(R.id.title_left_imageview).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
