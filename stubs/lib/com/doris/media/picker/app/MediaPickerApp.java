package com.doris.media.picker.app;

import android.app.Application;

/** Stand-in for the doris media picker's Application base class (library not served). */
public class MediaPickerApp extends Application {
}
