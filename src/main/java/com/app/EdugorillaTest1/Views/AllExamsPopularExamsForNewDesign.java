package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.AppCompatActivity;

/** A plain screen that the base activity's jobs open. */
public class AllExamsPopularExamsForNewDesign extends AppCompatActivity {
}
