/*
 * Describes one pricing tier as a JAXB-bound XML type in the contractmanager namespace. Currency
 * is its only child element, and every other field is carried as an XML attribute. The accessors
 * store and return values with no validation, and isRequired turns a missing attribute into false.
 */
package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access makes JAXB read and write the annotated fields directly, so getters such as
 * isRequired play no part in marshalling; a null field is left out of the output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tieredPricing", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "currency" })
public class TieredPricing
{
	// Currency is the only element, so it is the only entry propOrder needs, because attributes
	// have no order.
	@XmlElement(name = "Currency", namespace = "http://satv.ericsson.org/contractmanager")
    protected String currency;
    @XmlAttribute(name = "required")
    protected Boolean required;
    @XmlAttribute(name = "type")
    protected String type;
    // The code never checks that from falls before to, or that either one is set.
    @XmlAttribute(name = "from")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar from;
    @XmlAttribute(name = "to")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar to;
    // The wrapper types let null stand for an absent attribute, and nothing links threshold, price
    // and penalty to one another.
    @XmlAttribute(name = "threshold")
    protected Float threshold;
    @XmlAttribute(name = "price")
    protected Float price;
    @XmlAttribute(name = "penalty")
    protected Float penalty;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String value) {
        this.currency = value;
    }

    // If the required attribute is absent, the field is null and this returns false;
    // required="true" returns true.
    public boolean isRequired() {
        if (required == null) {
            return false;
        } else {
            return required;
        }
    }

    public void setRequired(Boolean value) {
        this.required = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public XMLGregorianCalendar getFrom() {
        return from;
    }

    public void setFrom(XMLGregorianCalendar value) {
        this.from = value;
    }

    public XMLGregorianCalendar getTo() {
        return to;
    }

    public void setTo(XMLGregorianCalendar value) {
        this.to = value;
    }

    public Float getThreshold() {
        return threshold;
    }

    public void setThreshold(Float value) {
        this.threshold = value;
    }

    public Float getPrice() {
        return price;
    }

    public void setPrice(Float value) {
        this.price = value;
    }

    public Float getPenalty() {
        return penalty;
    }

    public void setPenalty(Float value) {
        this.penalty = value;
    }

}
