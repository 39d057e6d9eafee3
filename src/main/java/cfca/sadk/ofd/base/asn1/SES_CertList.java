/*
 * Represents a seal's certificate list as an ASN.1 choice between a digest list and a certificate
 * list. Each constructor sets one of the two fields, and encoding delegates to whichever one is
 * present.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1Choice;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;

import java.math.BigInteger;

/**
 * @ClassName: SES_CertList
 * @Description: 电子印章证书列表
 *
 */
public class SES_CertList extends ASN1Object implements ASN1Choice {

	private CertDigestList certDigestList;

	private CertInfoList certInfoList;

	public SES_CertList(CertDigestList certDigestList) {
		this.certDigestList = certDigestList;
	}

	public SES_CertList(CertInfoList certInfoList) {
		this.certInfoList = certInfoList;
	}

	/**
	 * A digest list is chosen when certListType is 2 and the input is a sequence, or whenever the
	 * input is a byte array; anything else becomes a certificate list. For example, a sequence
	 * with type 0 gives a CertInfoList. Null or an existing SES_CertList is returned as is.
	 */
	public static SES_CertList getInstance(Object o, BigInteger certListType) {
		if (o != null && !(o instanceof SES_CertList)) {

			if (((certListType.intValue()) == 2 && o instanceof ASN1Sequence) || o instanceof byte[]) {
				return new SES_CertList(CertDigestList.getInstance(o));
			}

			return new SES_CertList(CertInfoList.getInstance(o));
		}

		return (SES_CertList) o;
	}

	/**
	 * If certDigestList is set it is encoded; otherwise certInfoList is encoded.
	 */
	public ASN1Primitive toASN1Primitive() {
		if (certDigestList != null) {
			return certDigestList.toASN1Primitive();
		} else {
			return certInfoList.toASN1Primitive();
		}
	}

	public CertDigestList getCertDigestList() {
		return certDigestList;
	}

	public CertInfoList getCertInfoList() {
		return certInfoList;
	}

}
