package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for revenueShare complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="revenueShare">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Currency" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="from" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="to" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="threshold" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="percentage" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="penalty" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "revenueShare", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "currency" })
public class RevenueShare {

	// Currency is the only child element. Every other property of RevenueShare is an attribute.
	@XmlElement(name = "Currency", namespace = "http://satv.ericsson.org/contractmanager")
	protected String currency;
	@XmlAttribute(name = "required")
	protected Boolean required;
	// from and to are dateTime attributes that bound the share period. Either may be null, and
	// nothing here checks that from comes before to.
	@XmlAttribute(name = "from")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar from;
	@XmlAttribute(name = "to")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar to;
	// threshold, percentage and penalty are boxed Float attributes, so each is null when absent
	// and is omitted again on output.
	@XmlAttribute(name = "threshold")
	protected Float threshold;
	@XmlAttribute(name = "percentage")
	protected Float percentage;
	@XmlAttribute(name = "penalty")
	protected Float penalty;

	/**
	 * Gets the value of the currency property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Sets the value of the currency property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCurrency(String value) {
		this.currency = value;
	}

	/**
	 * Gets the value of the required property.
	 * 
	 */
	public boolean isRequired() {
		// An absent required attribute reads as false, but the field itself stays null.
		// Marshalling therefore omits the attribute instead of writing false.
		if (required == null) {
			return false;
		} else {
			// Unboxing here cannot meet null, because that case returned false above.
			return required;
		}
	}

	/**
	 * Sets the value of the required property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setRequired(Boolean value) {
		// The setter takes a Boolean, so passing null restores the absent state that isRequired()
		// reports as false.
		this.required = value;
	}

	/**
	 * Gets the value of the from property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getFrom() {
		return from;
	}

	/**
	 * Sets the value of the from property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setFrom(XMLGregorianCalendar value) {
		this.from = value;
	}

	/**
	 * Gets the value of the to property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getTo() {
		return to;
	}

	/**
	 * Sets the value of the to property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setTo(XMLGregorianCalendar value) {
		this.to = value;
	}

	/**
	 * Gets the value of the threshold property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getThreshold() {
		return threshold;
	}

	/**
	 * Sets the value of the threshold property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setThreshold(Float value) {
		this.threshold = value;
	}

	/**
	 * Gets the value of the percentage property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getPercentage() {
		return percentage;
	}

	/**
	 * Sets the value of the percentage property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setPercentage(Float value) {
		this.percentage = value;
	}

	/**
	 * Gets the value of the penalty property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getPenalty() {
		return penalty;
	}

	/**
	 * Sets the value of the penalty property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setPenalty(Float value) {
		this.penalty = value;
	}

}
