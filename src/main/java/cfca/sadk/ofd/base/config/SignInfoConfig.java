/*
 * Collects what one signing call needs: the algorithm, a private key or device session, the
 * signing certificate and chain, an optional time-stamp client, a seal-signer key and certificate,
 * and the signer and signature-XML generator objects. It is a mutable holder with getters and
 * setters. Only the chain and signing-certificate setters check their input, and the chain setters
 * also set the signing certificate. Setting the specification can change the static SysEnv GB
 * flag, so the change reaches every later caller in the same JVM, not just this object.
 */
package cfca.sadk.ofd.base.config;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.lib.crypto.Session;
import cfca.sadk.ofd.base.common.CFCATSAClient;
import cfca.sadk.ofd.base.ext.AbstractGenSignatureXML;
import cfca.sadk.ofd.base.ext.DefaultGenerator;
import cfca.sadk.ofd.base.ofd.OFDConstants.REFERENCE_SPEC;
import cfca.sadk.ofd.base.util.AbstractSigner;
import cfca.sadk.ofd.base.util.DefaultSigner;
import cfca.sadk.ofd.util.SysEnv;
import cfca.sadk.system.SADKDebugger;
import cfca.sadk.x509.certificate.X509Cert;

import java.security.PrivateKey;
import java.security.cert.Certificate;

public class SignInfoConfig {

    /**
     * Shared by all instances and used only to log a chain that fails to parse.
     */
    private static Logger businessLog = LoggerFactory.getLogger(SignInfoConfig.class);

    /**
     * 消息签名算法标识
     */
    private Mechanism signAlg;
    /**
     * 消息签名私钥 private key.
     */
    private PrivateKey privateKey;
    /**
     * 消息签名证书 sign certificate.
     */
    private X509Cert signCert = null;
    /**
     * 消息签名证书(链) sign certificates chain.
     */
    private X509Cert[] certs = null;
    /**
     * 设备会话 crypto device session.
     */
    private Session session;
    /**
     * 时间戳申请实例 timestamps requester instance.
     */
    private CFCATSAClient tsaClient = null;
    /**
     * Exposed through isAsyn/setAsyn and printed by toString, but nothing in this class acts on
     * it.
     */
    private boolean isAsyn = false;
    /**
     * 是否为二次摘要
     */
    private boolean isSecondHash = false;

    private PrivateKey sealSignerPrivateKey;

    private X509Cert sealSignerCert;

    /**
     * Each new config gets its own DefaultSigner and DefaultGenerator instances, and the setters
     * replace them to change how signing or signature XML is done.
     */
    private AbstractSigner signer = new DefaultSigner();

    /**
     * Starts at the GB specification, so SysEnv is left untouched until setSpecification is called
     * with a GM/T value.
     */
    private int specification = REFERENCE_SPEC.GB_SPEC;
    private boolean isCertListForSeal = true;

    /**
     * Starts at 0, and this class only stores and returns it.
     */
    private int signedNum = 0;

    private AbstractGenSignatureXML xmlGenerator = new DefaultGenerator();

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Mechanism getSignAlg() {
        return signAlg;
    }

    public void setSignAlg(Mechanism signAlg) {
        this.signAlg = signAlg;
    }

    /**
     * Only the first certificate of the chain is kept. It is re-parsed into a one-element certs
     * array and also becomes the sign certificate. A certificate that cannot be parsed is refused
     * and leaves both as they were.
     */
    public void setChain(Certificate[] chain) {
        if (null == chain || chain.length < 1) {
            throw new IllegalArgumentException("certs can not be null.");
        }
        try {
            // getEncoded gives the certificate's encoded form, so any Certificate implementation
            // is turned into the library's own X509Cert type.
            X509Cert cert = new X509Cert(chain[0].getEncoded());
            this.certs = new X509Cert[1];
            this.certs[0] = cert;
            this.signCert = this.certs[0];
        } catch (Exception e) {
            // The error is logged here and then rethrown wrapped, so callers see an
            // IllegalArgumentException with the parse failure as its cause.
            businessLog.error("parse chain failed:", e);
            throw new IllegalArgumentException("parse chain failed", e);
        }
    }

