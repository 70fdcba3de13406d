package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Base type for ProjectCore resources that are dependent on other resources (dependant on None or
 * another resources)
 * 
 * 
 * <p>
 * Java class for dependentResource complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="dependentResource">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}abstractResource">
 *       &lt;attribute name="TargetClass" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependentResource", namespace = "http://satv.ericsson.org/contractmanager")
@XmlSeeAlso({
    // Lets a JAXB context built from this abstract type also bind CustomField, Document and
    // Contact.
    CustomField.class,
    Document.class,
    Contact.class
})
public abstract class DependentResource
    extends AbstractResource
{

    // On unmarshal, CollapsedStringAdapter trims the ends and turns inner whitespace runs into one
    // space, so "  a \n b " becomes "a b". The setter stores its argument exactly as given.
    @XmlAttribute(name = "TargetClass", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String targetClass;

    /**
     * Gets the value of the targetClass property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getTargetClass() {
        return targetClass;
    }

    /**
     * Sets the value of the targetClass property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setTargetClass(String value) {
        this.targetClass = value;
    }

}
