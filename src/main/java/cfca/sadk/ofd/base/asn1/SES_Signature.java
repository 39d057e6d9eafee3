/*
 * Models a signature record: a TBS_Sign followed either by a signature bit string alone, or by
 * certificate, algorithm, signature and an optional timestamp. Parsing tells the two layouts apart
 * by whether the second element is an octet string. Encoding chooses between them by isGBType,
 * which defaults to true and which parsing never changes. The certificate and algorithm getters
 * fall back to the values held in toSign when this object has none, so callers get them from
 * whichever layer carries them.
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

public class SES_Signature extends ASN1Object implements PKCSObjectIdentifiers {

	private TBS_Sign toSign;
	private ASN1OctetString cert;
	private ASN1ObjectIdentifier signatureAlgorithm;
	private DERBitString signature;
	private DERBitString timestamp;
	/**
	 * When false, the encoding holds only toSign and signature; cert, algorithm and timestamp are
	 * left out even if they are set.
	 */
	private boolean isGBType = true;
	
	/**
	 * A non-null input that is not already this class goes to ASN1Sequence.getInstance, so an
	 * unsuitable input fails there instead of returning null. Only null returns null.
	 */
	public static SES_Signature getInstance(Object o) {
        if (o instanceof SES_Signature) {
			return (SES_Signature) o;
		} else if (o != null) {
			return new SES_Signature(ASN1Sequence.getInstance(o));
		}

        return null;
	}

	public SES_Signature(TBS_Sign toSign,ASN1OctetString cert,ASN1ObjectIdentifier signatureAlgorithm,DERBitString signature) {
		this.toSign = toSign;
		this.signature = signature;
		this.cert = cert;
		this.signatureAlgorithm = signatureAlgorithm;
	}
	
	public SES_Signature(TBS_Sign toSign,ASN1OctetString cert,ASN1ObjectIdentifier signatureAlgorithm,DERBitString signature,DERBitString timestamp) {
		this.toSign = toSign;
		this.signature = signature;
		this.cert = cert;
		this.signatureAlgorithm = signatureAlgorithm;
		this.timestamp = timestamp;
	}
	
	public SES_Signature(ASN1Sequence instance) {		
		Enumeration e = instance.getObjects();
		this.toSign = TBS_Sign.getInstance(e.nextElement());	
		Object o = e.nextElement();
		if(o instanceof ASN1OctetString) {
			this.cert=ASN1OctetString.getInstance(o);
			this.signatureAlgorithm=ASN1ObjectIdentifier.getInstance(e.nextElement());
			this.signature=DERBitString.getInstance(e.nextElement());
			// The timestamp is the only optional trailing element, so any element after the
			// signature is read as the timestamp.
			if(e.hasMoreElements())
				this.timestamp=DERBitString.getInstance(e.nextElement());
		} else
			this.signature = DERBitString.getInstance(o);		
	}

    public TBS_Sign getToSign() {
		return toSign;
	}

    public DERBitString getSignature() {
		return signature;
	}
    
    /**
     * Returns null when neither this object nor toSign holds a cert. If cert is null and toSign is
     * also null, this throws NullPointerException.
     */
    public ASN1OctetString getCert() {
    	if(cert!=null)
    		return cert;
    	else
    		return toSign.getCert();
    }
    
    public ASN1ObjectIdentifier getSignatureAlgorithm() {
    	if(signatureAlgorithm!=null)
    		return signatureAlgorithm;
    	else
    		return toSign.getSignatureAlgorithm();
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

	public void setToSign(TBS_Sign toSign) {
		this.toSign = toSign;
	}

	public void setTimestamp(DERBitString timestamp) {
		this.timestamp = timestamp;
	}
	
	public DERBitString getTimestamp() {
	    return timestamp;
	}

	public boolean isGBType() {
		return isGBType;
	}

	public void setGBType(boolean isGBType) {
		this.isGBType = isGBType;
	}

	public ASN1Primitive toASN1Primitive() {
		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.toSign);

		// Each optional element is added only when set. For example, with cert set, algorithm null
		// and no timestamp, the sequence holds three elements: toSign, cert, signature.
		if(isGBType) {
			if(cert!=null)
				v.add(cert);
			if(signatureAlgorithm!=null)
				v.add(signatureAlgorithm);
			v.add(signature);
			if(timestamp!=null)
				v.add(timestamp);
		}else {
			v.add(signature);
		}
		
		return new DERSequence(v);
	}
}
