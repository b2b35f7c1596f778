package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.app.EdugorillaTest1.R;

/** The launcher: watches the connection, sends users without an exam to pick one, and refreshes the progress notification. */
public class MainDashboard extends EduGorillaBaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button examCalendar = new Button(this);
        examCalendar.setText(R.string.exam_calendar_title);
        examCalendar.setOnClickListener(view -> startActivity(new Intent(this, ExamCalendarActivity.class)));
        setContentView(examCalendar);
        checkInternet(this);
        sendToPopularExamsIfExamIdNotSet();
        updateNotification();
    }
}
