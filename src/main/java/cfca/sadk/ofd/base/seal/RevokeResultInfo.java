/*
 * Mutable holder for a revocation outcome: a status flag, a failure reason, a signature ID and a
 * byte array. The array is stored and returned by reference.
 */
package cfca.sadk.ofd.base.seal;

public class RevokeResultInfo {
    /**
     * A fresh instance reports a failed revocation until the status is set to true.
     */
    private boolean revokeStatus = false;
    private String failReason;
    private String signID;
    private byte[] revokedData;

    public boolean isRevokeStatus() {
        return revokeStatus;
    }

    public void setRevokeStatus(boolean revokeStatus) {
        this.revokeStatus = revokeStatus;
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

    public byte[] getRevokedData() {
        return revokedData;
    }

    public void setRevokedData(byte[] revokedData) {
        this.revokedData = revokedData;
    }

}
