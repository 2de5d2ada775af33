/*
 * Part of BackendStub, which stands in for the recharge / money-transfer / plan back end that can't be had
 * here. A very small JSON writer (no library): builds objects and arrays as text, escaping every string.
 */
package backend;

import java.util.List;

/** A piece of JSON text. {@link #obj} and {@link #arr} build them; {@code toString()} is the text. */
final class Json {
    private final String text;

    private Json(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /** An object from key, value, key, value... Values: String, Number, Boolean, Json, List, or null. */
    static Json obj(Object... keysAndValues) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            if (i > 0) sb.append(',');
            quote(sb, String.valueOf(keysAndValues[i]));
            sb.append(':');
            value(sb, keysAndValues[i + 1]);
        }
        return new Json(sb.append('}').toString());
    }

    /** An object from a map, in the map's order. */
    static Json obj(java.util.Map<String, ?> map) {
        Object[] kv = new Object[map.size() * 2];
        int i = 0;
        for (java.util.Map.Entry<String, ?> e : map.entrySet()) {
            kv[i++] = e.getKey();
            kv[i++] = e.getValue();
        }
        return obj(kv);
    }

    /** An array of values (see {@link #obj} for the kinds). */
    static Json arr(List<?> values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) sb.append(',');
            value(sb, values.get(i));
        }
        return new Json(sb.append(']').toString());
    }

    private static void value(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof Json) sb.append(v);
        else if (v instanceof Number || v instanceof Boolean) sb.append(v);
        else if (v instanceof List) sb.append(arr((List<?>) v));
        else quote(sb, v.toString());
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        sb.append('"');
    }
}
