/*
 * Base activity that ties session checks, connectivity watching and test-progress notifications to
 * the activity lifecycle. onCreate marks the activity running and calls redirectIfUserNotLoggedIn,
 * which either opens login or checks the session with the profile API and logs out when the reply
 * is not a profile card. Logout clears the stored session and exam and notification state, then
 * opens login only while activity_running is true. checkInternet keeps a single network callback
 * in network_callback, which onDestroy unregisters. updateNotification chains an L3 request and
 * two LiveData results into startNotificationService.
 */
package com.app.EdugorillaTest1.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import c1.ApiServiceFactory;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Helpers.LocaleHelper;
import com.app.EdugorillaTest1.Helpers.TestPercentageCalculator;
import com.app.EdugorillaTest1.Helpers.Utils;
import com.app.EdugorillaTest1.Modals.L3Obj;
import com.app.EdugorillaTest1.Modals.ProfileCardModal;
import com.app.EdugorillaTest1.Modals.Response;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.R;
import com.app.EdugorillaTest1.Retrofit.ApiClient;
import com.app.EdugorillaTest1.Retrofit.ApiInterface;
import com.app.EdugorillaTest1.Services.TestProgressNotificationService;
import com.google.gson.Gson;

import gj.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class EduGorillaBaseAppCompatActivity extends AppCompatActivity {

    /**
     * True from onCreate and onResume until onStop or onDestroy; initiateLoginProcess reads it, so
     * a stopped activity never launches the login screen.
     */
    private boolean activity_running = false;
    /**
     * The callback registered by the latest checkInternet call, kept so that a later call or
     * onDestroy can unregister it.
     */
    private ConnectivityManager.NetworkCallback network_callback;

    public void startNotificationService(TestPercentageModel practiceModel, TestPercentageModel dailyModel, boolean... notificationTypes) {
        // Does nothing for white-label apps or when either model is null. The four counts travel
        // as strings, and notificationTypes travels as a boolean array extra, which is empty when
        // no flags are passed.
        if ((!CommonMethods.isWhiteLabelApp(getApplicationContext())) && dailyModel != null && practiceModel != null) {
            //start the notification service
            Intent intent = new Intent(this, TestProgressNotificationService.class);
            intent.putExtra("daily_quiz_given", String.valueOf(dailyModel.getGivenTest()));
            intent.putExtra("daily_quiz_total", String.valueOf(dailyModel.getTotalTest()));
            intent.putExtra("practice_test_given", String.valueOf(practiceModel.getGivenTest()));
            intent.putExtra("practice_test_total", String.valueOf(practiceModel.getTotalTest()));

            intent.putExtra("notification_type", notificationTypes);
            // From Android O a service started in the background must be started as a foreground
            // service, so ContextCompat's helper is used there and plain startService is used on
            // older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        }
    }

    /**
     * Each value is kept in its own preferences file under a key of the same name, so both files
     * are edited separately.
     */
    private void clearCurrentUserExamData() {
        SharedPreferences.Editor editor = getSharedPreferences("exam_id", MODE_PRIVATE).edit();
        editor.remove("exam_id");
        editor.apply();
        SharedPreferences.Editor editor1 = getSharedPreferences("exam_name", MODE_PRIVATE).edit();
        editor1.remove("exam_name");
        editor1.apply();
    }

    /**
     * Carries this activity's canonical class name and a JSON string of its current extras, so
     * login can reopen the same screen with the same data. A value that JSONObject rejects is
     * logged and skipped, and with no extras the data extra is left out entirely.
     */
    private Intent getLoginActivityIntent() {
        Intent loginActivityIntent = new Intent(getApplicationContext(), LoginActivity.class);
        loginActivityIntent.putExtra("nextActivity", getClass().getCanonicalName());
        //get all the extras that activity may contain currently
        final Bundle extras = getIntent().getExtras();
        JSONObject extrasJson = new JSONObject();
        if (extras != null) {
            //put the current activity extras data to json object
            for (String key : extras.keySet()) {
                try {
                    extrasJson.put(key, extras.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //attach all extra data to intent
            loginActivityIntent.putExtra("nextActivityIntentData", extrasJson.toString());
        }
        return loginActivityIntent;
    }

    private void initiateLoginProcess() {
        if (activity_running) {
            startActivity(getLoginActivityIntent());
            // Finishing here removes the logged-out screen from the back stack.
            finish();
        }
    }

    /**
     * Fills the given dialog with the full-screen no-connection layout and shows it only when the
     * context is a visible activity that is not finishing. Quiz, sign-up and login screens hide
     * the downloads button; on every other screen the button opens DownloadLiveClassOrVideos. Any
     * exception, including a failed cast of the context to Activity, is logged and swallowed.
     */
    final void showNoInternetConnectionDialog(Dialog dialog, Context context) {
        if (Utils.isActivityVisible(context)) {
            try {
                if (!((Activity) context).isFinishing()) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
                    dialog.setContentView(R.layout.main_dashboard_no_connection);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    Button btn_download = dialog.findViewById(R.id.btn_my_downloaded_videos);
                    Set<String> hidden_downloads_btn_classes = new HashSet<>(Arrays.asList("QuizActivity", "SignUpActivity", "LoginActivity"));
                    if (hidden_downloads_btn_classes.contains(context.getClass().getSimpleName())) {
                        btn_download.setVisibility(View.GONE);
                    } else {
                        btn_download.setVisibility(View.VISIBLE);
                        btn_download.setOnClickListener(view -> context.startActivity(new Intent(context, DownloadLiveClassOrVideos.class)));
                    }
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The dialog cannot be closed by touch or by cancel; the key listener below
                    // decides what back does.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                        // Only the release of back is consumed, and it starts MainDashboard while
                        // the dialog stays up; the press half of back and all other keys are not
                        // consumed.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            context.startActivity(new Intent(context, MainDashboard.class));
                            return true;
                        } else {
                            return false;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every subclass attaches the context returned by LocaleHelper.onAttach instead of the raw
        // base context.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Shows the dialog at once when offline, then registers a callback that dismisses it when a
     * network with internet capability appears and shows it again when one is lost. The four
     * download screens never get the dialog, but they still register the callback. Each call
     * creates a new Dialog, and the callback captures that instance.
     */
    public void checkInternet(Context context) {
        //the test engine never shows the dialog
        if (context.getClass().getSimpleName().equals("MainTestEngine")) return;
        Dialog dialog = new Dialog(context);
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //check connection when it launches
        if (!CommonMethods.InternetConnectionStatus(systemService)) {
            if (!context.getClass().getSimpleName().equals("DownloadLiveClassOrVideos") && !context.getClass().getSimpleName().equals("MyDownloadActivity") && !context.getClass().getSimpleName().equals("MultipleDownloadedVideoCourse") && !context.getClass().getSimpleName().equals("DownloadedVideos")) {
                showNoInternetConnectionDialog(dialog, context);
            }
        }
        //keep watching connectivity changes after the activity has started
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
                .build();
        // Drops the earlier callback first, so repeated calls leave only one callback registered.
        if (network_callback != null) systemService.unregisterNetworkCallback(network_callback);
        systemService.registerNetworkCallback(networkRequest, network_callback = new ConnectivityManager.NetworkCallback() {
            // ConnectivityManager invokes this off the main thread, hence the hop to the UI thread
            // before the dialog is touched.
            @Override
            public void onAvailable(Network network) {
                //dismiss the dialog on the UI thread
                runOnUiThread(() -> {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onLost(Network network) {
                runOnUiThread(() -> {
                    // Losing one network does not mean the device is offline, because another
                    // network may still serve, so the status is checked again first.
                    if (!CommonMethods.InternetConnectionStatus(systemService)) {
                        if (!context.getClass().getSimpleName().equals("DownloadLiveClassOrVideos") && !context.getClass().getSimpleName().equals("MyDownloadActivity") && !context.getClass().getSimpleName().equals("MultipleDownloadedVideoCourse") && !context.getClass().getSimpleName().equals("DownloadedVideos")) {
                            showNoInternetConnectionDialog(dialog, context);
                        }
                    }
                });
            }
        });
    }

    public void initiateLogoutProcess() {
        // The cookie and the login flag are cleared before the login redirect at the end, so the
        // redirected screen sees a logged-out user. If the activity is not running, all state is
        // still cleared but no login screen opens.
        Prefs.putString("cookie", "");
        Prefs.putBoolean("is_logged_in", false);
        of.a_2.a(getApplicationContext()).b();
        stopTestNotificationService();
        clearCurrentUserExamData();
        //reset the notification preferences
        SharedPreferences.Editor share = getSharedPreferences("notification", MODE_PRIVATE).edit();
        // Resetting these makes the next updateNotification call take the branch for no saved
        // types.
        share.putBoolean("notification_value", false);
        share.putString("notification_types", "");
        share.apply();
        //initiate login process
        initiateLoginProcess();
    }

    public boolean isActivityRunning() {
        return activity_running;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the login check, because initiateLoginProcess skips the redirect while the
        // flag is false.
        activity_running = true;
        //check if user is not logged in and redirect back
        redirectIfUserNotLoggedIn();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity_running = false;
        // Stops connectivity events from reaching this destroyed activity and its dialog.
        if (network_callback != null) ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(network_callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity_running = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        activity_running = false;
    }

    /**
     * A logged-out user goes straight to login. For a logged-in user the profile-card reply
     * decides: any exception while reading the result data or parsing it shows the toast and runs
     * a full logout, while a network failure is only logged and the user stays logged in.
     */
    public void redirectIfUserNotLoggedIn() {
        //if user not logged in, just redirect him
        if (Prefs.getBoolean("is_logged_in", false)) {
            //check through the API whether the session is still valid; if not, log out, on failure proceed as logged in
            ApiInterface apiInterface = ApiServiceFactory.create(false, ApiInterface.class);
            apiInterface.getProfileCard().enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    String json = response.body();
                    Response responseModal = ApiClient.getResponseModal(json);
                    try {
                        // The parsed card is discarded; this call only serves to throw when the
                        // data is not a profile card.
                        new Gson().fromJson(responseModal.getResult().getData(), ProfileCardModal.class);
                    } catch (Exception e) {
                        //Apis returned error, meaning user is not logged in, so send him to login page
                        Toast.makeText(getApplicationContext(),getString(R.string.logged_in_somewhere_else),Toast.LENGTH_SHORT).show();
                        initiateLogoutProcess();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            initiateLoginProcess();
        }
    }

    public void sendToPopularExamsIfExamIdNotSet() {
        //if user logged in but no exam id exists, send him to popular exams activity
        if (Prefs.getBoolean("is_logged_in", false) && CommonMethods.getExamIDBase(getApplicationContext()) == null) {
            startActivity(new Intent(getApplicationContext(), AllExamsPopularExamsForNewDesign.class));
        }
    }

    public void stopTestNotificationService() {
        stopService(new Intent(this, TestProgressNotificationService.class));
    }

    public void updateNotification() {
        // Filled inside the response callback and then read by the nested progress observer.
        ArrayList<L3Obj> l3datamodels = new ArrayList<>();
        ApiInterface apiInterface = ApiServiceFactory.create(false, ApiInterface.class);
        // The exam id is a string resource id from CommonMethods.getExamId that is read and parsed
        // as an int; a non-numeric value throws here, before the request is sent.
        apiInterface.getL3(Integer.parseInt(getResources().getString(CommonMethods.getExamId(getApplicationContext())))).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // Any exception in the response handler is logged and no service is started. A
                // null body does nothing, and a network failure is ignored.
                try {
                    if (response.body() != null) {
                        String json = response.body();
                        Response responseModal = ApiClient.getResponseModal(json);
                        L3Obj obj = new Gson().fromJson(responseModal.getResult().getData(), L3Obj.class);
                        for (int i = 0; i < obj.getL3().size(); i++) {
                            L3Obj l3ddata = new L3Obj();
                            l3ddata.setName(obj.getL3().get(i).getName());
                            l3ddata.setUrl(obj.getL3().get(i).getUrl());
                            l3datamodels.add(l3ddata);
                        }
                        // The progress LiveData is observed from inside the quiz-count observer,
                        // so progress is read only after a quiz count arrives. Both observers are
                        // bound to this activity's lifecycle.
                        TestPercentageCalculator.getInstance().getQuizCount(Integer.parseInt(getResources().getString(CommonMethods.getExamId(getApplicationContext())))).observe(EduGorillaBaseAppCompatActivity.this, quizcount -> TestPercentageCalculator.getInstance().getTestProgressCount(l3datamodels).observe(EduGorillaBaseAppCompatActivity.this, testPercentageModel -> {
                            // Defaults for the two saved flags; a missing entry stays false.
                            boolean[] notification_type = {false, false};
                            SharedPreferences share = getSharedPreferences("notification", MODE_PRIVATE);
                            String stringvalue = share.getString("notification_types", "");
                            SharedPreferences.Editor editor = share.edit();
                            if (!stringvalue.equals("")) {
                                // Saved as comma-separated booleans, so "true,false" gives {true,
                                // false}, and any part other than "true" in any letter case reads
                                // as false. More than two parts overrun the two-slot array and
                                // land in the outer catch.
                                String[] stringSeparated = stringvalue.split(",");
                                for (int i = 0; i < stringSeparated.length; i++) {
                                    notification_type[i] = Boolean.parseBoolean(stringSeparated[i]);
                                }
                                // When both flags are true, nothing is saved and no service
                                // starts; any other pair sets notification_value and passes the
                                // flags on.
                                if (notification_type[0] && notification_type[1]) {
                                } else {
                                    editor.putBoolean("notification_value", true);
                                    editor.apply();
                                    // testPercentageModel fills the practice-test extras and
                                    // quizcount fills the daily-quiz extras.
                                    startNotificationService(testPercentageModel, quizcount, notification_type);
                                }
                            } else {
                                editor.putBoolean("notification_value", true);
                                editor.apply();
                                // With no saved types the service gets an empty flag array.
                                startNotificationService(testPercentageModel, quizcount);
                            }
                        }));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
}
