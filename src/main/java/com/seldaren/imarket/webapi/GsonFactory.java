/*
 * Builds a new Gson with default settings on each call.
 */
package com.seldaren.imarket.webapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

    public static Gson getConfiguredGson() {
        return new GsonBuilder().create();
    }
}
