package com.bravivio.android.base.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Ready-made alert dialogs.
 */
public class DialogUtils {

    /**
     * Answer of prompt: result is true for OK, false for cancel; msg is the text entered.
     */
    public interface OnPromptCallBack {
        void promptResult(boolean result, String msg);
    }

    /**
     * Answer of checkItems: the chosen item and its position.
     */
    public interface OnCheckCallBack {
        void onCheck(String msg, int position);
    }

    /**
     * A message with one "确定" button running the listener.
     */
    public static void alert(Context context, String title, String msg, DialogInterface.OnClickListener listener) {
        alert(context, title, msg, "确定", listener);
    }

    /**
     * A message with one button of the given text running the listener.
     */
    public static void alert(Context context, String title, String msg, String buttonText, DialogInterface.OnClickListener listener) {
        // The dialog is not cancelable, so back and outside taps do not dismiss it; only the
        // button closes it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    /**
     * A question with "取消" (just closes) and "确定" (runs the listener).
     */
    public static void confirm(Context context, String title, String msg, DialogInterface.OnClickListener okListener) {
        confirm(context, title, msg, "取消", "确定", okListener);
    }

    /**
     * A question with a cancel button that just closes and an OK button that runs the listener.
     */
    public static void confirm(Context context, String title, String msg, String cancelText, String okText,
                               DialogInterface.OnClickListener okListener) {
        // This dialog stays cancelable: back or an outside tap closes it without calling
        // okListener.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, okListener)
                .show();
    }

    /**
     * Asks for a line of text; hint is shown in the empty field.
     */
    public static void prompt(Context context, String title, String hint, final OnPromptCallBack callBack) {
        // A new field is created for each dialog, and its text is read when a button is pressed.
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel also reports the text entered. Closing the dialog with back calls
                        // the callback not at all.
                        callBack.promptResult(false, editText.getText().toString());
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.promptResult(true, editText.getText().toString());
                    }
                })
                .show();
    }

    /**
     * A single-choice list with checkedIndex preselected (-1 for none); choosing an item closes
     * the dialog and reports it.
     */
    public static void checkItems(Context context, String title, final String[] items, int checkedIndex, final OnCheckCallBack callBack) {
        // The dialog has no buttons, and closing it with back or an outside tap reports nothing.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback runs, so the callback can
                        // open another dialog. which indexes into items.
                        dialog.dismiss();
                        callBack.onCheck(items[which], which);
                    }
                })
                .show();
    }
}