    /**
     * The caller's array is stored as is, not copied, so later changes to its elements show
     * through getCerts; its first element becomes the signing certificate.
     */
    public void setChain(X509Cert[] chain) {
        if (null == chain || chain.length < 1) {
            throw new IllegalArgumentException("certs can not be null.");
        }
        this.certs = chain;
        this.signCert = this.certs[0];
    }

    /**
     * Replaces only the signing certificate and leaves certs unchanged. Both setChain overloads
     * overwrite signCert, so call this after setChain when the signing certificate should differ
     * from the first chain entry.
     */
    public void setSignCert(X509Cert signCert) {
        if (null == signCert) {
            throw new IllegalArgumentException("signCert can not be null.");
        }
        this.signCert = signCert;
    }

    public X509Cert getSignCert() {
        return signCert;
    }

    public X509Cert[] getCerts() {
        return certs;
    }

    public CFCATSAClient getTsaClient() {
        return tsaClient;
    }

    public void setTsaClient(CFCATSAClient tsaClient) {
        this.tsaClient = tsaClient;
    }

    public boolean isSecondHash() {
        return isSecondHash;
    }

    public void setSecondHash(boolean isSecondHash) {
        this.isSecondHash = isSecondHash;
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Shows only the algorithm, key, certificates, session and the two flags; the time-stamp
        // client, seal-signer fields, signer and specification are left out.
        buffer.append("SignInfoConfig>>>>>>Running");
        buffer.append("\n signAlg: ");
        buffer.append(SADKDebugger.dump(this.signAlg));
        buffer.append("\n PrivateKey: ");
        buffer.append(SADKDebugger.dump(this.privateKey));
        buffer.append("\n signCert: ");
        buffer.append(SADKDebugger.dump(this.signCert));
        buffer.append("\n signCerts: ");
        buffer.append(SADKDebugger.dump(this.certs));
        buffer.append("\n session: ");
        buffer.append(SADKDebugger.dump(this.session));
        buffer.append("\n isAsyn: ");
        buffer.append(this.isAsyn);
        buffer.append("\n isSecondHash: ");
        buffer.append(this.isSecondHash);
        return buffer.toString();
    }

    public boolean isAsyn() {
        return isAsyn;
    }

    public void setAsyn(boolean isAsyn) {
        this.isAsyn = isAsyn;
    }

    public PrivateKey getSealSignerPrivateKey() {
        return sealSignerPrivateKey;
    }

    public void setSealSignerPrivateKey(PrivateKey sealSignerPrivateKey) {
        this.sealSignerPrivateKey = sealSignerPrivateKey;
    }

    public X509Cert getSealSignerCert() {
        return sealSignerCert;
    }

    public void setSealSignerCert(X509Cert sealSignerCert) {
        this.sealSignerCert = sealSignerCert;
    }

    public AbstractSigner getSigner() {
        return signer;
    }

    public void setSigner(AbstractSigner signer) {
        this.signer = signer;
    }

    public int getSpecification() {
        return specification;
    }

    /**
     * The GM/T values 1 and 2 switch the GB type off through the static SysEnv; -1 follows the
     * SysEnv flags. Setting 3 or 4 afterwards does not switch it back on.
     */
    public void setSpecification(int specification) {
        this.specification = specification;
        if (specification == REFERENCE_SPEC.GM0031_SPEC || specification == REFERENCE_SPEC.ANKE_SPEC) {//说明是GM/T 的规范
            SysEnv.setGBType(false);
        }
    }

    public int getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(int signedNum) {
        this.signedNum = signedNum;
    }

    public AbstractGenSignatureXML getXmlGenerator() {
        return xmlGenerator;
    }

    public void setXmlGenerator(AbstractGenSignatureXML xmlGenerator) {
        this.xmlGenerator = xmlGenerator;
    }

    public boolean isCertListForSeal() {
        return isCertListForSeal;
    }

    public void setCertListForSeal(boolean certListForSeal) {
        isCertListForSeal = certListForSeal;
    }
}
