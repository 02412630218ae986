package com.bravivio.android.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.bravivio.android.base.AConstant;
import com.bravivio.android.base.AIntent;
import com.bravivio.android.base.activity.BravivioBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's fragments, with the same helpers as BravivioBaseActivity. A fragment that
 * registers itself with EventBus gets posted Intents in {@link #onDefaultEvent(String, Intent)}.
 */
public class BravivioBaseFragment extends Fragment implements View.OnClickListener {
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context stays null until the fragment is attached, and toast depends on it.
        this.context = context;
    }

    /**
     * The fragment's arguments, created on first use so callers can fill them before adding it.
     */
    public Bundle getExtras() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    /**
     * EventBus delivers every posted Intent here on the main thread while the fragment is
     * registered. action comes from the EXTRA_DO_ACTION extra and may be null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIntentEvent(Intent intent) {
        onDefaultEvent(intent.getStringExtra(AConstant.EXTRA_DO_ACTION), intent);
    }

    /**
     * Receives the Intents posted on EventBus while the fragment is registered.
     */
    public void onDefaultEvent(String action, Intent intent) {
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // getView() is null before onCreateView and after the view is destroyed, so this call
        // throws a NullPointerException then.
        return (T) getView().findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return getView(id);
    }

    /**
     * Starts building the Intent that opens cls.
     */
    public AIntent getActivity(Class<?> cls) {
        // getActivity() with no argument is the host activity; it becomes the Intent's context.
        return new AIntent(getActivity(), cls);
    }

    public void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Colours the host screen's status bar with the theme's colorPrimary.
     */
    public void setStatusBar() {
        // Does nothing when the host is not a BravivioBaseActivity or the fragment is detached.
        if (getActivity() instanceof BravivioBaseActivity) {
            BravivioBaseActivity activity = (BravivioBaseActivity) getActivity();
            activity.getWindow().setStatusBarColor(activity.getColorPrimary());
        }
    }

    /**
     * Both progress helpers forward to the host and are skipped for other hosts or while the
     * fragment is detached.
     */
    public void showProgress(String msg) {
        if (getActivity() instanceof BravivioBaseActivity) {
            ((BravivioBaseActivity) getActivity()).showProgress(msg);
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BravivioBaseActivity) {
            ((BravivioBaseActivity) getActivity()).hideProgress();
        }
    }
}
