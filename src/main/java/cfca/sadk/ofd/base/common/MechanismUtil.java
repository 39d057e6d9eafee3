/*
 * Converts between Mechanism objects and dotted OID strings: the two getters read an OID off a
 * Mechanism, and the lookups turn an OID back into a Mechanism by resolving it as a signature
 * algorithm.
 */
package cfca.sadk.ofd.base.common;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.DERPrintableString;
import cfca.sadk.org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import cfca.sadk.system.Mechanisms;

/**
 * 算法与OID的转换
 */
public class MechanismUtil {

	/**
	 * @return 签名算法所用摘要算法的OID
	 */
	public static String getDigestId(Mechanism signAlg) {
		return Mechanisms.getDigestAlgIdentifier(signAlg).getAlgorithm().getId();
	}

	/**
	 * @return 签名算法的OID
	 */
	public static String getSignAlgId(Mechanism signAlg) {
		return Mechanism.getObjectIdentifier(signAlg.getMechanismType()).getId();
	}

	/**
	 * @return 摘要算法OID对应的摘要算法
	 */
	public static Mechanism getMechanism(String digestId) {
		// The string is parsed into an ASN1ObjectIdentifier and resolved through getSignMechanism,
		// so it yields whatever signature algorithm that lookup names for the OID.
		return getSignMechanism(new ASN1ObjectIdentifier(digestId));
	}

	public static Mechanism getMechanism(DERPrintableString digestId) {
		return getMechanism(digestId.getString());
	}

	/**
	 * @return 签名算法OID对应的签名算法
	 */
	public static Mechanism getSignMechanism(ASN1ObjectIdentifier oid) {
		String name = Mechanism.getSignatureAlgName(new AlgorithmIdentifier(oid));
		// An OID the lookup has no name for becomes IllegalArgumentException carrying the OID.
		if (null == name) {
			throw new IllegalArgumentException("unsupported algorithm: " + oid.getId());
		}
		return new Mechanism(name);
	}
}
