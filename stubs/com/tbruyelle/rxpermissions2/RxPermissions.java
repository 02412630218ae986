// Stand-in for the unserved com.tbruyelle rxpermissions library: runtime permissions as an Observable.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.FragmentActivity;

import com.hjq.permissions.PermissionFragment;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Asks for runtime permissions on behalf of an activity (through the XXPermissions stand-in's
 * headless fragment).
 */
public class RxPermissions {

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * On subscription asks the user for the permissions not yet held, then emits once whether all
     * of them are granted and completes. Subscribe on the main thread.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) {
                PermissionFragment.request(activity, permissions, new PermissionFragment.Callback() {
                    @Override
                    public void onResult(List<String> granted, List<String> denied) {
                        emitter.onNext(denied.isEmpty());
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
