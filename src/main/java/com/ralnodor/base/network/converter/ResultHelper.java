/*
 * Unwraps the "result" member of a JSON response envelope as a string for Gson to deserialize.
 * Unparseable text becomes a GsonFromJSONException, and a missing result is logged and yields
 * null.
 */
package com.ralnodor.base.network.converter;

import com.licola.llogger.LLogger;
import com.ralnodor.base.network.HttpConstants;
import com.ralnodor.base.network.exception.GsonFromJSONException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHelper {

  static String getResultAndCheck(String responseString) throws GsonFromJSONException {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(responseString);
    } catch (JSONException e) {
      throw new GsonFromJSONException(HttpConstants.ERROR_JSON, e);
    }

    // opt returns null only when the key is absent; a JSON null value comes back as
    // JSONObject.NULL, whose toString is "null".
    Object result = jsonObject.opt(HttpConstants.RESPONSE_NAME_RESULT);

    if (result == null) {
      LLogger.e("空缺result字段网络返回 Gson反序列化不应该被调起 应该使用Call<Void>表示");
      return null;
    }

    // For {"status":0,"result":{"id":1}} this returns the text {"id":1}; an array or a number is
    // returned in its JSON text form.
    return result.toString();
  }




}
