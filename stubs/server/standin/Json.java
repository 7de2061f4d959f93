// Stand-in for the app's server: writes its JSON answers by hand (no JSON library on the class path).
package standin;

import java.util.List;

final class Json {
    /** JSON text that goes into an answer as it is. */
    static final class Raw {
        final String text;
        Raw(String text) { this.text = text; }
        @Override public String toString() { return text; }
    }

    /** An object from key, value pairs; a value is a String, a Number or a Raw. */
    static Raw obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            b.append(i == 0 ? "" : ",").append(quote((String) kv[i])).append(':')
                    .append(v instanceof Raw || v instanceof Number ? v.toString() : quote(String.valueOf(v)));
        }
        return new Raw(b.append('}').toString());
    }

    static Raw arr(List<Raw> items) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < items.size(); i++) {
            b.append(i == 0 ? "" : ",").append(items.get(i));
        }
        return new Raw(b.append(']').toString());
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c == '\n') {
                b.append("\\n");
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
