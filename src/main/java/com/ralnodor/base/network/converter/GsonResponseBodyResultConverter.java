package com.ralnodor.base.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.ralnodor.base.network.HttpConstants;
import com.ralnodor.base.network.exception.PageResponseEmptyException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;

/**
 * Convert the "result" field of the response envelope to T; the status was already checked by
 * StatusTokenRefreshInterceptor. An empty list, or a page whose "items" is empty or null, is
 * reported as PageResponseEmptyException. No "result" gives null (Call<Void>).
 */
final class GsonResponseBodyResultConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyResultConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String result = ResultHelper.getResultAndCheck(value.string());
            if (result == null) {
                return null;
            }

            Object resultJson;
            try {
                resultJson = new JSONTokener(result).nextValue();
            } catch (JSONException e) {
                // a scalar that is not JSON text: handed to the adapter as it is
                resultJson = null;
            }

            if (resultJson instanceof JSONObject) {
                JSONObject resultJsonObject = (JSONObject) resultJson;
                // An "items" field marks a paged result
                if (resultJsonObject.has("items")
                        && GsonResponseBodyConverter.isEmpty(resultJsonObject.optJSONArray("items"))) {
                    throw new PageResponseEmptyException(HttpConstants.ERROR_JSON_LIST_EMPTY);
                }
            } else if (resultJson instanceof JSONArray) {
                if (GsonResponseBodyConverter.isEmpty((JSONArray) resultJson)) {
                    throw new PageResponseEmptyException(HttpConstants.ERROR_JSON_LIST_EMPTY);
                }
            }

            return adapter.fromJson(result);
        } finally {
            value.close();
        }
    }
}
