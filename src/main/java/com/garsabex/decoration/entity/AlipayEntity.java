package com.garsabex.decoration.entity;

import java.io.Serializable;

/**
 * Alipay app-pay result text, parsed with fastjson after a "9000" result; only the trade
 * number of the response part is read.
 */
public class AlipayEntity implements Serializable {
    /**
     * The field name matches the JSON key with its underscores. fastjson maps by name, so renaming
     * breaks parsing.
     */
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean implements Serializable {
        /**
         * Same naming rule as the outer field.
         */
        private String out_trade_no; // 商户订单号

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
