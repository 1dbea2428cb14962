/*
 * Receives either a Graph or FQL response as a JSON object, or the exception from a failed
 * request.
 */
package com.seldaren.imarket.facebook;

import org.json.JSONObject;

public interface FacebookLoginRequestCallback {

	void onSuccess(JSONObject response);

	void onError(Exception error);
}
