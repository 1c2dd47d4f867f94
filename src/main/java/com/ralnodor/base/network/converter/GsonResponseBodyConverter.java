/*
 * Turns a JSON response body into T by parsing it, taking its "result" field, rejecting empty page
 * data with PageResponseEmptyException and deserializing the rest with the given adapter.
 * Malformed JSON becomes GsonFromJSONException, and a body without "result" yields null instead of
 * a value.
 */
package com.ralnodor.base.network.converter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.licola.llogger.LLogger;
import com.ralnodor.base.network.exception.GsonFromJSONException;
import com.ralnodor.base.network.exception.PageResponseEmptyException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * Convert the "result" field of the response body to T
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory and consumes it, so the body cannot be read
        // again afterwards.
        String responseString = value.string();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseString);
        } catch (JSONException e) {
            throw new GsonFromJSONException("网络返回json异常", e);
        }

        {//判断是否为空
            // opt returns Java null only when the key is absent; a JSON null value comes back as
            // JSONObject.NULL and falls through to the adapter as the text null.
            Object objectResult = jsonObject.opt("result");

            if (objectResult instanceof JSONObject) {

                JSONObject resultJsonObject = (JSONObject) objectResult;

                // Only an object result that has an "items" key is checked, so
                // {"result":{"items":[]}} throws, while {"result":{"total":0}} goes on to the
                // adapter.
                if (resultJsonObject.has("items")) {

                    // optJSONArray gives null when "items" is not an array, such as a string or
                    // JSON null, so any non-array "items" also throws here.
                    if (isEmpty(resultJsonObject.optJSONArray("items"))) {
                        throw new PageResponseEmptyException("网络返回数据为空");
                    }

                    if ("null".equals(resultJsonObject.optString("items"))) {
                        throw new PageResponseEmptyException("网络返回数据为空");
                    }

                }

            } else if (objectResult instanceof JSONArray) {

                JSONArray resultJsonArray = (JSONArray) objectResult;

                if (isEmpty(resultJsonArray)) {
                    throw new PageResponseEmptyException("网络返回数据为空");
                }

            } else if (objectResult == null) {
                //有些请求服务段并没有返回result Json结构，所以可以利用此处空返回传递完成结果
                LLogger.e("空缺result字段网络返回 Gson反序列化不应该被调起 应该使用Call<Void>表示");
                // The null result lets requests whose body has no "result" complete without
                // deserializing anything.
                return null;
            }

            // Non-empty objects and arrays and any other value types, such as strings or numbers,
            // are passed to the adapter as their JSON text.
            return adapter.fromJson(objectResult.toString());
        }
    }

    static boolean isEmpty(@Nullable JSONArray jsonArray) {

        if (jsonArray == null) {
            return true;
        }
        return jsonArray.length() == 0;
    }

    static boolean isEmpty(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return true;
        }
        return jsonObject.length() == 0;
    }
}
