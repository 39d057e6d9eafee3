package cfca.sadk.ofd.base.bean.tpls;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access binds the layer field directly, and the accessors are bypassed.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "layer" })
@XmlRootElement(name = "Content")
public class Content {

	// Required is not checked when reading, so a document without Layer yields a null layer.
	@XmlElement(name = "Layer", required = true)
	protected Layer layer;

	/**
	 * 获取layer属性的值。
	 * 
	 * @return possible object is {@link Layer }
	 * 
	 */
	public Layer getLayer() {
		return layer;
	}

	/**
	 * 设置layer属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Layer }
	 * 
	 */
	public void setLayer(Layer value) {
		this.layer = value;
	}

}
