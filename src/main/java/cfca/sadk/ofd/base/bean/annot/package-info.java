/**
 * Puts every element mapped in this package under this namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.ofdspec.org/2016", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.annot;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
