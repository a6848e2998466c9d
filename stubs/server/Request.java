// Stand-in for the platform server's request handling: the query and form fields of one API call.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** One call: its path and its fields (query first, then the url-encoded form body, which wins on a clash). */
final class Request {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    /** The files of a multipart/form-data body, by field name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The raw body and its type, for calls that send other than a form (multipart uploads). */
    final byte[] body;
    final String contentType;

    Request(String method, String path, String rawQuery, String contentType, InputStream body) throws IOException {
        this.method = method;
        this.path = path;
        parse(rawQuery);
        byte[] bytes = readAll(body);
        this.body = bytes;
        this.contentType = contentType;
        if (bytes.length > 0 && (contentType == null || contentType.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(bytes, "UTF-8"));
        } else if (bytes.length > 0 && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(bytes, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()));
        }
    }

    /** The field's value, or "" when it is absent. */
    String str(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    boolean has(String name) {
        return !str(name).isEmpty();
    }

    int intValue(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A coordinate or other number; NaN when absent, not a number or 0 (the app sends 0.0 before it has a fix). */
    double coordinate(String name) {
        try {
            double value = Double.parseDouble(str(name));
            return value == 0 ? Double.NaN : value;
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /**
     * The route: "c/a" for appapi.php, "wap:c/a" for a web page of wap.php, "paotui/a" for the errand plugin, "v20:rest"
     * for the v20 API.
     */
    String route() {
        if (path.endsWith("/appapi.php")) {
            return str("c") + "/" + str("a");
        }
        if (path.equals("/wap.php")) {
            return "wap:" + str("c") + "/" + str("a");
        }
        if (path.endsWith("/plugin.php")) {
            return str("plugin") + "/" + str("a");
        }
        int v20 = path.indexOf("/v20/public/index.php/");
        if (v20 >= 0) {
            return "v20:" + path.substring(v20 + "/v20/public/index.php/".length());
        }
        return path;
    }

    private void parse(String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.put(key, value);
        }
    }

    /** Text parts go to params, file parts (those with a filename) to files. */
    private void parseMultipart(byte[] body, String boundary) throws UnsupportedEncodingException {
        String text = new String(body, "ISO-8859-1");
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            byte[] value = content.getBytes("ISO-8859-1");
            if (headers.contains("filename=")) {
                files.put(name.group(1), value);
            } else {
                params.put(name.group(1), new String(value, "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }
}
