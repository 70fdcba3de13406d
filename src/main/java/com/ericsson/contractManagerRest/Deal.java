package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * An agreemnt of the Business side, holding the business entites - Entitlement Call
 * 
 * 
 * <p>
 * Java class for deal complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="deal">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}coreResource">
 *       &lt;attribute name="ContractId" type="{http://satv.ericsson.org/contractmanager}ID" />
 *       &lt;attribute name="CreationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deal", namespace = "http://satv.ericsson.org/contractmanager")
public class Deal
    extends CoreResource
{

    /**
     * This holds the id of the related Contract as a plain string, and this class does not check
     * it.
     */
    @XmlAttribute(name = "ContractId")
    protected String contractId;
    /**
     * This is separate from Contract's creationDate, since each resource carries its own. It is
     * marshalled as xs:dateTime with whatever timezone the calendar holds, if any.
     */
    @XmlAttribute(name = "CreationDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar creationDate;

    /**
     * Gets the value of the contractId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getContractId() {
        return contractId;
    }

    /**
     * Sets the value of the contractId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setContractId(String value) {
        this.contractId = value;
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
