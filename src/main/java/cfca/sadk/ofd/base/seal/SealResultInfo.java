package cfca.sadk.ofd.base.seal;

/**
 * Outcome of signing. signStatus stays false until it is set; signedData is the signed OFD, and in
 * two-step signing hashData is the digest that the outside signer signs.
 */
public class SealResultInfo {
    private boolean signStatus = false;
    private String failReason;
    private String signID;
    private byte[] signedData;
    private byte[] hashData;
    private int signedNum;

    public boolean isSignStatus() {
        return signStatus;
    }

    public void setSignStatus(boolean signStatus) {
        this.signStatus = signStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getSignID() {
        return signID;
    }

    public void setSignID(String signID) {
        this.signID = signID;
    }

    public byte[] getSignedData() {
        return signedData;
    }

    public void setSignedData(byte[] signedData) {
        this.signedData = signedData;
    }

    public byte[] getHashData() {
        return hashData;
    }

    public void setHashData(byte[] hashData) {
        this.hashData = hashData;
    }

    public int getSignedNum() {
        return signedNum;
    }

    public void setSignedNum(int signedNum) {
        this.signedNum = signedNum;
    }

}
