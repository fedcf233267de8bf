/*
 * One callback that says whether an asynchronous job, such as the POI fetch, succeeded.
 */
package com.lorrevan.model.listener;

public interface BasicResultListener {

    void onFinish(boolean success);
}
