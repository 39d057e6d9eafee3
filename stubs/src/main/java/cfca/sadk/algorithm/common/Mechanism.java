/*
 * Stand-in for the maker's crypto toolkit (not available here): an algorithm named by its JCA-style
 * type ("SM3withSM2", "SHA256withRSA", "SM3", ...), with the mapping between names and OIDs.
 */
package cfca.sadk.algorithm.common;

import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.DERNull;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public class Mechanism {

    /** name, OID; the RSA signatures carry NULL parameters */
    private static final String[][] NAMES = {
            { "SM3withSM2", "1.2.156.10197.1.501" },
            { "SHA1withRSA", "1.2.840.113549.1.1.5" },
            { "SHA256withRSA", "1.2.840.113549.1.1.11" },
            { "SM3", "1.2.156.10197.1.401" },
            { "SHA1", "1.3.14.3.2.26" },
            { "SHA256", "2.16.840.1.101.3.4.2.1" } };

    private final String mechanismType;

    public Mechanism(String mechanismType) {
        this.mechanismType = mechanismType;
    }

    public String getMechanismType() {
        return mechanismType;
    }

    public static ASN1ObjectIdentifier getObjectIdentifier(String type) {
        for (String[] name : NAMES) {
            if (name[0].equalsIgnoreCase(type)) {
                return new ASN1ObjectIdentifier(name[1]);
            }
        }
        throw new IllegalArgumentException("unsupported mechanism: " + type);
    }

    public static AlgorithmIdentifier getAlgorithmIdentifier(String type) {
        ASN1ObjectIdentifier oid = getObjectIdentifier(type);
        return type.toUpperCase().endsWith("RSA") ? new AlgorithmIdentifier(oid, DERNull.INSTANCE) : new AlgorithmIdentifier(oid);
    }

    /** @return the name of the OID's algorithm, null when it is unknown */
    public static String getSignatureAlgName(AlgorithmIdentifier algorithm) {
        String oid = algorithm.getAlgorithm().getId();
        for (String[] name : NAMES) {
            if (name[1].equals(oid)) {
                return name[0];
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        String other = o instanceof Mechanism ? ((Mechanism) o).mechanismType : (o instanceof String ? (String) o : null);
        return mechanismType != null && mechanismType.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return mechanismType == null ? 0 : mechanismType.toUpperCase().hashCode();
    }

    @Override
    public String toString() {
        return mechanismType;
    }
}
