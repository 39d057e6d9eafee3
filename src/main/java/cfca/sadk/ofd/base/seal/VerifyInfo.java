/*
 * Describes one verified signature: the name of its signature XML, the signer certificate, the
 * parsed SESeal, the signing time, the algorithm name and the signature data. SealVerifyResult
 * keeps instances of it as the values of its map.
 */
package cfca.sadk.ofd.base.seal;

import cfca.sadk.ofd.base.asn1.SESeal;
import cfca.sadk.x509.certificate.X509Cert;

import java.util.Date;

/**
 * 验证签章信息类
 */
public class VerifyInfo {

    /**
     * 签章xml名称
     */
    private String signatureName;

    /**
     * 签章证书
     */
    private X509Cert x509Cert;

    /**
     * 印章全部信息，包括印章类型
     */
    private SESeal seal;

    /**
     * 签章时间
     */
    private Date signTime;

    /**
     * 签名算法
     */
    private String signAlg;

    /**
     * 签名数据
     */
    private byte[] signatureListData = null;

    /**
     * 签章xml名称
     */
    public String getSignatureName() {
        return signatureName;
    }

    /**
     * 签章xml名称
     */
    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    /**
     * 签章证书
     */
    public X509Cert getX509Cert() {
        return x509Cert;
    }

    /**
     * 签章证书
     */
    public void setX509Cert(X509Cert x509Cert) {
        this.x509Cert = x509Cert;
    }

    /**
     * 获取印章全部信息，包括印章类型
     */
    public SESeal getSeal() {
        // The whole SESeal is kept, so details such as the seal type are read from it rather than
        // stored separately.
        return seal;
    }

    /**
     * 设置印章全部信息，包括印章类型
     */
    public void setSeal(SESeal seal) {
        this.seal = seal;
    }

    /**
     * 签章时间
     */
    public Date getSignTime() {
        return signTime;
    }

    /**
     * 签章时间
     */
    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }

    /**
     * 签名算法
     */
    public String getSignAlg() {
        // A plain String here, unlike the Mechanism used for signing in SealInfo.
        return signAlg;
    }

    /**
     * 签名算法
     */
    public void setSignAlg(String signAlg) {
        this.signAlg = signAlg;
    }

    /**
     * 签名数据
     */
    public byte[] getSignatureListData() {
        // Returns null until setSignatureListData is called.
        return signatureListData;
    }

    /**
     * 签名数据
     */
    public void setSignatureListData(byte[] signatureListData) {
        this.signatureListData = signatureListData;
    }
}
