/**
 * Puts every element of these resource bindings, nested ones included, in the ofdspec.org
 * namespace.
 */
@XmlSchema(namespace = "http://www.ofdspec.org", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.documentres;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
