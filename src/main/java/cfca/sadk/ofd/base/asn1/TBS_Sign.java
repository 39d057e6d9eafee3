/*
 * Models the data that gets signed: a version, a nested SESeal, a time value, a data hash and
 * property text. These are optionally followed by either a certificate and its algorithm, or one
 * extension element. The time is stored in one of two fields, a bit string or a generalized time;
 * timeInfoType records which one parsing found (1 or 2), and the encoder writes the bit string if
 * present, otherwise the generalized time. Parsing and encoding walk the elements in the same
 * fixed order, and trailing optional elements are written only when non-null. SES_Signature reads
 * the certificate and algorithm from here when it has none of its own.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1Encodable;
import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1GeneralizedTime;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERBitString;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.io.IOException;
import java.util.Enumeration;

public class TBS_Sign extends ASN1Object implements PKCSObjectIdentifiers {

	private ASN1Integer version;
	private SESeal eseal;
	private DERBitString timeInfo;
	private ASN1GeneralizedTime gtimeInfo;
	private DERBitString dataHash;
	private DERIA5String propertyInfo;
	/**
	 * Defaults to 2 and is changed only by the sequence constructor. The other constructors and
	 * setTimeInfo leave it at 2 even when they store a bit-string time.
	 */
	private int timeInfoType = 2;
	private ASN1OctetString cert;
	private ASN1ObjectIdentifier signatureAlgorithm;
	/**
	 * Holds a trailing element that is not an octet string. It has package access and no setter,
	 * so only parsing or same-package code fills it.
	 */
	ASN1Encodable ext = null;

	/**
	 * Null returns null. Any other input that is not already this class goes to
	 * ASN1Sequence.getInstance.
	 */
	public static TBS_Sign getInstance(Object o) {
		if (o instanceof TBS_Sign) {
			return (TBS_Sign) o;
		} else if (o != null) {
			return new TBS_Sign(ASN1Sequence.getInstance(o));
		}

		return null;
	}

	public TBS_Sign(ASN1Integer version, SESeal eseal,
			DERBitString timeInfo, DERBitString dataHash,
			DERIA5String propertyInfo) {
		this.version = version;
		this.eseal = eseal;
		this.timeInfo = timeInfo;
		this.dataHash = dataHash;
		this.propertyInfo = propertyInfo;
	}

	public TBS_Sign(ASN1Sequence instance) {
		Enumeration e = instance.getObjects();
		this.version = ASN1Integer.getInstance(e.nextElement());
		this.eseal = SESeal.getInstance(e.nextElement());
		
		// The first two elements are always read as version and seal; this third element is the
		// time, in either form.
		Object element = e.nextElement();

		// If the third element is neither type, both time fields stay null, timeInfoType keeps its
		// default of 2, and the encoder later writes no time element.
		if (element instanceof DERBitString){
			this.timeInfo = DERBitString.getInstance(element);
			this.timeInfoType = 1;

		}else if (element instanceof ASN1GeneralizedTime)
		{
			this.gtimeInfo = ASN1GeneralizedTime.getInstance(element);
			this.timeInfoType = 2;
		}
		
		this.dataHash = DERBitString.getInstance(e.nextElement());
		this.propertyInfo = DERIA5String.getInstance(e.nextElement());

		// At most one optional tail is read after propertyInfo. An octet string means cert
		// followed by the algorithm; any other element is kept as ext. Elements beyond those are
		// never read.
		if (e.hasMoreElements()) {
			Object o=e.nextElement();
			if(o instanceof ASN1OctetString){
				this.cert = ASN1OctetString.getInstance(o);
				this.signatureAlgorithm = ASN1ObjectIdentifier.getInstance(e.nextElement());
		
			}else{
				this.ext =(ASN1Encodable)o;
			}
		}

	}




	public TBS_Sign(ASN1Integer version, SESeal eseal,
			ASN1GeneralizedTime timeInfo, DERBitString dataHash,
			DERIA5String propertyInfo, ASN1OctetString cert,
			ASN1ObjectIdentifier signatureAlgorithm) {
		this.version = version;
		this.eseal = eseal;
		this.gtimeInfo = timeInfo;
		this.dataHash = dataHash;
		this.propertyInfo = propertyInfo;
		this.cert = cert;
		this.signatureAlgorithm = signatureAlgorithm;
	}


	public TBS_Sign(ASN1Integer version, SESeal eseal,
			DERBitString timeInfo, DERBitString dataHash,
			DERIA5String propertyInfo, ASN1OctetString cert,
			ASN1ObjectIdentifier signatureAlgorithm) {
		this.version = version;
		this.eseal = eseal;
		this.timeInfo = timeInfo;
		this.dataHash = dataHash;
		this.propertyInfo = propertyInfo;
		this.cert = cert;
		this.signatureAlgorithm = signatureAlgorithm;
	}


	public ASN1Integer getVersion() {
		return version;
	}

	public SESeal getEseal() {
		return eseal;
	}

	/**
	 * For the bit-string form this returns the raw bits, but for the generalized-time form it
	 * returns the full DER encoding, tag and length included. It returns null when neither field
	 * is set.
	 */
	public byte[] getTimeInfoData() throws IOException {
		if (null != timeInfo) {
			return timeInfo.getBytes();
		} else if (null != gtimeInfo) {
			return gtimeInfo.getEncoded();
		}
		return null;
	}
	
	public int getTimeInfoType() {
		return this.timeInfoType;
	}

	public DERBitString getDataHash() {
		return dataHash;
	}

	public DERIA5String getPropertyInfo() {
		return propertyInfo;
	}

	public void setEseal(SESeal eseal) {
		this.eseal = eseal;
	}



	/**
	 * @return the timeInfo
	 */

	public DERBitString getTimeInfo() {
		return timeInfo;

	}



	/**
	 * @param timeInfo
	 *            the timeInfo to set
	 */

	public void setTimeInfo(DERBitString timeInfo) {
		this.timeInfo = timeInfo;
	}

	public void setVersion(ASN1Integer version) {
		this.version = version;
	}

	public void setDataHash(DERBitString dataHash) {
		this.dataHash = dataHash;
	}

	public void setPropertyInfo(DERIA5String propertyInfo) {
		this.propertyInfo = propertyInfo;
	}

	public void setCert(ASN1OctetString cert) {
		this.cert = cert;
	}

	public void setSignatureAlgorithm(ASN1ObjectIdentifier signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	public ASN1OctetString getCert() {
		return cert;
	}

	public ASN1ObjectIdentifier getSignatureAlgorithm() {
		return signatureAlgorithm;
	}

	@Override
	public ASN1Primitive toASN1Primitive() {

		ASN1EncodableVector v = new ASN1EncodableVector();
		v.add(this.version);
		v.add(eseal);
		
		// If both time fields are set, for example by calling setTimeInfo on an object parsed with
		// a generalized time, only the bit string is written.
		if (null != timeInfo) {
			v.add(timeInfo);
		}
		else if (null != gtimeInfo) {
			v.add(gtimeInfo);
		}
		v.add(dataHash);
		v.add(propertyInfo);
		// Cert and algorithm are checked separately, so setting just one writes a single trailing
		// element. Ext is written after them whenever it is non-null.
		if (null != cert) {
			v.add(cert);
		}
		if (null != signatureAlgorithm) {
			v.add(signatureAlgorithm);
		}
		if (null != ext) {
			v.add(ext);
		}
		return new DERSequence(v);

	}

}
