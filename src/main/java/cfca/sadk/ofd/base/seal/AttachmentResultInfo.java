/*
 * Carries the result of adding attachments: a success flag that starts false, the reason for any
 * failure, the document bytes after the attachments were added and the list of attachments that
 * were added, each read and set through plain accessors.
 */
package cfca.sadk.ofd.base.seal;

import cfca.sadk.ofd.base.bean.attachments.AttachmentWithData;

import java.util.List;

/**
 * 添加附件描述类。
 */
public class AttachmentResultInfo {

    /**
     * 是否成功添加附件。
     */
    private boolean sucess = false;

    /**
     * 附件添加失败原因。
     */
    private String failReason;

    /**
     * 添加附件后的数据。
     */
    private byte[] addedData;

    /**
     * 添加的附件List。
     */
    private List<AttachmentWithData> attachmentList;

    public boolean isSucess() {
        return sucess;
    }

    public void setSucess(boolean sucess) {
        this.sucess = sucess;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public byte[] getAddedData() {
        return addedData;
    }

    /**
     * Keeps the array reference passed in; later changes to that array show through the getter.
     */
    public void setAddedData(byte[] addedData) {
        this.addedData = addedData;
    }

    public List<AttachmentWithData> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(List<AttachmentWithData> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
