/**
 * Puts the resource classes' XML elements in that same namespace, qualified; attributes stay
 * unqualified.
 */
@XmlSchema(namespace = "http://www.ofdspec.org", elementFormDefault = XmlNsForm.QUALIFIED)
package cfca.sadk.ofd.base.bean.publicres;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
