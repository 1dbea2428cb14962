package com.seldaren.imarket.webapi;

import com.seldaren.imarket.MainActivity;
import com.seldaren.imarket.ui.helpers.UIHelper;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Callback for the web service: a failed call ends the loading indicator and shows the error.
 */
public abstract class CustomWebResponse<T> implements Callback<T> {

    private MainActivity activity;

    public CustomWebResponse(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(RetrofitError error) {
        activity.onLoadingFinished();
        UIHelper.showLongToastInCenter(activity, error.getMessage());
    }
}
