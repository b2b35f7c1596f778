/*
 * Shows the exam calendar web page in a WebView behind a loading dialog and hands exam links back
 * to the app. A link whose path has the exam form stores that exam through
 * CommonMethods.setNewExam and opens MainDashboard instead of loading the page; every other link
 * loads in the WebView. Back and the close icon both just finish the screen.
 */
package com.app.EdugorillaTest1.Views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.EdugorillaTest1.Adapter.DynamicColor;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.R;

import gj.Prefs;

public class ExamCalendarActivity extends AppCompatActivity {

    @BindView(R.id.wv_exam_calendar)
    public WebView wv_exam_calendar;
    @BindView(R.id.title_page)
    public TextView page_title;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    private ProgressDialog progress_dialog;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_calendar);
        ButterKnife.bind(this);
        // Non-cancelable loading dialog, dismissed on the first finished page load or at destroy.
        progress_dialog = ProgressDialog.show(this, "", getResources().getString(R.string.loading_please_wait), true);
        progress_dialog.setCancelable(false);
        page_title.setText(getString(R.string.exam_calendar_title));
        iv_close.setOnClickListener(view -> onBackPressed());
        setAppDynamicColor();
        // Posting to the WebView's queue runs the settings and the first load after onCreate has
        // returned.
        wv_exam_calendar.post(() -> {
            String url = CommonMethods.getBaseUrl() + "/exam_calendar?pextn=true";
            // JavaScript and script-opened windows are allowed, while file and content access,
            // including access from file URLs, stay off.
            wv_exam_calendar.getSettings().setJavaScriptEnabled(true);
            wv_exam_calendar.getSettings().setAllowFileAccess(false);
            wv_exam_calendar.getSettings().setAllowContentAccess(false);
            wv_exam_calendar.getSettings().setAllowFileAccessFromFileURLs(false);
            wv_exam_calendar.getSettings().setAllowUniversalAccessFromFileURLs(false);
            wv_exam_calendar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            wv_exam_calendar.setWebChromeClient(new WebChromeClient());
            wv_exam_calendar.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webview, String url) {
                    // The isShowing check keeps later page loads from dismissing the dialog again.
                    if (progress_dialog.isShowing()) {
                        progress_dialog.dismiss();
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Expects paths ending in "/tests/<id>/<name>". For example,
                    // "/tests/12/ssc-cgl" splits into "", "tests", "12" and "ssc-cgl", which gives
                    // exam 12 named "SSC CGL". Other shapes, and non-numeric ids, load in the WebView.
                    if (url.contains("/tests/")) {
                        // Parse the url and redirect via native MainDashboard activity
                        String sub_url = url.substring(url.indexOf("/tests/"));
                        String[] url_parts = sub_url.split("/");
                        // A digit run larger than the int range passes this regex but makes
                        // parseInt throw.
                        if (url_parts.length == 4 && url_parts[2].matches("\\d+")) {
                            int exam_id = Integer.parseInt(url_parts[2]);
                            String exam_name = url_parts[3];
                            CommonMethods.setNewExam(ExamCalendarActivity.this, exam_id, exam_name.toUpperCase().replace('-', ' '));
                            Intent intent = new Intent(ExamCalendarActivity.this, MainDashboard.class);
                            // MainDashboard opens on top, and this activity stays in the back
                            // stack.
                            startActivity(intent);
                            return true;
                        }
                    }
                    // The default returns false, which lets the WebView load the link itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            wv_exam_calendar.loadUrl(url);
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super so that it does not outlive the window.
        progress_dialog.dismiss();
        super.onDestroy();
    }

    private void setAppDynamicColor() {
        // The heading color applies only when the Prefs key exists, while the back arrow is tinted
        // in every case.
        if (Prefs.contains("heading_text_color")) {
            DynamicColor.setTextColor("heading_text_color", page_title);
        }
        CommonMethods.setImageDynamicColor(iv_close, getDrawable(R.drawable.ic_arrow_back_black_24dp));
    }
}
