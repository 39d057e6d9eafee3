/*
 * Signs a hash through a remote SVS signing service instead of a local key. initEnv must be called
 * once before any signing, because it sets the shared client environment and the static flag that
 * p1HashSign checks. p1Sign passes the instance's serviceId to p1HashSign and turns any failure
 * into a failed SignResultInfo. Responses are XML: an ErrorCode of "0" means success, and the
 * Base64 signature is then decoded.
 */
package cfca.sadk.ofd.base.util;

import cfca.org.slf4j.Logger;
import cfca.org.slf4j.LoggerFactory;
import cfca.sadk.algorithm.common.Mechanism;
import cfca.sadk.algorithm.common.PKIException;
import cfca.sadk.ofd.base.config.SignInfoConfig;
import cfca.sadk.system.Mechanisms;
import cfca.sadk.util.Base64;
import cfca.svs.api.ClientEnvironment;
import cfca.svs.api.SVSComNUBusiness;
import cfca.svs.api.util.XmlUtil;

import java.security.GeneralSecurityException;

/**
 * svs签名服务
 *
 */
public class SVSSigner extends AbstractSigner {

    private static Logger businessLog = LoggerFactory.getLogger(SVSSigner.class);

    /**
     * Static, so one initEnv call enables signing for every SVSSigner instance in the process.
     */
    private static boolean isInit = false;

    /**
     * 交易ID
     */
    private String serviceId = null;

    public SVSSigner() {

    }

    public SVSSigner(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @function 初始化环境
     */
    public static void initEnv(String svsHosts, String port, String connectTimeout) throws Exception {
        // Hosts arrive as one comma-separated string, so "hostA,hostB" gives two hosts that share
        // the same port and timeout.
        String[] svsHost = svsHosts.split(",");
        //初始化环境
        ClientEnvironment.initClientEnvironmentByParam(svsHost, port, connectTimeout, null);
        isInit = true;
    }


    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }


    /**
     * 对摘要进行签名操作
     *
     * @return 签名后的代签名
     * @throws Exception
     */
    public byte[] p1HashSign(Mechanism mechanism, String serviceId, byte[] hash) throws Exception {
        if (!isInit) {
            throw new Exception("invoke initEnv() first!");
        }

        String response = null;
        byte[] binarySignValue = null;

        SVSComNUBusiness svBusiness = new SVSComNUBusiness();

        // SM2-with-SM3 mechanisms use the SM2 call, and every other mechanism goes to the RSA call
        // with its mechanism type; the hash is always sent Base64-encoded.
        if (Mechanisms.isSM2WithSM3(mechanism)) {
            // SM2的签名
            response = svBusiness.sm2P1HashDirectSign(serviceId, Base64.encode(hash));
        } else {
            // RSA的签名
            response = svBusiness.rsaP1HashDirectSign(serviceId, Base64.encode(hash), mechanism.getMechanismType());
        }

        // An empty response string is treated as a service failure before any XML is parsed.
        if ("".equals(response)) {
            throw new GeneralSecurityException("SVS ERROR");
        }

        String errorCode = XmlUtil.getNodeText(response, "ErrorCode");
        if ("0".equals(errorCode)) {
            // 签名
            binarySignValue = Base64.decode(XmlUtil.getNodeText(response, "SignatureBase64"));
            return binarySignValue;
        } else {
            String errorMsg = XmlUtil.getNodeText(response, "ErrorDesc");
            throw new GeneralSecurityException(errorCode + ":" + errorMsg);
        }
    }


    @Override
    public SignResultInfo p1Sign(SignInfoConfig signInfo, final byte[] hash) throws PKIException {
        SignResultInfo signResult = new SignResultInfo();
        Mechanism mechanism = signInfo.getSignAlg();
        try {
            // The serviceId comes from this instance, so it must be set through the constructor or
            // setter before signing.
            byte[] binarySignValue = p1HashSign(mechanism, this.serviceId, hash);
            signResult.setSignData(binarySignValue);
            signResult.setSignResult(true);
        } catch (Exception e) {
            businessLog.error("SVSSigner.p1Sign() failed", e);
            signResult.setSignResult(false);
            signResult.setFailReason(e.getMessage());
        }

        return signResult;
    }
}
