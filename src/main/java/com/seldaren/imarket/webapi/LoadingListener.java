/*
 * Callback for reporting the start, percentage progress and end of a load.
 */
package com.seldaren.imarket.webapi;

/**
 * Description of Loading progress
 *
 */
public interface LoadingListener {

    public void onLoadingStarted();

    public void onProgressUpdated(final int percentage);

    public void onLoadingFinished();
}
