/*
 * Callback reporting a payment's success flag, pay type and content text.
 */
package com.garsabex.decoration.helper.listener;

public interface OnPayListener {
    void onPay(boolean isSuccess,String payType,String payContent);
}
