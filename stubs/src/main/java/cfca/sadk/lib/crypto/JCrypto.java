/*
 * Stand-in for the maker's crypto toolkit (not available here): opens sessions on a named device;
 * only the software device "JSOFT_LIB" exists here.
 */
package cfca.sadk.lib.crypto;

import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.lib.crypto.bcsoft.BCSoftLib;

public final class JCrypto {

    public static final String JSOFT_LIB = "JSOFT_LIB";

    private static final JCrypto INSTANCE = new JCrypto();

    private JCrypto() {
    }

    public static JCrypto getInstance() {
        return INSTANCE;
    }

    public boolean initialize(String deviceName, Object param) throws PKIException {
        checkDevice(deviceName);
        return true;
    }

    public Session openSession(String deviceName) throws PKIException {
        checkDevice(deviceName);
        return BCSoftLib.INSTANCE();
    }

    private static void checkDevice(String deviceName) throws PKIException {
        if (!JSOFT_LIB.equals(deviceName)) {
            throw new PKIException("unsupported device: " + deviceName);
        }
    }
}
