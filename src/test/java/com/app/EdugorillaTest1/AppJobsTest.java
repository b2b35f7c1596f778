/*
 * Robolectric tests that check the app's screens, jobs and notification service end to end against
 * a Python API server. startServer seeds the server from a temporary JSON file and takes its port
 * from the server's first output line; each test then drives activities through Robolectric
 * controllers and reads the results from shadows: started activities and services, dialogs,
 * toasts, notifications and stored preferences. await pumps the main looper so asynchronous server
 * answers can land; Start reuses setOnline, logIn and await.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Services.TestProgressNotificationService;
import com.app.EdugorillaTest1.Views.EduGorillaBaseAppCompatActivity;
import com.app.EdugorillaTest1.Views.ExamCalendarActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;

import gj.Prefs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** Each test starts with the stand-in server on a free port, the phone online, a known session and exam 12. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Shares its simple name with the app's LoginActivity; the dialog test expects the base
     * activity to treat it as the login screen and hide the downloads button.
     */
    public static class LoginActivity extends EduGorillaBaseAppCompatActivity {
    }

    /**
     * A base activity named MainTestEngine; the dialog test expects checkInternet to show no
     * dialog and register no callback for it.
     */
    public static class MainTestEngine extends EduGorillaBaseAppCompatActivity {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private Process server;

    @Before
    public void startServer() throws Exception {
        Path data = Files.createTempFile("data", ".json");
        // Seeds one known session and exam 12: four daily quiz flags with one true, and two L3s
        // whose test flags hold three true among four, which the notification test expects as 1 of
        // 4 and 3 of 4.
        Files.writeString(data, "{\"sessions\": {\"sid=known\": {}}, \"exams\": {\"12\": {\"name\": \"UPSC CSE\", \"daily_quizzes\": [true, false, false, false],"
                + " \"l3\": [{\"url\": \"/upsc/polity\", \"tests\": [true, true, false]}, {\"url\": \"/upsc/history\", \"tests\": [true]}]}}}");
        // Port 0 lets the server take a port of its choosing, which it prints; stderr is discarded
        // and stdout is read next.
        server = new ProcessBuilder("python3", "stubs/server/api_server.py", data.toString(), "0").redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Blocks until the server's first output line; getBaseUrl reads this property on each
        // call, so services built afterwards point at this server.
        System.setProperty("base.url", "http://localhost:" + new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
        setOnline(true);
        logIn("sid=known");
        CommonMethods.setNewExam(app, 12, "UPSC CSE");
    }

    @After
    public void stopServer() {
        server.destroy();
    }

    /** Gives the phone's active network internet, or takes it away; Robolectric's has none. */
    static void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        // Sets the capabilities on whatever network is active; without internet,
        // CommonMethods.InternetConnectionStatus returns false.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    static void logIn(String cookie) {
        Prefs.putString("cookie", cookie);
        Prefs.putBoolean("is_logged_in", true);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make the five seconds; each idle runs what has been posted to the
        // main thread, so callbacks waiting there run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked again after the loop, so a condition met in the last round still gives true.
        return condition.getAsBoolean();
    }

    private String nextStartedActivity() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call pops one intent; the short class name is relative to the package, as
        // ".Views.LoginActivity", and null means none was started.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private Intent awaitStartedService() throws InterruptedException {
        await(() -> shadowOf(app).peekNextStartedService() != null);
        // After five seconds with none started this gives null, which the notification test uses
        // to assert that nothing started.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void launcherStartsMainDashboardWhoseButtonOpensTheExamCalendarWithViewsBound() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, launcher).setup().get();
        assertFalse(dashboard.isFinishing());
        ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The dashboard's content is a single button whose click queues an ExamCalendarActivity
        // intent, built here to check that the views are bound.
        ExamCalendarActivity calendar = Robolectric.buildActivity(ExamCalendarActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(calendar.wv_exam_calendar != null && calendar.page_title != null && calendar.iv_close != null);
    }

    @Test
    public void loginGateSendsUsersWithoutTheFlagToLoginWithTheirExtrasUnlessStopped() throws Exception {
        Prefs.putBoolean("is_logged_in", false);
        // Only create runs, which is enough for the gate to redirect; the extra exam=7 must reach
        // login as JSON in nextActivityIntentData, with the dashboard's class name in
        // nextActivity.
        MainDashboard dashboard = Robolectric.buildActivity(MainDashboard.class, new Intent(app, MainDashboard.class).putExtra("exam", 7)).create().get();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(".Views.LoginActivity", login.getComponent().getShortClassName());
        assertEquals(MainDashboard.class.getCanonicalName(), login.getStringExtra("nextActivity"));
        assertEquals(7, new JSONObject(login.getStringExtra("nextActivityIntentData")).getInt("exam"));
        assertTrue(dashboard.isFinishing());

        Prefs.putBoolean("is_logged_in", true);
        // The flag is cleared only once the dashboard is stopped, and a stopped screen must not
        // redirect, so nothing starts.
        ActivityController<MainDashboard> stopped = Robolectric.buildActivity(MainDashboard.class).setup().pause().stop();
        Prefs.putBoolean("is_logged_in", false);
        stopped.get().redirectIfUserNotLoggedIn();
        assertNull(nextStartedActivity());
    }

    @Test
    public void logoutClearsTheUsersStateAndOpensLogin() {
        MainDashboard dashboard = Robolectric.setupActivity(MainDashboard.class);
        SharedPreferences notification = app.getSharedPreferences("notification", Context.MODE_PRIVATE);
        // Notifications start switched on with types stored, so logout has both to reset.
        notification.edit().putBoolean("notification_value", true).putString("notification_types", "true,false").commit();
        dashboard.initiateLogoutProcess();
        assertEquals("", Prefs.getString("cookie", null));
        assertFalse(Prefs.getBoolean("is_logged_in", true));
        assertEquals(".Services.TestProgressNotificationService", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        assertFalse(app.getSharedPreferences("exam_id", Context.MODE_PRIVATE).contains("exam_id") || app.getSharedPreferences("exam_name", Context.MODE_PRIVATE).contains("exam_name"));
        // notification_value must be false and notification_types stored empty rather than
        // removed, since a removed key would give null and the text "false null".
        assertEquals("false ", notification.getBoolean("notification_value", true) + " " + notification.getString("notification_types", null));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(".Views.LoginActivity", login.getComponent().getShortClassName());
        assertFalse(login.hasExtra("nextActivityIntentData"));
    }

    @Test
    public void noConnectionDialogFollowsTheNetwork() {
        setOnline(false);
        // Offline from the start, the dashboard must show the no-connection dialog.
        Robolectric.setupActivity(MainDashboard.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_my_downloaded_videos).performClick();
        assertEquals(".Views.DownloadLiveClassOrVideos", nextStartedActivity());
        // Back is consumed by the dialog and starts MainDashboard.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(".Views.MainDashboard", nextStartedActivity());

        ConnectivityManager.NetworkCallback callback = shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        setOnline(true);
        // The dialog must follow the current state, not the event: onLost while still online
        // leaves it hidden, and only onLost while offline shows it again; idling lets work posted
        // to the main thread run first.
        callback.onAvailable(null);
        callback.onLost(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        setOnline(false);
        callback.onLost(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void noConnectionDialogKeepsToTheScreensTheCodeNames() {
        // Offline, the nested LoginActivity must still hide the downloads button after
        // checkInternet runs twice.
        setOnline(false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.checkInternet(login);
        login.checkInternet(login);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_downloaded_videos).getVisibility());
        ShadowDialog.reset();
        MainTestEngine engine = Robolectric.setupActivity(MainTestEngine.class);
        engine.checkInternet(engine);
        assertNull(ShadowDialog.getLatestDialog());
        // One callback in all: the repeated check did not register again and the engine registered
        // none, since destroying login leaves zero.
        assertEquals(1, shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
        controller.destroy();
        assertEquals(0, shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().size());
    }

    @Test
    public void storedLanguageIsTheOneTheActivityUses() {
        Prefs.putString("language", "hi");
        MainDashboard dashboard = Robolectric.setupActivity(MainDashboard.class);
        assertEquals("hi", dashboard.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void popularExamsOpenOnlyWithoutAStoredExamId() {
        MainDashboard dashboard = Robolectric.setupActivity(MainDashboard.class);
        // Exam 12 from startServer means no redirect; emptying the exam_id file and checking again
        // must open popular exams.
        assertNull(nextStartedActivity());
        app.getSharedPreferences("exam_id", Context.MODE_PRIVATE).edit().clear().commit();
        dashboard.sendToPopularExamsIfExamIdNotSet();
        assertEquals(".Views.AllExamsPopularExamsForNewDesign", nextStartedActivity());
    }

    @Test
    public void examCalendarLoadsThePageAndTurnsTestLinksIntoAnExamSwitch() {
        // A stored heading colour of #FF0000 must tint the title, read back as Color.RED.
        Prefs.putString("heading_text_color", "#FF0000");
        ExamCalendarActivity calendar = Robolectric.setupActivity(ExamCalendarActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals(app.getString(R.string.exam_calendar_title), calendar.page_title.getText().toString());
        assertEquals(Color.RED, calendar.page_title.getCurrentTextColor());
        assertEquals(R.drawable.ic_arrow_back_black_24dp, shadowOf(calendar.iv_close.getDrawable()).getCreatedFromResId());
        WebView web = calendar.wv_exam_calendar;
        String page = CommonMethods.getBaseUrl() + "/exam_calendar?pextn=true";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, page);
        assertFalse(loading.isShowing());
        // In these cases only the link with a number after /tests/ is taken over: it stores exam
        // 12, turns the slug ssc-cgl into the name SSC CGL and opens the dashboard, while all and
        // ssc/cgl load in the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, page + "/tests/all"));
        assertFalse(client.shouldOverrideUrlLoading(web, page + "/tests/ssc/cgl"));
        assertTrue(client.shouldOverrideUrlLoading(web, page + "/tests/12/ssc-cgl"));
        assertEquals("12", CommonMethods.getExamIDBase(app));
        assertEquals("SSC CGL", app.getSharedPreferences("exam_name", Context.MODE_PRIVATE).getString("exam_name", null));
        assertEquals(".Views.MainDashboard", nextStartedActivity());
        calendar.iv_close.performClick();
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void sessionCheckLogsOutAnUnknownSessionButNotWhenTheServerCannotBeReached() throws Exception {
        // An unknown session sid=elsewhere must be logged out once the server answers: the screen
        // finishes, a toast explains, the flag clears and login opens.
        logIn("sid=elsewhere");
        MainDashboard unknown = Robolectric.setupActivity(MainDashboard.class);
        assertTrue(await(unknown::isFinishing));
        assertEquals(app.getString(R.string.logged_in_somewhere_else), ShadowToast.getTextOfLatestToast());
        assertFalse(Prefs.getBoolean("is_logged_in", true));
        assertEquals(".Views.LoginActivity", nextStartedActivity());

        // With the server killed and waited for, the same unknown session must not be logged out,
        // so a failed request is not read as a bad session.
        server.destroy();
        server.waitFor();
        logIn("sid=elsewhere");
        assertFalse(await(Robolectric.setupActivity(MainDashboard.class)::isFinishing));
    }

    @Test
    public void knownSessionStaysAndUpdateNotificationStartsTheServiceWithTheServersCountsAndStoredFlags() throws Exception {
        MainDashboard dashboard = Robolectric.setupActivity(MainDashboard.class);
        Intent service = awaitStartedService();
        assertFalse(dashboard.isFinishing());
        assertEquals(".Services.TestProgressNotificationService", service.getComponent().getShortClassName());
        // Counts match the seeded data and travel as strings: 1 of 4 daily quizzes, and 3 of 4
        // practice tests summed over both L3s.
        assertEquals("1 of 4, 3 of 4", service.getStringExtra("daily_quiz_given") + " of " + service.getStringExtra("daily_quiz_total") + ", "
                + service.getStringExtra("practice_test_given") + " of " + service.getStringExtra("practice_test_total"));
        // With no types stored the off flags arrive as an empty array, so both kinds show, and
        // notification_value is turned on.
        assertArrayEquals(new boolean[0], service.getBooleanArrayExtra("notification_type"));
        SharedPreferences notification = app.getSharedPreferences("notification", Context.MODE_PRIVATE);
        assertTrue(notification.getBoolean("notification_value", false));

        // With notifications off, updateNotification starts nothing even though types are stored,
        // and leaves the value off.
        notification.edit().putString("notification_types", "true,true").putBoolean("notification_value", false).commit();
        dashboard.updateNotification();
        assertNull(awaitStartedService());
        assertFalse(notification.getBoolean("notification_value", false));
        // Types "false,true" reach the service as the flags {false, true}, one per kind in order.
        notification.edit().putString("notification_types", "false,true").commit();
        dashboard.updateNotification();
        assertArrayEquals(new boolean[]{false, true}, awaitStartedService().getBooleanArrayExtra("notification_type"));
    }

    @Test
    public void servicePostsProgressForEachKindNotSwitchedOff() {
        Intent intent = new Intent(app, TestProgressNotificationService.class).putExtra("daily_quiz_given", "2")
                .putExtra("daily_quiz_total", "9").putExtra("practice_test_given", "5").putExtra("practice_test_total", "6");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Without flags both kinds post: two notifications, daily quizzes first and so the
        // foreground one, its text built from the strings 2 and 9.
        TestProgressNotificationService service = Robolectric.buildService(TestProgressNotificationService.class, intent).create().startCommand(0, 1).get();
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertEquals("Daily quizzes: 2 of 9 given", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TEXT));

        manager.cancelAll();
        // Flags {true, false} switch daily quizzes off, leaving one notification with practice
        // tests at 5 of 6.
        Robolectric.buildService(TestProgressNotificationService.class, intent.putExtra("notification_type", new boolean[]{true, false})).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Practice tests: 5 of 6 given", shadowOf(manager).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
