/*
 * Wraps seal information together with its signature, which comes in one of two shapes: a nested
 * SES_SignInfo, or three flat fields for certificate, algorithm and signature placed directly
 * after the seal information. The parser tells the shapes apart by whether the second element is a
 * sequence. The encoder tells them apart by whether signInfo is set. After parsing, only one shape
 * is populated.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.util.Enumeration;

public class SESeal extends ASN1Object implements PKCSObjectIdentifiers {

	private SES_SealInfo esealInfo;
	private SES_SignInfo signInfo;
	private ASN1ObjectIdentifier signatureAlgorithm;
	private DERBitString signature;
	private ASN1OctetString cert;

	/**
	 * A byte array is passed to ASN1Sequence.getInstance, which parses it as encoded data. Null
	 * and other types return null.
	 */
	public static SESeal getInstance(Object o) {
		if (null != o) {
			if (o instanceof SESeal) {
				return (SESeal) o;
			} else if (o instanceof ASN1Sequence) {
				return new SESeal(ASN1Sequence.getInstance(o));
			} else if (o instanceof byte[]) {
				return new SESeal(ASN1Sequence.getInstance(o));
			}
		}

		return null;
	}

	/**
	 * This constructor leaves cert, algorithm and signature null; they can only be filled later
	 * through their setters.
	 */
	public SESeal(SES_SealInfo eseal, SES_SignInfo signInfo) {
		this.esealInfo = eseal;
		this.signInfo = signInfo;
	}

	public SESeal(ASN1Sequence instance) {
		Enumeration e = instance.getObjects();
		this.esealInfo = SES_SealInfo.getInstance(e.nextElement());
		Object o = e.nextElement();
		// A sequence here is the nested signature block. Anything else is read as the octet string
		// that opens the flat layout, followed by the algorithm and the bit string.
		if (o instanceof ASN1Sequence)
			this.signInfo = SES_SignInfo.getInstance(o);
		else {
			this.cert = ASN1OctetString.getInstance(o);
			this.signatureAlgorithm = ASN1ObjectIdentifier
					.getInstance(e.nextElement());
			this.signature = DERBitString.getInstance(e.nextElement());
		}

	}

	public SES_SealInfo getEsealInfo() {
		return esealInfo;
	}

	public void setEsealInfo(SES_SealInfo eseal) {
		this.esealInfo = eseal;
	}

	public SES_SignInfo getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(SES_SignInfo signInfo) {
		this.signInfo = signInfo;
	}

	public ASN1ObjectIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	public DERBitString getSignature() {
		return signature;
	}

	public ASN1OctetString getCert() {
		return cert;
	}

	public void setCert(ASN1OctetString cert) {
		this.cert = cert;
	}

	public void setSignatureAlgorithm(ASN1ObjectIdentifier signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public void setSignature(DERBitString signature) {
		this.signature = signature;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.esealInfo);
		// Without signInfo, the three flat fields are added with no null checks. With signInfo
		// present, the flat fields are not written even if they are set.
		if (null == signInfo) {
			v.add(this.cert);
			
			v.add(this.signatureAlgorithm);
		
			v.add(signature);
		} else {
			v.add(this.signInfo);
		}
		return new DERSequence(v);

	}

}
