/*
 * Receives session events: login, logout, or an error during a state change.
 */
package com.seldaren.imarket.facebook;

public interface FacebookLoginSessionCallback {

	void onError(Exception error);

	void onLoginSuccess();

	void onLogoutSuccess();

}
