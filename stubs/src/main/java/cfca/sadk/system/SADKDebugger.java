/*
 * Stand-in for the maker's crypto toolkit (not available here): plain text about an object for the
 * logs; keys are named by their algorithm only, never by their material.
 */
package cfca.sadk.system;

import java.security.Key;
import java.util.Arrays;

public final class SADKDebugger {

    private SADKDebugger() {
    }

    public static String dump(Object object) {
        if (object == null) {
            return "null";
        }
        if (object instanceof Key) {
            return object.getClass().getSimpleName() + "(" + ((Key) object).getAlgorithm() + ")";
        }
        if (object instanceof Object[]) {
            return Arrays.toString((Object[]) object);
        }
        return String.valueOf(object);
    }
}
