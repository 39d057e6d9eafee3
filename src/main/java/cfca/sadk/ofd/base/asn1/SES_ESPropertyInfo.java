/*
 * Models the seal property information: seal type, holder name, an optional certificate list type,
 * the certificate list and three dates. The sequence constructor detects whether the optional type
 * is present and passes it to SES_CertList to pick the list form. toASN1Primitive writes the
 * layout back, using GeneralizedTime when a nonzero type is set and the generic Time choice
 * otherwise.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1GeneralizedTime;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.DERUTF8String;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import cfca.sadk.org.bouncycastle.asn1.x509.Time;

import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;

/**
 * 印章属性信息数据结构
 */
public class SES_ESPropertyInfo extends ASN1Object implements PKCSObjectIdentifiers {
    // 印章类型
    private ASN1Integer type;

    // 印章持有者名称
    private DERUTF8String name;

    // 证书列表类型
    private ASN1Integer certListType;

    // 证书列表
    private SES_CertList certList;

    // 印章创建时间
    private Date createDate;

    // 印章生效时间
    private Date validStart;

    // 印章有效截止日期
    private Date validEnd;

    public static SES_ESPropertyInfo getInstance(Object o) {
        if (o instanceof SES_ESPropertyInfo) {
            return (SES_ESPropertyInfo) o;
        }

        if (o != null) {
            return new SES_ESPropertyInfo(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public SES_ESPropertyInfo(ASN1Integer type, DERUTF8String name, ASN1Integer certListType,
            SES_CertList certList, Date createDate, Date validStart, Date validEnd) {
        this.type = type;
        this.name = name;
        this.certListType = certListType;
        this.certList = certList;
        this.createDate = createDate;
        this.validStart = validStart;
        this.validEnd = validEnd;
    }

    /**
     * The third element decides the layout. An integer there is the certificate list type, and the
     * list follows it; anything else is the list itself, the type stays null, and SES_CertList
     * receives zero. The next three elements are read as times in the order create, start, end.
     */
    public SES_ESPropertyInfo(ASN1Sequence seq) {
        Enumeration e = seq.getObjects();
        // 印章类型
        type = (ASN1Integer) e.nextElement();
        // 印章持有者名称
        name = DERUTF8String.getInstance(e.nextElement());
        // 证书列表类型
        Object typeOrCert = e.nextElement(); 
        if (typeOrCert instanceof ASN1Integer){
        	certListType =  (ASN1Integer)typeOrCert;
        }
        // GM0031v2新增证书列表类型字段,存在时证书列表在其后
        if (null != certListType) {
        	typeOrCert = e.nextElement();
        }
        // Example: elements (int, name, 2, seq, ...) give type 2 and a CertDigestList, while (int,
        // name, seq, ...) give a null type and a CertInfoList.
        certList = SES_CertList.getInstance(typeOrCert,certListType==null?BigInteger.ZERO:certListType.getValue());
        
        // 印章创建时间
        createDate = Time.getInstance(e.nextElement()).getDate();

        // 印章生效日期
        validStart = Time.getInstance(e.nextElement()).getDate();

        // 印章有效截止日期
        validEnd = Time.getInstance(e.nextElement()).getDate();
    }

    public ASN1Integer getType() {
        return type;
    }

    public DERUTF8String getName() {
        return name;
    }

    public SES_CertList getCertList() {
        return certList;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public Date getValidStart() {
        return validStart;
    }

    public Date getValidEnd() {
        return validEnd;
    }
    
    public ASN1Integer getCertListType() {
		return certListType;
	}

	

	/**
	 * A type of zero is treated like an absent one: the type is not written and the dates use
	 * Time. A list parsed with an explicit 0 therefore re-encodes without that field.
	 */
	public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(type);
        v.add(name);
        if(null != certListType && certListType.getValue().intValue() != 0){
        	 v.add(certListType);
        	 v.add(certList);
        	 // With a nonzero type, each date is always written as GeneralizedTime, whatever form
        	 // it had when parsed.
        	 v.add(new ASN1GeneralizedTime(createDate));
        	 v.add(new ASN1GeneralizedTime(validStart));
        	 v.add(new ASN1GeneralizedTime(validEnd));
        }else{
        	v.add(certList);
        	v.add(new Time(createDate));
        	v.add(new Time(validStart));
        	v.add(new Time(validEnd));
        }
        return new DERSequence(v);
    }

}
