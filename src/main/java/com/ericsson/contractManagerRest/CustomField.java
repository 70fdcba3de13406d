package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Custom field is injected dynamically to represent additional attributes for resources
 * 
 * 
 * <p>
 * Java class for customField complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="customField">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}dependentResource">
 *       &lt;attribute name="Required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="DataType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="DefaultValue" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="MinimumLength" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="MaximumLength" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="Order" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customField", namespace = "http://satv.ericsson.org/contractmanager")
public class CustomField
    extends DependentResource
{

    /**
     * The wrapper keeps an absent attribute distinguishable, although isRequired folds null into
     * false.
     */
    @XmlAttribute(name = "Required")
    protected Boolean required;
    /**
     * dataType is a free string. defaultValue and every CustomFieldValue stay strings whatever
     * type it names.
     */
    @XmlAttribute(name = "DataType", required = true)
    protected String dataType;
    @XmlAttribute(name = "DefaultValue")
    protected String defaultValue;
    /**
     * The lengths and order are wrappers, so null means the attribute was absent.
     */
    @XmlAttribute(name = "MinimumLength")
    protected Integer minimumLength;
    @XmlAttribute(name = "MaximumLength")
    protected Integer maximumLength;
    @XmlAttribute(name = "Order")
    protected Integer order;

    /**
     * Gets the value of the required property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public boolean isRequired() {
        // An absent attribute counts as not required, so callers get a primitive and never a null.
        if (required == null) {
            return false;
        } else {
            return required;
        }
    }

    /**
     * Sets the value of the required property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setRequired(Boolean value) {
        this.required = value;
    }

    /**
     * Gets the value of the dataType property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * Sets the value of the dataType property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the defaultValue property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Sets the value of the defaultValue property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Gets the value of the minimumLength property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getMinimumLength() {
        return minimumLength;
    }

    /**
     * Sets the value of the minimumLength property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setMinimumLength(Integer value) {
        this.minimumLength = value;
    }

    /**
     * Gets the value of the maximumLength property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getMaximumLength() {
        return maximumLength;
    }

    /**
     * Sets the value of the maximumLength property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setMaximumLength(Integer value) {
        this.maximumLength = value;
    }

    /**
     * Gets the value of the order property.
     * 
     * @return possible object is {@link Integer }
     * 
     */
    public Integer getOrder() {
        return order;
    }

    /**
     * Sets the value of the order property.
     * 
     * @param value
     *            allowed object is {@link Integer }
     * 
     */
    public void setOrder(Integer value) {
        // null is stored as 1. With FIELD access JAXB writes the field directly and bypasses this
        // setter, so an instance read from XML without an order attribute still returns null from
        // getOrder.
        if (value == null) {
            this.order = 1;
        } else {
            this.order = value;
        }
    }

}
