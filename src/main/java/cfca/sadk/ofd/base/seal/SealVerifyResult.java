/*
 * Collects the outcome of checking an electronic seal: an overall verdict that starts false, a
 * failure reason and type, the uncovered data, the signing time and a map of per-signature
 * VerifyInfo records, all filled through setters.
 */
package cfca.sadk.ofd.base.seal;

import java.util.Date;
import java.util.HashMap;

/**
 * 验证电子印章结果类
 */
public class SealVerifyResult {

    /**
     * 验证结果
     */
    private boolean verifyResult = false;

    /**
     * 不匹配原因
     */
    private String failReason = null;

    /**
     * 不匹配类别
     **/
    private int failType;

    /**
     * 非覆盖区域数据
     */
    private byte[] unCoverageData = null;

    /**
     * 验证每个印章信息结果
     */
    private HashMap<String, VerifyInfo> verifyInfoMap = new HashMap<>();

    /**
     * 签名时间
     */
    private Date signTime = null;

    /**
     * 验证电子印章结果
     */
    public boolean getVerifyResult() {
        // Stays false until setVerifyResult(true) is called, so an unfinished check reads as
        // failed.
        return verifyResult;
    }

    /**
     * 验证电子印章结果
     */
    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    /**
     * 不匹配原因
     */
    public String getFailReason() {
        return failReason;
    }

    /**
     * 不匹配原因
     */
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * 不匹配类别
     **/
    public int getFailType() {
        // Returns 0 when setFailType was never called.
        return failType;
    }

    /**
     * 不匹配类别
     **/
    public void setFailType(int failType) {
        this.failType = failType;
    }

    /**
     * 验证每个印章信息结果
     */
    public HashMap<String, VerifyInfo> getVerifyInfos() {
        // Returns the live map rather than a copy, so entries a caller puts in it are kept in this
        // result.
        return verifyInfoMap;
    }

    /**
     * 验证每个印章信息结果
     */
    public void setVerifyInfos(HashMap<String, VerifyInfo> verifyInfos) {
        // Replaces the whole map; passing null makes getVerifyInfos return null afterwards.
        this.verifyInfoMap = verifyInfos;
    }

    /**
     * 非覆盖区域数据
     */
    public byte[] getUnCoverageData() {
        return unCoverageData;
    }

    /**
     * 非覆盖区域数据
     */
    public void setUnCoverageData(byte[] unCoverageData) {
        this.unCoverageData = unCoverageData;
    }

    /**
     * 签名时间
     */
    public Date getSignTime() {
        return signTime;
    }

    /**
     * 签名时间
     */
    public void setSignTime(Date signTime) {
        this.signTime = signTime;
    }
}
