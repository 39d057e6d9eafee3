package cfca.sadk.ofd.base.bean.pageAnnot;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "area" })
@XmlRootElement(name = "Clip")
public class Clip {

	// namespace = "" overrides the package namespace, so Area is read and written with no
	// namespace. An Area element in the package namespace would not bind here, leaving area null.
	@XmlElement(name = "Area", namespace = "", required = true)
	protected Area area;

	/**
	 * Gets the value of the area property.
	 * 
	 * @return possible object is {@link Clip.Area }
	 * 
	 */
	public Area getArea() {
		return area;
	}

	/**
	 * Sets the value of the area property.
	 * 
	 * @param value allowed object is {@link Clip.Area }
	 * 
	 */
	public void setArea(Area value) {
		this.area = value;
	}

	// Has no XmlRootElement, so Area can only appear nested inside Clip.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "path" })
	public static class Area {

		@XmlElement(name = "Path", required = true)
		protected Path path;

		/**
		 * Gets the value of the path property.
		 * 
		 * @return possible object is {@link Path }
		 * 
		 */
		public Path getPath() {
			return path;
		}

		/**
		 * Sets the value of the path property.
		 * 
		 * @param value allowed object is {@link Path }
		 * 
		 */
		public void setPath(Path value) {
			this.path = value;
		}

	}

}
