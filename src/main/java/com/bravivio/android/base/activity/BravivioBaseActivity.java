package com.bravivio.android.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.utils.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: view lookup, screen starting, toasts, a progress dialog, and EventBus
 * delivery. A screen that sets {@link #isEvent} in onCreate is registered with EventBus from
 * onStart until it is destroyed; an Intent posted on the bus reaches
 * {@link #onDefaultEvent(String, Intent)} with its "EXTRA_DO_ACTION" extra as the action, other
 * events go to the screen's own @Subscribe methods.
 */
public class BravivioBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The last screen that came to the front, for callers without a screen at hand (AIntent.do*).
     */
    private static WeakReference<BravivioBaseActivity> frontActivity;

    protected Context context;
    /**
     * The screen's title as passed in the starting Intent's "title" extra, or null.
     */
    protected String title;
    /**
     * Where getImageCode shows the image verification code; screens set it to their code view.
     */
    public ImageView img;
    /**
     * Registers the screen with EventBus when true; set it in onCreate.
     */
    protected boolean isEvent = false;
    protected RxPermissions rxPermissions;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        title = getIntent().getStringExtra("title");
        rxPermissions = new RxPermissions(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        frontActivity = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideProgress();
        super.onDestroy();
    }

    /**
     * The screen most recently resumed, or null when none is alive.
     */
    public static BravivioBaseActivity getFrontActivity() {
        BravivioBaseActivity activity = frontActivity == null ? null : frontActivity.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentEvent(Intent intent) {
        onDefaultEvent(intent.getStringExtra(AConstant.EXTRA_DO_ACTION), intent);
    }

    /**
     * Receives the Intents posted on EventBus while the screen is registered (see isEvent).
     */
    public void onDefaultEvent(String action, Intent intent) {
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Starts building the Intent that opens cls.
     */
    public AIntent getActivity(Class<?> cls) {
        return new AIntent(this, cls);
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows msg in a dialog with one button that closes it.
     */
    public void alert(String msg) {
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage(msg)
                .setPositiveButton("确定", null).show();
    }

    public int getResourceColor(int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    /**
     * The theme's colorPrimary (the appcompat attribute, merged into the app's resources).
     */
    public int getColorPrimary() {
        TypedValue value = new TypedValue();
        getTheme().resolveAttribute(getResources().getIdentifier("colorPrimary", "attr", getPackageName()), value, true);
        return value.data;
    }

    public void displayImage(ImageView imageView, String path) {
        ImageUtils.displayImage(imageView, path);
    }

    /**
     * Loads a fresh image verification code for validKey from the server at host into img; the
     * user types it back and it is sent with validKey. The system property decoration.backend, when
     * set, takes the place of host (the backend stand-in on this machine, in runs and tests).
     */
    public void getImageCode(String host, String validKey) {
        Glide.with(this).load(System.getProperty("decoration.backend", host) + "interface/common/getValidCode?validKey=" + validKey)
                .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(img);
    }

    /**
     * Shows a modal progress dialog with msg; a second call only changes the text.
     */
    public void showProgress(String msg) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the status bar; call after setContentView.
     */
    public void fullScreen() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Called when a permission request made by this screen ends with every permission granted.
     */
    public void hasPermission() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        hasPermission();
    }
}
