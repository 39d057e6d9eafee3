package cfca.sadk.ofd.base.bean.annot;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java element interface
 * generated in the cfca.sadk.ofd.base.bean.annot package.
 * <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups.  Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: cfca.sadk.ofd.base.bean.annot
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PageAnnot }
     * 
     */
    public PageAnnot createPageAnnot() {
        // Each factory method only calls the no-argument constructor, so every field of the
        // returned object is null or empty. A JAXB context for this package finds its classes
        // through this registry.
        return new PageAnnot();
    }

    /**
     * Create an instance of {@link Annot }
     * 
     */
    public Annot createAnnot() {
        return new Annot();
    }

    /**
     * Create an instance of {@link Parameters }
     * 
     */
    public Parameters createParameters() {
        return new Parameters();
    }

    /**
     * Create an instance of {@link Parameter }
     * 
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link Appearance }
     * 
     */
    public Appearance createAppearance() {
        return new Appearance();
    }

}
