/*
 * The consent dialog shown at the first launch holds clickable links, and the test follows each
 * one into `MyWebActivity`. For every link it checks the page title, checks that the web view
 * loaded exactly the URL passed in the intent's "url" extra and that this URL lies under the test
 * server's base with the expected page path, and checks that the back button finishes the screen.
 */
package com.callevo.pump.ui.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.callevo.pump.AppStart;
import com.callevo.pump.MainActivity;
import com.callevo.pump.PumpServerRule;
import com.callevo.pump.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyWebActivityTest {
    @Rule
    public PumpServerRule server = new PumpServerRule();

    @Test
    public void consentDialogLinksOpenTheirPagesUnderTheirNames() throws Exception {
        MainActivity main = AppStart.<MainActivity>launch().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
        Spanned text = (Spanned) message.getText();
        // Spans come back in text order, so `pages` lists the agreement before the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户服务协议", "/userConsentTerms.html"}, {"隐私政策", "/privacyPolicy.html"}};
        assertEquals(pages.length, links.length);
        for (int i = 0; i < links.length; i++) {
            // Each link is clicked with the message view as its widget, and its intent is taken
            // before the next link is clicked.
            links[i].onClick(message);
            Intent started = shadowOf(main).getNextStartedActivity();
            MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class, started).setup().get();
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.title_middle_textview)).getText().toString());
            String url = shadowOf((WebView) web.findViewById(R.id.id_web_view)).getLastLoadedUrl();
            assertEquals(started.getStringExtra("url"), url);
            // For example, the first link must load the server base followed by
            // "/userConsentTerms.html".
            assertTrue(url.startsWith(server.server().base()) && url.endsWith(pages[i][1]));
            web.findViewById(R.id.title_left_imageview).performClick();
            assertTrue(web.isFinishing());
        }
    }
}
