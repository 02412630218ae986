/*
 * Parses an HTTP response body into a status flag, a message and a payload, and hands them to
 * callbacks that subclasses override. onResult reads the JSON fields "status", "msg", "t" and
 * "other" and calls the untyped onCallBack first. It then converts the payload through parseData
 * into the subclass's generic type and calls onCallBackEntity. A payload typed as MultiData has
 * "t" and "other" converted separately into its two type arguments.
 */
package com.bravivio.android.base.entity;

import com.bravivio.android.base.utils.NumberUtils;
import com.bravivio.android.base.utils.OKHttpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class DownloadWhzHttpCallBack<T> extends OKHttpUtils.BravivioHttpCallBack {
    /**
     * Set at the start of each onResult so callbacks can tell whether the current response came
     * from cache.
     */
    protected boolean isCacheData = false;

    @Override
    public void onResult(boolean isCacheData, boolean result, String data) {
        try {
            this.isCacheData = isCacheData;
            if (result) {
                JSONObject jsonObject = new JSONObject(data);
                Object success = null;
                // isNull treats both a missing key and a JSON null as absent, so success stays
                // null instead of throwing.
                if (!jsonObject.isNull("t")) {
                    success = jsonObject.get("t");
                }
                Object otherValue = null;
                if (!jsonObject.isNull("other")) {
                    otherValue = jsonObject.get("other");
                }
                // getBoolean and getString throw when "status" or "msg" is missing; the exception
                // is caught at the end and no callback runs.
                boolean status = jsonObject.getBoolean("status");
                String msg = jsonObject.getString("msg");
                onCallBack(status, msg, success, otherValue);
                // Convert the raw values to the subclass's declared generic type
                Type type = this.getClass().getGenericSuperclass();
                // Only a subclass that fixes T, such as an anonymous new
                // DownloadWhzHttpCallBack<User>(){}, yields a ParameterizedType here; otherwise
                // onCallBackEntity is not called on success.
                if (type != null) {
                    if (type instanceof ParameterizedType) {
                        Type[] objData = ((ParameterizedType) type).getActualTypeArguments();
                        Object realObj = null;
                        if (objData.length > 0) {
                            if (objData[0] instanceof ParameterizedType) {
                                Type realType = (ParameterizedType) objData[0];
                                // For MultiData<A, B>, "t" becomes A and "other" becomes B; with
                                // fewer than two type arguments realObj stays null.
                                if (((ParameterizedType) realType).getRawType() == MultiData.class) {
                                    Type[] realInnerTypes = ((ParameterizedType) realType).getActualTypeArguments();
                                    if (realInnerTypes.length > 1) {
                                        MultiData multiData = new MultiData();
                                        Object oData = parseData(success, realInnerTypes[0]);
                                        Object oOther = parseData(otherValue, realInnerTypes[1]);
                                        multiData.setData(oData);
                                        multiData.setOther(oOther);
                                        realObj = multiData;
                                    }
                                } else {
                                    realObj = parseData(success, objData[0]);
                                }
                            } else {
                                realObj = parseData(success, objData[0]);
                            }
                        }
                        // Unchecked cast; the value's real runtime type comes from parseData, not
                        // from T.
                        T t = (T) realObj;
                        onCallBackEntity(status, msg, t);
                    }
                }
            } else {
                // On a failed request the raw data string is passed as the message, with no
                // payload.
                onCallBack(false, data, null);
                onCallBackEntity(false, data, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * By default this forwards to the three-argument form and drops the "other" value; override it
     * to receive that value.
     */
    public void onCallBack(boolean status, String msg, Object data, Object otherData) {
        onCallBack(status, msg, data);
    }

    /**
     * Returns null for a null value or for a payload Gson cannot parse into the given type.
     */
    private Object parseData(Object data, Type type) {
        if (data != null) {
            try {
                // Numbers are converted when the target type is String or Long; other primitives
                // are returned by their JSON type.
                if (data instanceof String) {
                    return data.toString();
                } else if (type == String.class && data instanceof Number) {
                    return data.toString();
                } else if ((type == Long.class || type == long.class) && data instanceof Number) {
                    return ((Number) data).longValue();
                } else if (data instanceof Integer) {
                    return NumberUtils.formatToInt(data);
                } else if (data instanceof Float) {
                    return NumberUtils.formatToFloat(data);
                } else if (data instanceof Double) {
                    return NumberUtils.formatToDouble(data);
                } else if (data instanceof Long) {
                    return NumberUtils.formatToLong(data);
                } else if (data instanceof Number) {
                    return NumberUtils.formatToNumber(data);
                } else {
                    // JSONObject and JSONArray values reach here; their toString gives JSON text
                    // that Gson binds to the target type.
                    return new Gson().fromJson(data.toString(), type);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 请求回调
     *
     * @param status 是否成功
     * @param msg    返回消息
     * @param data   返回的数据
     */
    public void onCallBack(boolean status, String msg, Object data) {

    }

    /**
     * 请求回调
     *
     * @param status 是否成功
     * @param msg    返回消息
     * @param data   返回的数据（实体对象）
     */
    public void onCallBackEntity(boolean status, String msg, T data) {

    }

    protected boolean flag = true;

    /**
     * Delegates to the cancel handler returned by getOnCancelRequest.
     */
    public void cancelRequest() {
        getOnCancelRequest().cancelRequest();
    }
}
