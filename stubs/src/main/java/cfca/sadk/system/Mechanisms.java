/*
 * Stand-in for the maker's crypto toolkit (not available here): mechanism constants and helpers.
 */
package cfca.sadk.system;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;

public final class Mechanisms {

    public static final Mechanism M_SM3_SM2 = new Mechanism("SM3withSM2");

    private Mechanisms() {
    }

    public static boolean isSM2WithSM3(Mechanism mechanism) {
        return M_SM3_SM2.equals(mechanism);
    }

    /** @return the digest of a signature mechanism */
    public static AlgorithmIdentifier getDigestAlgIdentifier(Mechanism mechanism) {
        return new DefaultDigestAlgorithmIdentifierFinder().find(Mechanism.getAlgorithmIdentifier(mechanism.getMechanismType()));
    }
}
