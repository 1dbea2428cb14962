/*
 * Receives a dialog's result values and its error. FacebookHelper passes the SDK's
 * FacebookException here.
 */
package com.seldaren.imarket.facebook;

import android.os.Bundle;

public interface FacebookLoginDialogCallback {

	void onComplete(Bundle values, Exception error);

}
