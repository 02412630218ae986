package com.garsabex.decoration.activity;

import android.os.Bundle;
import android.os.Handler;

import com.bravivio.android.base.activity.BravivioBaseActivity;
import com.garsabex.decoration.R;

/**
 * 闪屏页: shown once the agreement has been accepted, then opens MainActivity and closes.
 */
public class LaunchActivity extends BravivioBaseActivity {
    /**
     * How long the splash stays on screen, in milliseconds.
     */
    private static final long LAUNCH_DELAY = 1500;

    /**
     * Created with the activity on the main thread, so goMain runs on the main thread.
     */
    private Handler handler = new Handler();

    private Runnable goMain = new Runnable() {
        @Override
        public void run() {
            getActivity(MainActivity.class).startActivity();
            // Finishing keeps back on MainActivity from returning to the splash.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        fullScreen();
        // MainActivity opens after LAUNCH_DELAY, 1500 ms, unless onDestroy cancels it first.
        handler.postDelayed(goMain, LAUNCH_DELAY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash early (back key) must not open MainActivity afterwards.
        handler.removeCallbacks(goMain);
    }
}
