package com.ericsson.contractManagerRest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Base type for all ProjectCore resources with direct representation in GUI, display name, id and
 * unique identifier from external systems, a set of Contacts related to resource, a set of
 * attachments (documents) and a set of custom fields associated with the resource
 * 
 * 
 * <p>
 * Java class for coreResource complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="coreResource">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}abstractResource">
 *       &lt;sequence>
 *         &lt;element name="ExternalId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ContactId" type="{http://satv.ericsson.org/contractmanager}ID" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="DocumentId" type="{http://satv.ericsson.org/contractmanager}ID" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{http://satv.ericsson.org/contractmanager}CustomFieldValue" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="effectiveDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="expiryDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="expiryReminder" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "coreResource", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "externalId", "contactId", "documentId", "customFieldValue" })
@XmlSeeAlso({
    License.class,
    Deal.class,
    CopyrightHolder.class,
    Contract.class
})
public abstract class CoreResource
    extends AbstractResource
{

    // propOrder fixes the element order on output: ExternalId, then every ContactId, every
    // DocumentId and every CustomFieldValue.
    @XmlElement(name = "ExternalId", namespace = "http://satv.ericsson.org/contractmanager")
    protected String externalId;
    // Only ids are held here; contacts and documents are separate resources. Each list entry is
    // written as one repeated element.
    @XmlElement(name = "ContactId", namespace = "http://satv.ericsson.org/contractmanager")
    protected List<String> contactId;
    @XmlElement(name = "DocumentId", namespace = "http://satv.ericsson.org/contractmanager")
    protected List<String> documentId;
    @XmlElement(name = "CustomFieldValue", namespace = "http://satv.ericsson.org/contractmanager")
    protected List<CustomFieldValue> customFieldValue;
    // The term of a contract, deal or license, and for a contract or deal the reminder before
    // expiry.
    @XmlAttribute(name = "effectiveDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar effectiveDate;
    @XmlAttribute(name = "expiryDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar expiryDate;
    @XmlAttribute(name = "expiryReminder")
    protected BigInteger expiryReminder;

    /**
     * Gets the value of the externalId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * Sets the value of the externalId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setExternalId(String value) {
        this.externalId = value;
    }

    /**
     * Gets the value of the contactId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the contactId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getContactId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getContactId() {
        // The field stays null until first asked for. A null list and an empty one both marshal to
        // no elements.
        if (contactId == null) {
            contactId = new ArrayList<String>();
        }
        // This is the live list, so changes the caller makes become the object's own state.
        return this.contactId;
    }

    /**
     * Gets the value of the documentId property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the documentId property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getDocumentId().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link String }
     * 
     * 
     */
    public List<String> getDocumentId() {
        // Created lazily in the same way as contactId.
        if (documentId == null) {
            documentId = new ArrayList<String>();
        }
        return this.documentId;
    }

    /**
     * Gets the value of the customFieldValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the customFieldValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCustomFieldValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CustomFieldValue }
     * 
     * 
     */
    public List<CustomFieldValue> getCustomFieldValue() {
        // Created lazily in the same way as contactId.
        if (customFieldValue == null) {
            customFieldValue = new ArrayList<CustomFieldValue>();
        }
        return this.customFieldValue;
    }

    /**
     * Gets the value of the effectiveDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the value of the effectiveDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setEffectiveDate(XMLGregorianCalendar value) {
        this.effectiveDate = value;
    }

    /**
     * Gets the value of the expiryDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getExpiryDate() {
        return expiryDate;
    }

    /**
     * Sets the value of the expiryDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setExpiryDate(XMLGregorianCalendar value) {
        this.expiryDate = value;
    }

    /**
     * Gets the value of the expiryReminder property.
     * 
     * @return possible object is {@link BigInteger }
     * 
     */
    public BigInteger getExpiryReminder() {
        return expiryReminder;
    }

    /**
     * Sets the value of the expiryReminder property.
     * 
     * @param value
     *            allowed object is {@link BigInteger }
     * 
     */
    public void setExpiryReminder(BigInteger value) {
        this.expiryReminder = value;
    }

}
