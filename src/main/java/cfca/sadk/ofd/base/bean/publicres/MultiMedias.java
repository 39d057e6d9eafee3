package cfca.sadk.ofd.base.bean.publicres;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "multiMedia" })
@XmlRootElement(name = "MultiMedias")
public class MultiMedias {

	// A single MultiMedia child, not a list. A missing element leaves it null.
	@XmlElement(name = "MultiMedia", required = true)
	protected MultiMedia multiMedia;

	/**
	 * Gets the value of the multiMedia property.
	 * 
	 * @return possible object is {@link MultiMedia }
	 * 
	 */
	public MultiMedia getMultiMedia() {
		return multiMedia;
	}

	/**
	 * Sets the value of the multiMedia property.
	 * 
	 * @param value allowed object is {@link MultiMedia }
	 * 
	 */
	public void setMultiMedia(MultiMedia value) {
		this.multiMedia = value;
	}

}
