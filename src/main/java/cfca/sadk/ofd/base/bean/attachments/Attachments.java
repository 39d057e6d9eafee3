/*
 * JAXB maps the Attachments root to a list of its Attachment children.
 */
package cfca.sadk.ofd.base.bean.attachments;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 附件列表 Attachments.xml
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attachment" })
@XmlRootElement(name = "Attachments")
public class Attachments {

    @XmlElement(name = "Attachment")
    protected List<Attachment> attachment;

    // The getter creates the list on first use, so it never returns null. Callers add to the
    // returned live list, and after setAttachment(null) the next call starts a new empty list.
    public List<Attachment> getAttachment() {
        if (attachment == null) {
            attachment = new ArrayList<Attachment>();
        }
        return this.attachment;
    }

    public void setAttachment(List<Attachment> value) {
        this.attachment = value;
    }

}
