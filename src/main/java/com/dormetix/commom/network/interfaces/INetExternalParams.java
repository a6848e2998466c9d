/*
 * Lets an implementer supply host URLs, release and logging flags, a connect timeout, a
 * server-stop callback and common body fields.
 */
package com.dormetix.commom.network.interfaces;

import androidx.annotation.NonNull;

import java.util.Map;

public interface INetExternalParams {
    @NonNull
    String mockHost();

    @NonNull
    String httpHost();

    @NonNull
    String httpSecondHost();

    boolean isReleaseLog();

    boolean isRelease();

    int connectTimeOut();

    void stopServer(String message);

    Map getCommonBodyMap();
}
