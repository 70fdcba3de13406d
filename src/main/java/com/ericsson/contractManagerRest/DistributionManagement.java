package com.ericsson.contractManagerRest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A template for a template types, focusing on the distribution part. For sake of keeping the
 * information together, the license-specific attributes are mentioned along with Asset Enhancement
 * and Customer related.
 * 
 * 
 * <p>
 * Java class for distributionManagement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="distributionManagement">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}abstractResource">
 *       &lt;sequence>
 *         &lt;element ref="{http://satv.ericsson.org/contractmanager}CustomFieldValue" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="mediaType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="mediaTypeCreate" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="metaFormat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="metaFormatCreate" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="deliveryMethod" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="deliveryMethodCreate" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="dueDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="deliveryDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="returnDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="ownership" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="ownershipCreate" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="cost" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "distributionManagement", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "customFieldValue" })
// A license detail holds it by its own type, so in JSON it carries no "@type".
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class DistributionManagement extends AbstractResource {

    // This is the only child element and so the only propOrder entry; every other property is an
    // attribute. It stays null until getCustomFieldValue is called or the input holds
    // CustomFieldValue elements.
    @XmlElement(name = "CustomFieldValue", namespace = "http://satv.ericsson.org/contractmanager")
    protected List<CustomFieldValue> customFieldValue;
    // Each String value has a Boolean Create companion: mediaTypeCreate, metaFormatCreate,
    // deliveryMethodCreate and ownershipCreate. The two are stored independently, and nothing in
    // this class ties one to the other.
    @XmlAttribute(name = "mediaType")
    protected String mediaType;
    // The Create flags are Boolean wrappers: null means the attribute was absent, which differs
    // from false. isMediaTypeCreate and the other Create getters return that null as is.
    @XmlAttribute(name = "mediaTypeCreate")
    protected Boolean mediaTypeCreate;
    @XmlAttribute(name = "metaFormat")
    protected String metaFormat;
    @XmlAttribute(name = "metaFormatCreate")
    protected Boolean metaFormatCreate;
    @XmlAttribute(name = "deliveryMethod")
    protected String deliveryMethod;
    @XmlAttribute(name = "deliveryMethodCreate")
    protected Boolean deliveryMethodCreate;
    // dueDate, deliveryDate and returnDate are three independent xs:dateTime attributes. This
    // class imposes no order among them, and each may lack a timezone.
    @XmlAttribute(name = "dueDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar dueDate;
    @XmlAttribute(name = "deliveryDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar deliveryDate;
    @XmlAttribute(name = "returnDate")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar returnDate;
    @XmlAttribute(name = "ownership")
    protected String ownership;
    @XmlAttribute(name = "ownershipCreate")
    protected Boolean ownershipCreate;
    // xs:float maps to a 32-bit Float, so amounts are not exact in decimal; 0.1 is held as about
    // 0.100000001. The field is null when the attribute is absent.
    @XmlAttribute(name = "cost")
    protected Float cost;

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
        // The list is created lazily. A null list and an empty one both marshal to no elements.
        if (customFieldValue == null) {
            customFieldValue = new ArrayList<CustomFieldValue>();
        }
        // This is the live list, so the caller's additions are marshalled with this object.
        return this.customFieldValue;
    }

    /**
     * Gets the value of the mediaType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Sets the value of the mediaType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setMediaType(String value) {
        this.mediaType = value;
    }

    /**
     * Gets the value of the mediaTypeCreate property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isMediaTypeCreate() {
        // This can return null, so check before unboxing.
        return mediaTypeCreate;
    }

    /**
     * Sets the value of the mediaTypeCreate property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setMediaTypeCreate(Boolean value) {
        this.mediaTypeCreate = value;
    }

    /**
     * Gets the value of the metaFormat property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getMetaFormat() {
        return metaFormat;
    }

    /**
     * Sets the value of the metaFormat property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setMetaFormat(String value) {
        this.metaFormat = value;
    }

    /**
     * Gets the value of the metaFormatCreate property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isMetaFormatCreate() {
        return metaFormatCreate;
    }

    /**
     * Sets the value of the metaFormatCreate property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setMetaFormatCreate(Boolean value) {
        this.metaFormatCreate = value;
    }

    /**
     * Gets the value of the deliveryMethod property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    /**
     * Sets the value of the deliveryMethod property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDeliveryMethod(String value) {
        this.deliveryMethod = value;
    }

    /**
     * Gets the value of the deliveryMethodCreate property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isDeliveryMethodCreate() {
        return deliveryMethodCreate;
    }

    /**
     * Sets the value of the deliveryMethodCreate property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setDeliveryMethodCreate(Boolean value) {
        this.deliveryMethodCreate = value;
    }

    /**
     * Gets the value of the dueDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getDueDate() {
        return dueDate;
    }

    /**
     * Sets the value of the dueDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setDueDate(XMLGregorianCalendar value) {
        this.dueDate = value;
    }

    /**
     * Gets the value of the deliveryDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * Sets the value of the deliveryDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setDeliveryDate(XMLGregorianCalendar value) {
        this.deliveryDate = value;
    }

    /**
     * Gets the value of the returnDate property.
     * 
     * @return possible object is {@link XMLGregorianCalendar }
     * 
     */
    public XMLGregorianCalendar getReturnDate() {
        return returnDate;
    }

    /**
     * Sets the value of the returnDate property.
     * 
     * @param value
     *            allowed object is {@link XMLGregorianCalendar }
     * 
     */
    public void setReturnDate(XMLGregorianCalendar value) {
        this.returnDate = value;
    }

    /**
     * Gets the value of the ownership property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOwnership() {
        return ownership;
    }

    /**
     * Sets the value of the ownership property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setOwnership(String value) {
        this.ownership = value;
    }

    /**
     * Gets the value of the ownershipCreate property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isOwnershipCreate() {
        return ownershipCreate;
    }

    /**
     * Sets the value of the ownershipCreate property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setOwnershipCreate(Boolean value) {
        this.ownershipCreate = value;
    }

    /**
     * Gets the value of the cost property.
     * 
     * @return possible object is {@link Float }
     * 
     */
    public Float getCost() {
        // This returns null when the attribute was absent, and unboxing it directly throws a
        // NullPointerException.
        return cost;
    }

    /**
     * Sets the value of the cost property.
     * 
     * @param value
     *            allowed object is {@link Float }
     * 
     */
    public void setCost(Float value) {
        this.cost = value;
    }

}
