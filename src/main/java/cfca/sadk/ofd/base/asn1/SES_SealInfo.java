/*
 * Models the seal information: header, seal ID, property info, picture info, and optional
 * extension data, signer certificate and signature algorithm. Parsing reads the four required
 * parts in order, then looks at what remains to decide whether extension data, the certificate
 * pair, or both are present. Encoding writes the same order and skips null optional parts. Setters
 * let callers replace any part before encoding.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.ASN1Sequence;
import cfca.sadk.org.bouncycastle.asn1.DERIA5String;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import java.util.Enumeration;

/**
 * OFD电子印章数据定义对象
 */
public class SES_SealInfo extends ASN1Object implements PKCSObjectIdentifiers {

    /**
     * 印章头信息
     */
    private SES_Header header;

    // 印章ID号
    private DERIA5String esID;

    // 印章属性信息
    private SES_ESPropertyInfo property;

    // 印章图片信息
    private SES_ESPictureInfo picture;

    // 扩展数据
    private ExtensionDatas extDatas;

    // 签名时采用的签名算法
    private ASN1ObjectIdentifier signatureAlgorithm;

    // 签名执行人的(即被用来签名的)签名证书
    private ASN1OctetString cert;

    /**
     * Unlike the other getInstance methods here, only an ASN1Sequence or a byte array is parsed;
     * any other non-null type yields null instead of being converted.
     */
    public static SES_SealInfo getInstance(Object o) {
        if (null != o) {
            if (o instanceof SES_SealInfo) {
                return (SES_SealInfo) o;
            }
            else if (o instanceof ASN1Sequence || o instanceof byte[]) {
                return new SES_SealInfo(ASN1Sequence.getInstance(o));
            }
        }
        return null;
    }

    public SES_SealInfo(SES_Header header, DERIA5String esID, SES_ESPropertyInfo property,
            SES_ESPictureInfo picture, ExtensionDatas extDatas, ASN1OctetString cert,
            ASN1ObjectIdentifier signatureAlgorithm) {
        this.header = header;
        this.esID = esID;
        this.property = property;
        this.picture = picture;
        this.extDatas = extDatas;
        this.cert = cert;
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * The four leading elements are required; a sequence with fewer makes nextElement throw
     * NoSuchElementException.
     */
    public SES_SealInfo(ASN1Sequence instance) {
        Enumeration e = instance.getObjects();
        header = SES_Header.getInstance(e.nextElement());
        esID = DERIA5String.getInstance(e.nextElement());
        property = SES_ESPropertyInfo.getInstance(e.nextElement());
        picture = SES_ESPictureInfo.getInstance(e.nextElement());
        // 其后可为扩展数据，或签名证书加签名算法
        if (e.hasMoreElements()) {
            Object extOrCert = e.nextElement();
            // A sequence here is taken as extension data. Anything after it, or anything else in
            // its place, must be the certificate octet string followed by the algorithm
            // identifier.
            if (extOrCert instanceof ASN1Sequence) {
                extDatas = ExtensionDatas.getInstance(extOrCert);
                // Example: (header, id, prop, pic, seq) sets only extDatas; (header, id, prop,
                // pic, octets, oid) sets cert and algorithm; (header, id, prop, pic, seq, octets,
                // oid) sets all three.
                extOrCert = e.hasMoreElements() ? e.nextElement() : null;
            }
            if (null != extOrCert) {
                // A certificate with no following algorithm element makes nextElement throw, so a
                // parsed certificate always comes with an algorithm.
                cert = ASN1OctetString.getInstance(extOrCert);
                signatureAlgorithm = ASN1ObjectIdentifier.getInstance(e.nextElement());
            }
        }
    }

    public SES_Header getHeader() {
        return header;
    }

    public DERIA5String getEsID() {
        return esID;
    }

    public SES_ESPropertyInfo getProperty() {
        return property;
    }

    public SES_ESPictureInfo getPicture() {
        return picture;
    }

    public ExtensionDatas getExtDatas() {
        return extDatas;
    }

    public ASN1ObjectIdentifier getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public ASN1OctetString getCert() {
        return cert;
    }

    /**
     * Setters change fields in place, and the next toASN1Primitive call reflects the change.
     */
    public void setHeader(SES_Header header) {
        this.header = header;
    }

    public void setEsID(DERIA5String esID) {
        this.esID = esID;
    }

    public void setProperty(SES_ESPropertyInfo property) {
        this.property = property;
    }

    public void setPicture(SES_ESPictureInfo picture) {
        this.picture = picture;
    }

    public void setExtDatas(ExtensionDatas extDatas) {
        this.extDatas = extDatas;
    }

    public void setCert(ASN1OctetString cert) {
        this.cert = cert;
    }

    public void setSignatureAlgorithm(ASN1ObjectIdentifier signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    /**
     * Optional fields are written only when set, as extDatas, cert, then signatureAlgorithm.
     */
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(header);
        v.add(esID);
        v.add(property);
        v.add(picture);
        // When extDatas is null but cert is set, the certificate follows the picture directly. The
        // parser accepts this because it only treats a sequence in that position as extension
        // data.
        if (null != extDatas) {
            v.add(extDatas);
        }
        if (null != cert) {
            v.add(cert);
        }
        if (null != signatureAlgorithm) {
            v.add(signatureAlgorithm);
        }
        return new DERSequence(v);
    }

}
