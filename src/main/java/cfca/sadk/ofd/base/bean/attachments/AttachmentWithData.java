/*
 * An attachment's metadata and its file bytes travel together here.
 */
package cfca.sadk.ofd.base.bean.attachments;

import javax.xml.bind.annotation.XmlTransient;

/**
 * 附件信息及附件数据；size 以字节计。
 */
public class AttachmentWithData extends Attachment {

    /**
     * XmlTransient keeps the bytes out of any XML written for this bean.
     */
    @XmlTransient
    protected byte[] attachmentData;

    public byte[] getAttachmentData() {
        return attachmentData;
    }

    public void setAttachmentData(byte[] attachmentData) {
        this.attachmentData = attachmentData;
    }

}
