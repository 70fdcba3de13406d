package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom field related property
 * 
 * 
 * <p>
 * Java class for customFieldValue complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="customFieldValue">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="CustomFieldId" use="required" type="{http://satv.ericsson.org/contractmanager}ID" />
 *       &lt;attribute name="Value" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customFieldValue", namespace = "http://satv.ericsson.org/contractmanager")
public class CustomFieldValue {

    /**
     * This is the id of the CustomField this value belongs to, kept as a string; no lookup happens
     * here.
     */
    @XmlAttribute(name = "CustomFieldId", required = true)
    protected String customFieldId;
    /**
     * The value is always text, even when the field's dataType names a number or a boolean, and
     * callers do the parsing. It is required on the wire but can still be null when set that way
     * or read without a schema.
     */
    @XmlAttribute(name = "Value", required = true)
    protected String value;

    /**
     * Gets the value of the customFieldId property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCustomFieldId() {
        return customFieldId;
    }

    /**
     * Sets the value of the customFieldId property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCustomFieldId(String value) {
        this.customFieldId = value;
    }

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

}
