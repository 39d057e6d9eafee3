/*
 * Stand-in for the maker's crypto toolkit (not available here): the object identifiers the project reads.
 */
package cfca.sadk.algorithm.common;

import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.gm.GMObjectIdentifiers;

public interface PKCSObjectIdentifiers {

    ASN1ObjectIdentifier sm3 = GMObjectIdentifiers.sm3;
}
