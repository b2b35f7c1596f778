package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.e_2;

/** A plain screen that the base activity's jobs open. */
public class DownloadLiveClassOrVideos extends e_2 {
}
