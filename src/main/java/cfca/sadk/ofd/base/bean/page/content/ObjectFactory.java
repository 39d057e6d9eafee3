/*
 * Acts as the JAXB registry for the page-content beans, returning fresh empty Page, Area, Content,
 * Layer, PathObject, TextObject, TextCode, FillColor and StrokeColor objects. PhysicalBox and
 * AbbreviatedData are plain string elements with no class of their own. Two @XmlElementDecl
 * methods therefore wrap a string in a JAXBElement under a fixed qualified name, so it can be
 * marshalled or unmarshalled on its own.
 */
package cfca.sadk.ofd.base.bean.page.content;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java Classcont 页面内容对象工厂类
 *
 *
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _PhysicalBox_QNAME = new QName("http://www.ofdspec.org", "PhysicalBox");
    private final static QName _AbbreviatedData_QNAME = new QName("http://www.ofdspec.org", "AbbreviatedData");

    /**
     * 创建层
     *
     * @return
     */
    public Layer createLayer() {
        // The new Layer's object list starts null and is created on first get, so callers need no
        // setup.
        return new Layer();
    }

    /**
     * 创建图形对象
     *
     * @return
     */
    public PathObject createPathObject() {
        return new PathObject();
    }

    /**
     * 填充颜色信息
     *
     * @return
     */
    public FillColor createFillColor() {
        return new FillColor();
    }

    /**
     * 描边颜色信息
     *
     * @return
     */
    public StrokeColor createStrokeColor() {
        return new StrokeColor();
    }

    /**
     * 创建文本对象
     *
     * @return
     */
    public TextObject createTextObject() {
        return new TextObject();
    }

    /**
     * 创建实际绘制字形索引
     *
     * @return
     */
    public TextCode createTextCode() {
        return new TextCode();
    }

    /**
     * 页对象
     *
     * @return
     */
    public Page createPage() {
        return new Page();
    }

    /**
     * 创建区域
     *
     * @return
     */
    public Area createArea() {
        return new Area();
    }

    /**
     * 创建页内容
     *
     * @return
     */
    public Content createContent() {
        return new Content();
    }

    /**
     * <p>
     * 计算出的实际物理边框范围，相对于页面区域，单位为mm
     * </p>
     *
     * @param value
     * @return
     */
    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "PhysicalBox")
    public JAXBElement<String> createPhysicalBox(String value) {
        // Null scope makes this a global declaration; the box text is kept exactly as given, with
        // no parsing.
        return new JAXBElement<String>(_PhysicalBox_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "http://www.ofdspec.org", name = "AbbreviatedData")
    public JAXBElement<String> createAbbreviatedData(String value) {
        // Same wrapping as PhysicalBox, under the AbbreviatedData name.
        return new JAXBElement<String>(_AbbreviatedData_QNAME, String.class, null, value);
    }
}
