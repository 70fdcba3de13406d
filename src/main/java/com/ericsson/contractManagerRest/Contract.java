package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A legal contract between the owner assets and a copyright holder, containing the set, role and
 * project
 * 
 * 
 * <p>
 * Java class for contract complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="contract">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}coreResource">
 *       &lt;attribute name="CopyrightHolderId" type="{http://satv.ericsson.org/contractmanager}ID" />
 *       &lt;attribute name="CreationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contract", namespace = "http://satv.ericsson.org/contractmanager")
public class Contract
    extends CoreResource
{

    @XmlAttribute(name = "CopyrightHolderId")
    protected String copyrightHolderId;
    /**
     * This is marshalled as xs:dateTime. The calendar keeps the timezone the input carried, or
     * leaves it undefined, so values from different sources may not compare directly.
     */
    @XmlAttribute(name = "CreationDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationDate;

    /**
     * Gets the value of the copyrightHolderId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCopyrightHolderId() {
        return copyrightHolderId;
    }

    /**
     * Sets the value of the copyrightHolderId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCopyrightHolderId(String value) {
        this.copyrightHolderId = value;
    }

    /**
     * Gets the value of the creationDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getCreationDate() {
        return creationDate;
    }

    /**
     * Sets the value of the creationDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setCreationDate(XMLGregorianCalendar value) {
        this.creationDate = value;
    }

}
