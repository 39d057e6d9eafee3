/*
 * Holds everything needed to make an electronic seal: identity and name, seal type, validity
 * dates, signing algorithm, appearance image, the signer's private key and certificate, the
 * certificate list and the encoding specification. Each field is set through its setter and read
 * back unchanged, with two couplings. setPictureData also fills pictureType from the image bytes.
 * setCertList(boolean) records that it ran, so a caller can tell an explicit false from the
 * default. The nested PictureType and SealType interfaces hold the string and int constants these
 * fields take.
 */
package cfca.sadk.ofd.base.seal;

import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.ofd.base.common.ImageUtil;
import cfca.sadk.x509.certificate.X509Cert;

import java.security.PrivateKey;
import java.util.Date;

/**
 * 印章信息类
 */
public class SealInfo {

    /**
     * 印章编号
     */
    private String esID;
    /**
     * 签章类型 参考SealType
     */
    private int sealType = SealType.CONTRACT;
    /**
     * 签章名称
     */
    private String sealName;
    /**
     * 签章人证书列表
     */
    private X509Cert[] certList;
    /**
     * 签章有效起始日期
     */
    private Date validStart;
    /**
     * 签章有效终止日期
     */
    private Date validEnd;
    /**
     * 签名算法
     */
    private Mechanism signAlg;
    /**
     * 签章外观图片类型 参考PictureType
     */
    private String pictureType;
    /**
     * 签章外观
     */
    private byte[] pictureData;
    /**
     * 签章者密钥
     */
    private PrivateKey sealSignerPrivateKey;
    /**
     * 签章者证书
     */
    private X509Cert sealSignerCert;
    /**
     * 电子印章数据编码规范
     */
    private int specification = -1;
    /**
     * 制作电子印章时是否使用证书列表
     * <p>
     * 若isCertList为true，则电子印章数据结构中的Cert字段采用CertList结构
     * 若isCertList为false，则电子印章数据结构中的Cert字段采用Cert结构
     */
    private boolean isCertList = false;

    /**
     * 标识符，用来标识是否调用了setCertList(boolean isCertList)方法
     */
    private boolean invokeSetCertList = false;

    /**
     * 印章编号，每一个印章对应的id
     */
    public String getEsID() {
        return esID;
    }

    /**
     * 印章编号，每一个印章对应的id
     */
    public void setEsID(String esID) {
        this.esID = esID;
    }

    /**
     * 签章类型 参考SealType
     */
    public int getSealType() {
        // Returns SealType.CONTRACT (4) when setSealType is never called; setSealType stores any
        // int without checking it against SealType.
        return sealType;
    }

    /**
     * 签章类型 参考SealType
     */
    public void setSealType(int sealType) {
        this.sealType = sealType;
    }

    /**
     * 签章名称
     */
    public String getSealName() {
        return sealName;
    }

    /**
     * 签章名称
     */
    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    /**
     * 签章人证书列表
     */
    public X509Cert[] getCertList() {
        // Returns the stored array itself, so changes a caller makes to its elements are seen by
        // this object.
        return certList;
    }

    /**
     * 签章人证书列表
     */
    public void setCertList(X509Cert[] certList) {
        // This overload takes the certificate array; the boolean overload below sets the
        // list-or-single choice, so passing an array here leaves isCertList as it was.
        this.certList = certList;
    }

    /**
     * 签章有效起始日期
     */
    public Date getValidStart() {
        return validStart;
    }

    /**
     * 签章有效起始日期
     */
    public void setValidStart(Date validStart) {
        this.validStart = validStart;
    }

    /**
     * 签章有效终止日期
     */
    public Date getValidEnd() {
        return validEnd;
    }

    /**
     * 签章有效终止日期
     */
    public void setValidEnd(Date validEnd) {
        this.validEnd = validEnd;
    }

    /**
     * 签名算法
     */
    public Mechanism getSignAlg() {
        return signAlg;
    }

    /**
     * 签名算法
     */
    public void setSignAlg(Mechanism signAlg) {
        this.signAlg = signAlg;
    }

    /**
     * 签章外观图片类型 参考PictureType
     */
    public String getPictureType() {
        return pictureType;
    }

    /**
     * 签章外观图片类型 参考PictureType
     */
    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    /**
     * 签章外观
     */
    public byte[] getPictureData() {
        return pictureData;
    }

    /**
     * 签章外观
     */
    public void setPictureData(byte[] pictureData) {
        this.pictureData = pictureData;
        // The type is derived from the bytes through ImageUtil.getImageType and overwrites any
        // earlier setPictureType, so a type set before this call is lost; call setPictureType
        // afterwards to override it.
        this.pictureType = ImageUtil.getImageType(pictureData);
    }

    /**
     * 签章者密钥
     */
    public PrivateKey getSealSignerPrivateKey() {
        return sealSignerPrivateKey;
    }

    /**
     * 签章者密钥
     */
    public void setSealSignerPrivateKey(PrivateKey sealSignerPrivateKey) {
        this.sealSignerPrivateKey = sealSignerPrivateKey;
    }

    /**
     * 签章者证书
     */
    public X509Cert getSealSignerCert() {
        return sealSignerCert;
    }

    /**
     * 签章者证书
     */
    public void setSealSignerCert(X509Cert sealSignerCert) {
        this.sealSignerCert = sealSignerCert;
    }

    /**
     * 电子印章数据编码规范
     */
    public int getSpecification() {
        // Returns -1 when setSpecification was never called.
        return specification;
    }

    /**
     * 电子印章数据编码规范
     */
    public void setSpecification(int specification) {
        this.specification = specification;
    }

    /**
     * 制作电子印章时是否使用证书列表
     * <p>
     * 若isCertList为true，则电子印章数据结构中的Cert字段采用CertList结构
     * 若isCertList为false，则电子印章数据结构中的Cert字段采用Cert结构
     */
    public boolean isCertList() {
        return isCertList;
    }

    /**
     * 制作电子印章时是否使用证书列表
     * <p>
     * 若isCertList为true，则电子印章数据结构中的Cert字段采用CertList结构
     * 若isCertList为false，则电子印章数据结构中的Cert字段采用Cert结构
     */
    public void setCertList(boolean isCertList) {
        this.isCertList = isCertList;
        // Marks the call even when isCertList is false, so isInvokeSetCertList becomes true and
        // stays true; nothing here resets it.
        invokeSetCertList = true;
    }

    /**
     * 判断是否调用了setCertList(boolean isCertList)方法
     */
    public boolean isInvokeSetCertList() {
        // True once setCertList(boolean) has run at least once, letting a caller tell an explicit
        // false from the field's default false.
        return invokeSetCertList;
    }

    /**
     * 印章图片类型接口
     */
    public interface PictureType {
        /**
         * Upper-case names compared as strings; setPictureType accepts any String, not only these.
         */
        String PNG = "PNG";
        String JPG = "JPG";
        String BMP = "BMP";
        String GIF = "GIF";
    }

    /**
     * 制章印章类型枚举
     */
    public interface SealType {
        /**
         * Values 1 through 5; CONTRACT (4) is the default of sealType.
         */
        int COMPANY = 1;

        int FINANCE = 2;

        int TAX = 3;

        int CONTRACT = 4;

        int CORPORATION = 5;
    }
}
