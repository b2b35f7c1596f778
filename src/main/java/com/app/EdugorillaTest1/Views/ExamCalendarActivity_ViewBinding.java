/*
 * Connects ExamCalendarActivity's three view fields to their layout views and clears them again.
 * The one-argument constructor looks the views up from the activity window's decor view. Each
 * lookup fails with the field name in its message when the id is missing or the view has the wrong
 * type. unbind nulls the fields.
 */
package com.app.EdugorillaTest1.Views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.EdugorillaTest1.R;

public class ExamCalendarActivity_ViewBinding implements Unbinder {
    private ExamCalendarActivity target;

    public ExamCalendarActivity_ViewBinding(ExamCalendarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExamCalendarActivity_ViewBinding(ExamCalendarActivity target, View source) {
        this.target = target;

        target.wv_exam_calendar = Utils.castView(Utils.findRequiredView(source, R.id.wv_exam_calendar, "field 'wv_exam_calendar'"), R.id.wv_exam_calendar, "field 'wv_exam_calendar'", WebView.class);
        target.page_title = Utils.castView(Utils.findRequiredView(source, R.id.title_page, "field 'page_title'"), R.id.title_page, "field 'page_title'", TextView.class);
        target.iv_close = Utils.castView(Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close'"), R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    public void unbind() {
        ExamCalendarActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_exam_calendar = null;
        target.page_title = null;
        target.iv_close = null;
    }
}
