package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An entity (Copyright Holder) whose work is under protection of a legal contract
 * 
 * 
 * <p>
 * Java class for copyrightHolder complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="copyrightHolder">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}coreResource">
 *       &lt;sequence>
 *         &lt;element name="Address" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Affiliation" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyrightHolder", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "address" })
public class CopyrightHolder
    extends CoreResource
{

    // This is marked required here, so a schema generated from this class makes Address mandatory.
    // It is the only propOrder entry and is written after the elements inherited from
    // CoreResource.
    @XmlElement(name = "Address", namespace = "http://satv.ericsson.org/contractmanager", required = true)
    protected String address;
    // This is a required attribute, but as with the others, unmarshalling without a schema leaves
    // it null when it is absent.
    @XmlAttribute(name = "Affiliation", required = true)
    protected String affiliation;

    /**
     * Gets the value of the address property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAddress() {
        return address;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAddress(String value) {
        this.address = value;
    }

    /**
     * Gets the value of the affiliation property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAffiliation() {
        return affiliation;
    }

    /**
     * Sets the value of the affiliation property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAffiliation(String value) {
        this.affiliation = value;
    }

}
