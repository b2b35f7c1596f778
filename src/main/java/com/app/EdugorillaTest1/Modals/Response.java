/*
 * Gson reads only result.data, kept as a raw JsonElement so each caller parses it into its own
 * type; the status key is ignored.
 */
package com.app.EdugorillaTest1.Modals;

import com.google.gson.JsonElement;

/** The API envelope: {"status": ..., "result": {"data": ...}}. */
public class Response {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private JsonElement data;

        public JsonElement getData() {
            return data;
        }
    }
}
