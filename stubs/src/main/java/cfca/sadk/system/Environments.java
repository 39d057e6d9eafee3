/*
 * Stand-in for the maker's crypto toolkit (not available here): a text about the runtime.
 */
package cfca.sadk.system;

import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;

public final class Environments {

    private static final Environments INSTANCE = new Environments();

    private Environments() {
    }

    public static Environments environments() {
        return INSTANCE;
    }

    public String buildEnvironments() {
        return "\n java.version = " + System.getProperty("java.version") + "\n java.vendor = " + System.getProperty("java.vendor")
                + "\n os.name = " + System.getProperty("os.name") + "\n crypto = " + BCSoftLib.INSTANCE() + "\n";
    }
}
