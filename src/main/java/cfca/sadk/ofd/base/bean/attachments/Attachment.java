/*
 * JAXB maps an Attachment element to this bean: its attributes become fields and its FileLoc child
 * becomes a string. FIELD access binds the fields directly, so the getters and setters play no
 * part in XML mapping.
 */
package cfca.sadk.ofd.base.bean.attachments;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 附件：ID、名称、格式、创建时间、大小（KB）以及附件文件位置。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "fileLoc" })
@XmlRootElement(name = "Attachment")
public class Attachment {

    // FileLoc inside Attachment is unqualified, as the ObjectFactory declares it.
    @XmlElement(name = "FileLoc", namespace = "", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String fileLoc;
    // ID and Name are marked required for the schema, while Format, CreationDate and Size may be
    // absent and then read as null.
    @XmlAttribute(name = "ID", required = true)
    protected BigInteger id;
    @XmlAttribute(name = "Name", required = true)
    protected String name;
    @XmlAttribute(name = "Format")
    protected String format;
    // The creation date stays the raw attribute text and is never parsed as a date.
    @XmlAttribute(name = "CreationDate")
    protected String creationDate;
    // Size is a BigDecimal, so fractional values are kept.
    @XmlAttribute(name = "Size")
    protected BigDecimal size;

    public String getFileLoc() {
        return fileLoc;
    }

    public void setFileLoc(String value) {
        this.fileLoc = value;
    }

    public BigInteger getID() {
        return id;
    }

    public void setID(BigInteger value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String value) {
        this.creationDate = value;
    }

    public BigDecimal getSize() {
        return size;
    }

    public void setSize(BigDecimal value) {
        this.size = value;
    }

}
