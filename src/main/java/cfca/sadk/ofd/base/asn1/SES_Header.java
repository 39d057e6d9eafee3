/*
 * Holds the seal file header: an ID string, a version number and a vendor string, encoded as a
 * three-element DER sequence in that order. The no-argument constructor keeps the defaults "ES", 4
 * and "EXAMPLE"; the other two constructors set all three fields.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Integer;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.util.Enumeration;

/**
 * OFD电子印章文件头定义对象
 */
public class SES_Header extends ASN1Object implements PKCSObjectIdentifiers {
    /**
     * 印章ID号，固定值：ES
     */
    private DERIA5String ID = new DERIA5String("ES");

    /**
     * 版本号，默认值为4
     */
    private ASN1Integer version = new ASN1Integer(4L);

    /**
     * 厂商自定义域
     */
    private DERIA5String Vid = new DERIA5String("EXAMPLE");

    public SES_Header() {

    }

    public static SES_Header getInstance(Object o) {
        if (o instanceof SES_Header) {
            return (SES_Header) o;
        }

        if (o != null) {
            return new SES_Header(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    public SES_Header(DERIA5String iD, ASN1Integer version, DERIA5String vid) {
        ID = iD;
        this.version = version;
        Vid = vid;
    }

    /**
     * Elements are cast directly rather than converted, so each must already be a DERIA5String or
     * ASN1Integer object; any other type throws ClassCastException. Elements after the third are
     * ignored.
     */
    public SES_Header(ASN1Sequence seq) {
        Enumeration e = seq.getObjects();
        ID = (DERIA5String) e.nextElement();
        version = (ASN1Integer) e.nextElement();
        Vid = (DERIA5String) e.nextElement();

    }

    public DERIA5String getID() {
        return ID;
    }

    public ASN1Integer getVersion() {
        return version;
    }

    public DERIA5String getVid() {
        return Vid;
    }

    /**
     * The version is the only field that can be changed after construction, for example setting a
     * default header to 3 before encoding.
     */
    public void setVersion(ASN1Integer version) {
        this.version = version;
    }

    /**
     * The order must match the parsing constructor: ID, version, then Vid.
     */
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(ID);
        v.add(version);
        v.add(Vid);
        return new DERSequence(v);
    }

}
