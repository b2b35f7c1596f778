/*
 * Parses a raw JSON body into the Response envelope with a new Gson on each call.
 */
package com.app.EdugorillaTest1.Retrofit;

import com.app.EdugorillaTest1.Modals.Response;
import com.google.gson.Gson;

public class ApiClient {

    public static Response getResponseModal(String json) {
        return new Gson().fromJson(json, Response.class);
    }
}
