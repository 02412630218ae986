/*
 * Shows short or long toasts through one shared Toast, so a new message replaces the visible one
 * instead of queuing behind it. Short variants reuse the existing toast and change its text. Long
 * variants cancel it and build a new Toast around the old view. One long variant also has the
 * handler cancel the toast after a given number of milliseconds.
 */
package com.garsabex.decoration.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 功能描述：对Toast的简单封装
 */

public class ToastUtils {
    private static Toast toast;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that loads
     * this class. Message 1 cancels whatever toast the field holds when it arrives.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                toast.cancel();
            }
        }
    };

    public static void showToastShort(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showToastShort(Context context, int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
        } else {
            toast.setText(context.getResources().getString(resId));
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }


    public static void showToastLong(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            View nextView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            // The previous view is carried over so that setText finds the message view on the
            // fresh Toast.
            toast.setView(nextView);
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public static void showToastLong(Context context, String message, int mis) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        } else {
            View nextView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(nextView);
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        // The toast is cancelled after mis milliseconds, so mis 1000 cuts a long toast to about
        // one second. If another toast is shown before then, that newer toast is the one
        // cancelled.
        handler.sendEmptyMessageDelayed(1, mis);
        toast.show();
    }

    public static void showToastLong(Context context, int resId) {
        if (toast == null) {
            toast = Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
        } else {
            View nextView = toast.getView();
            toast.cancel();
            toast = new Toast(context);
            toast.setView(nextView);
            toast.setText(context.getResources().getString(resId));
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }
}
