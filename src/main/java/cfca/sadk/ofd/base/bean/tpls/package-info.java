/**
 * Maps this package's JAXB classes to one schema namespace, qualifying every local element.
 */
@XmlSchema(namespace = "http://www.ofdspec.org/2016", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.tpls;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
