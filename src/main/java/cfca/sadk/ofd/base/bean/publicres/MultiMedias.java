package cfca.sadk.ofd.base.bean.publicres;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "multiMedia" })
@XmlRootElement(name = "MultiMedias")
public class MultiMedias {

	// Every MultiMedia child, in document order.
	@XmlElement(name = "MultiMedia", required = true)
	protected List<MultiMedia> multiMedia;

	/**
	 * Gets the value of the multiMedia property.
	 * 
	 * @return the live list of {@link MultiMedia } objects
	 * 
	 */
	public List<MultiMedia> getMultiMedia() {
		if (multiMedia == null) {
			multiMedia = new ArrayList<MultiMedia>();
		}
		return multiMedia;
	}

	/**
	 * Sets the value of the multiMedia property.
	 * 
	 * @param value the list of {@link MultiMedia } objects
	 * 
	 */
	public void setMultiMedia(List<MultiMedia> value) {
		this.multiMedia = value;
	}

}
