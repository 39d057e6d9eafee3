/*
 * Stand-in for the maker's time-stamp client (not available here): the hash of a time-stamp request.
 */
package cfca.sadk.timestamp.client.bean;

import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import cfca.sadk.org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import cfca.sadk.org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;

public enum HashAlgorithm {
    SM3(GMObjectIdentifiers.sm3), SHA1(OIWObjectIdentifiers.idSHA1), SHA256(NISTObjectIdentifiers.id_sha256);

    private final ASN1ObjectIdentifier oid;

    HashAlgorithm(ASN1ObjectIdentifier oid) {
        this.oid = oid;
    }

    public ASN1ObjectIdentifier getOid() {
        return oid;
    }
}
