/*
 * Holds a signature block in one of two shapes, a bare bit string or a sequence of certificate
 * octets, algorithm identifier and signed bits, and converts it to and from ASN.1. Parsing picks
 * the shape from the type of the first element. Encoding writes the sequence only when both
 * certificate and algorithm are set, so a parsed object encodes back in the shape it was read
 * from.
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

public class SES_SignInfo extends ASN1Object implements PKCSObjectIdentifiers {
	
	private ASN1ObjectIdentifier signatureAlgorithm;
 	private DERBitString signData;
	private ASN1OctetString cert;

	/**
	 * Null, and any input that is not this class, a sequence or a bit string, returns null.
	 */
	public static SES_SignInfo getInstance(Object o) {
        if (o instanceof SES_SignInfo) {
			return (SES_SignInfo) o;
		} else if(o instanceof ASN1Sequence) {
			return new SES_SignInfo(ASN1Sequence.getInstance(o));
		}else if(o instanceof DERBitString){
			return new SES_SignInfo((DERBitString)o);
		}
        return null;
	}
	
	public SES_SignInfo(ASN1OctetString cert,ASN1ObjectIdentifier signatureAlgorithm,DERBitString signData) {
		this.cert=cert;
		this.signatureAlgorithm=signatureAlgorithm;
		this.signData=signData;
	}
	public SES_SignInfo(DERBitString signData) {
		this.signData=signData;
	}
	/**
	 * Elements are read in a fixed order with no count check. An octet string first means cert,
	 * algorithm and bits follow in that order. Any other first element is taken as the bit string,
	 * and cert and algorithm stay null.
	 */
	public SES_SignInfo(ASN1Sequence instance) {
		Enumeration e = instance.getObjects();
		Object first=e.nextElement();
		if(first instanceof ASN1OctetString){
			this.cert=ASN1OctetString.getInstance(first);
			this.signatureAlgorithm=ASN1ObjectIdentifier.getInstance(e.nextElement());
			this.signData=DERBitString.getInstance(e.nextElement());
		}else{
			signData=DERBitString.getInstance(first);
		}
		
	}
	
	public ASN1ObjectIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}
	

    public DERBitString getSignData() {
		return signData;
	}
    public ASN1OctetString getCert(){
    	return cert;
    }

	@Override
	public ASN1Primitive toASN1Primitive() {
		// If either cert or algorithm is null, only the bare bit string is written, and the other
		// field is left out of the encoding.
		if(cert!=null&&signatureAlgorithm!=null){
			ASN1EncodableVector v = new ASN1EncodableVector();
			v.add(cert);
			v.add(signatureAlgorithm);
			v.add(signData);
			return new DERSequence(v);
		}else{
			return signData;
		}
		
	}
}
