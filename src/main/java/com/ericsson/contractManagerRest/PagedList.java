package com.ericsson.contractManagerRest;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pagedList complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="pagedList">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="start" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="count" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="total" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="next" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *       &lt;attribute name="prev" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pagedList", namespace = "http://satv.ericsson.org/contractmanager")
@XmlSeeAlso( { ResourceList.class, EnumerationList.class })
public class PagedList {

	// start is xs:integer in the schema but is held as an Integer here, so it only covers the int
	// range. count and total use BigInteger instead.
	@XmlAttribute(name = "start")
	protected Integer start;
	// count and total are typed positiveInteger, so valid values start at 1 and zero is outside
	// the schema. The setters accept any BigInteger, including zero and negatives.
	@XmlAttribute(name = "count")
	@XmlSchemaType(name = "positiveInteger")
	protected BigInteger count;
	@XmlAttribute(name = "total")
	@XmlSchemaType(name = "positiveInteger")
	protected BigInteger total;
	// next and prev are anyURI attributes held as plain strings, and nothing here checks their
	// form. A null value omits the attribute.
	@XmlAttribute(name = "next")
	@XmlSchemaType(name = "anyURI")
	protected String next;
	@XmlAttribute(name = "prev")
	@XmlSchemaType(name = "anyURI")
	protected String prev;

	/**
	 * Gets the value of the start property.
	 * 
	 * @return possible object is {@link Integer }
	 * 
	 */
	public Integer getStart() {
		// This may return null when the start attribute was absent. Unboxing it into an int then
		// throws NullPointerException.
		return start;
	}

	/**
	 * Sets the value of the start property.
	 * 
	 * @param value allowed object is {@link Integer }
	 * 
	 */
	public void setStart(Integer value) {
		this.start = value;
	}

	/**
	 * Gets the value of the count property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getCount() {
		return count;
	}

	/**
	 * Sets the value of the count property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setCount(BigInteger value) {
		this.count = value;
	}

	/**
	 * Gets the value of the total property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getTotal() {
		return total;
	}

	/**
	 * Sets the value of the total property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setTotal(BigInteger value) {
		this.total = value;
	}

	/**
	 * Gets the value of the next property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNext() {
		return next;
	}

	/**
	 * Sets the value of the next property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNext(String value) {
		this.next = value;
	}

	/**
	 * Gets the value of the prev property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrev() {
		return prev;
	}

	/**
	 * Sets the value of the prev property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPrev(String value) {
		this.prev = value;
	}

}
