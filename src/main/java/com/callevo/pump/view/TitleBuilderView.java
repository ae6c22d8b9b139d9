/*
 * Fluent helper over the title bar views: it looks up five views once and each setter returns
 * this, so calls chain. Image and right-text setters also make their view visible;
 * setMiddleTitleText and the listener setters change no visibility.
 */
package com.callevo.pump.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.pump.R;

/**
 * Fills the title bar (@layout/layout_title_bar) that a screen includes. Each setter shows the
 * view it fills; views left unset stay hidden.
 */
public class TitleBuilderView {

    private ImageView left_imageview;
    private TextView middle_textview;
    private TextView right_textview;
    private ImageView right_imageview1;
    private ImageView right_imageview2;

    public TitleBuilderView(Activity activity) {
        // Searches the whole window's view tree, so the activity must have set its content view
        // first.
        this(activity.getWindow().getDecorView());
    }

    /**
     * Every id is looked up here; a root without the title bar layout leaves the fields null and
     * later setters will throw.
     */
    public TitleBuilderView(View root) {
        left_imageview = root.findViewById(R.id.title_left_imageview);
        middle_textview = root.findViewById(R.id.title_middle_textview);
        right_textview = root.findViewById(R.id.title_right_textview);
        right_imageview1 = root.findViewById(R.id.title_right_imageview1);
        right_imageview2 = root.findViewById(R.id.title_right_imageview2);
    }

    public TitleBuilderView setLeftImageRes(int resId) {
        left_imageview.setImageResource(resId);
        left_imageview.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setMiddleTitleText(String text) {
        // Unlike the other setters this does not change visibility, so the middle title shows only
        // if the layout shows it.
        middle_textview.setText(text);
        return this;
    }

    public TitleBuilderView setRightText(String text) {
        right_textview.setText(text);
        right_textview.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setRightImageRes1(int resId) {
        right_imageview1.setImageResource(resId);
        right_imageview1.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setRightImageRes2(int resId) {
        right_imageview2.setImageResource(resId);
        right_imageview2.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBuilderView setLeftTextOrImageListener(View.OnClickListener listener) {
        // Only listeners are set here; a listener on a view left hidden never fires until its
        // image or text is set.
        left_imageview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightTextListener(View.OnClickListener listener) {
        right_textview.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImage1Listener(View.OnClickListener listener) {
        right_imageview1.setOnClickListener(listener);
        return this;
    }

    public TitleBuilderView setRightImage2Listener(View.OnClickListener listener) {
        right_imageview2.setOnClickListener(listener);
        return this;
    }

    /**
     * The getters give callers the views to change later, for example hiding the right text again.
     */
    public TextView getRight_textview() {
        return right_textview;
    }

    public ImageView getRight_imageview1() {
        return right_imageview1;
    }

    public ImageView getRight_imageview2() {
        return right_imageview2;
    }
}
