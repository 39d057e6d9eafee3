/*
 * Stand-in for the maker's crypto toolkit (not available here): the software device, a session on the
 * relocated BouncyCastle provider.
 */
package cfca.sadk.lib.crypto.bcsoft;

import java.security.Provider;

import cfca.sadk.lib.crypto.Session;
import cfca.sadk.org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class BCSoftLib implements Session {

    /** the provider every stand-in computes with */
    public static final Provider PROVIDER = new BouncyCastleProvider();

    private static final BCSoftLib INSTANCE = new BCSoftLib();

    private BCSoftLib() {
    }

    public static Session INSTANCE() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "BCSoftLib(" + PROVIDER.getName() + " " + PROVIDER.getInfo() + ")";
    }
}
