package travel.server;

import com.google.gson.JsonObject;

/** One area of endpoints (accounts, trips, ...): registers its routes; keeps its data in the store. */
public interface Area {

    void register(Routes routes, Store store);

    /** s as a whole number (a decimal one cut), 0 when it is none. */
    static int number(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** s as a long (an id), 0 when it is none. */
    static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The member name of o as a string, null when it has none. */
    static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** value as a string, "" for null. */
    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
