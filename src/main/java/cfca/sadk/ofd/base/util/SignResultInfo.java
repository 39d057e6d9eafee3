/*
 * A plain holder read and written only through its getters and setters. Nothing ties the three
 * fields together, so a caller must check isSignResult before trusting signData or failReason.
 */
package cfca.sadk.ofd.base.util;

/**
 * Outcome of a signer: the signature value, or the reason it failed.
 */
public class SignResultInfo {
    /**
     * Starts false, so an instance whose flag is never set reads as a failed signing.
     */
    private boolean signResult = false;
    private String failReason;
    private byte[] signData;

    public boolean isSignResult() {
        return signResult;
    }

    public void setSignResult(boolean signResult) {
        this.signResult = signResult;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public byte[] getSignData() {
        return signData;
    }

    public void setSignData(byte[] signData) {
        this.signData = signData;
    }

}
