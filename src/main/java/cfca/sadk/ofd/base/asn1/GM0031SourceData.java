/*
 * Assembles the data to be signed: the seal information, the signer's certificate octets and the
 * signature algorithm identifier, all encoded as one DER sequence. It is built only from these
 * three fields.
 */
package cfca.sadk.ofd.base.asn1;

import cfca.sadk.org.bouncycastle.asn1.ASN1EncodableVector;
import cfca.sadk.org.bouncycastle.asn1.ASN1Object;
import cfca.sadk.org.bouncycastle.asn1.ASN1ObjectIdentifier;
import cfca.sadk.org.bouncycastle.asn1.ASN1OctetString;
import cfca.sadk.org.bouncycastle.asn1.ASN1Primitive;
import cfca.sadk.org.bouncycastle.asn1.DERSequence;
import cfca.sadk.org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * GM0031的原文数据
 */
public class GM0031SourceData extends ASN1Object implements PKCSObjectIdentifiers {

    // 印章信息结构定义(即待签名原文)
    private SES_SealInfo sealInfo;

    // 签名时采用的签名算法
    private ASN1ObjectIdentifier signatureAlgorithm;

    // 签名执行人的(即被用来签名的)签名证书
    private ASN1OctetString cert;

    public GM0031SourceData(SES_SealInfo sealInfo, ASN1ObjectIdentifier signatureAlgorithm,
            ASN1OctetString cert) {
        this.sealInfo = sealInfo;
        this.signatureAlgorithm = signatureAlgorithm;
        this.cert = cert;
    }

    /**
     * The encoding order is sealInfo, cert, then signatureAlgorithm, which differs from the
     * constructor's parameter order; the signed bytes depend on this order.
     */
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(sealInfo);
        v.add(cert);
        v.add(signatureAlgorithm);
        return new DERSequence(v);
    }

}
