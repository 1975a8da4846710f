package travel.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** The envelopes the code parses. Callers add payload keys to the map they get. */
public class Reply {

    /** BasicModel {flag, msg}: the old *API classes; which flag means success depends on the class. */
    public static Map<String, Object> basic(int flag, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("flag", flag);
        m.put("msg", msg);
        return m;
    }

    /** PhpResponse {code, message, data}: Action on api.travel.example; 200 is success. */
    public static Map<String, Object> php(int code, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    /** ServerModel {state, msg, data}: the hotel backend. */
    public static Map<String, Object> server(boolean state, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", state);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
}
