// Stand-in for the platform server's answer format: the JSON envelope {errorCode, errorMsg, result} of every API
// ({status, msg, data} for the v20 API).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds answers as ordered maps and lists and writes them with Gson. errorCode 0 with "success" is a success. */
final class Json {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private Json() {
    }

    /** An object from alternating keys and values: obj("a", 1, "b", "x"). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static String success(Object result) {
        return write(obj("errorCode", 0, "errorMsg", "success", "result", result));
    }

    static String failure(int code, String message) {
        return write(obj("errorCode", code, "errorMsg", message, "result", null));
    }

    /** The v20 API's envelope {status, msg, data}: status 1000 is a success. */
    static String v20Success(Object data) {
        return write(obj("status", 1000, "msg", "success", "data", data));
    }

    static String v20Failure(int code, String message) {
        return write(obj("status", code, "msg", message, "data", null));
    }

    static String write(Object value) {
        return GSON.toJson(value);
    }

    /** A plain web page of the server's own. */
    static Raw page(String title, String body) {
        return new Raw("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>", "text/html; charset=utf-8");
    }

    /** An answer sent as it is, without the envelope (a third-party API's own format, or a web page). */
    static final class Raw {
        final String body;
        final String type;

        Raw(String body) {
            this(body, "application/json; charset=utf-8");
        }

        Raw(String body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** An API error: the envelope carries the code and the message, and no result. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
