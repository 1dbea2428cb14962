/*
 * Builds one WebService implementation on the first getInstance call and stores it in a static
 * field, so later calls return the same object. Requests go through an OkHttp client with its own
 * connection pool, and JSON is converted with the Gson from GsonFactory.
 */
package com.seldaren.imarket.webapi;

import com.squareup.okhttp.ConnectionPool;
import com.squareup.okhttp.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Factory to initialize web client
 *
 */
public class WebServiceFactory {

    public static WebService service;

    public static WebService getInstance() {
        if (service == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            ConnectionPool.getDefault();
            // Keeps up to 5 idle connections, each alive for 15 * 1000 = 15000 ms.
            ConnectionPool connectionPool = new ConnectionPool(5, 15 * 1000);
            okHttpClient.setConnectionPool(connectionPool);
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setConverter(new GsonConverter(GsonFactory.getConfiguredGson()))
                    .setDebug(false)
                    .setServer(System.getProperty("imarket.server", "http://api.example"))
                    .setClient(new OkClient(okHttpClient))
                    .build();
            service = restAdapter.create(WebService.class);
        }
        return service;
    }
}
