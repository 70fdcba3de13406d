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

/**
 * The storage part of a license detail: the storage term, which may be inherited from the
 * license, the languages, the poster art and preview requirements and valid custom fields
 * 
 * 
 * <p>
 * Java class for storageMetadata complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="storageMetadata">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Language" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="CustomFieldValue" type="customFieldValue" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="startDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="startDateInheritedFromLicense" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="endDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="endDateInheritedFromLicense" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="postArtRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="previewRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storageMetadata", namespace = "http://satv.ericsson.org/contractmanager", propOrder = {
		"language", "customFieldValue" })
public class StorageMetadata {

	@XmlElement(name = "Language", namespace = "http://satv.ericsson.org/contractmanager")
	protected List<String> language;
	@XmlElement(name = "CustomFieldValue", namespace = "http://satv.ericsson.org/contractmanager")
	protected List<CustomFieldValue> customFieldValue;
	// When a date is inherited, the license's effective or expiry date is stored in its place.
	@XmlAttribute(name = "startDate")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar startDate;
	@XmlAttribute(name = "startDateInheritedFromLicense")
	protected Boolean startDateInheritedFromLicense;
	@XmlAttribute(name = "endDate")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar endDate;
	@XmlAttribute(name = "endDateInheritedFromLicense")
	protected Boolean endDateInheritedFromLicense;
	@XmlAttribute(name = "postArtRequired")
	protected Boolean postArtRequired;
	@XmlAttribute(name = "previewRequired")
	protected Boolean previewRequired;

	/**
	 * Gets the value of the language property as a live list.
	 * 
	 */
	public List<String> getLanguage() {
		if (language == null) {
			language = new ArrayList<String>();
		}
		return this.language;
	}

	/**
	 * Gets the value of the customFieldValue property as a live list.
	 * 
	 */
	public List<CustomFieldValue> getCustomFieldValue() {
		if (customFieldValue == null) {
			customFieldValue = new ArrayList<CustomFieldValue>();
		}
		return this.customFieldValue;
	}

	/**
	 * Gets the value of the startDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getStartDate() {
		return startDate;
	}

	/**
	 * Sets the value of the startDate property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setStartDate(XMLGregorianCalendar value) {
		this.startDate = value;
	}

	/**
	 * Gets the value of the startDateInheritedFromLicense property.
	 * 
	 */
	public boolean isStartDateInheritedFromLicense() {
		// An absent attribute reads as false, so the start date is then taken as given.
		if (startDateInheritedFromLicense == null) {
			return false;
		} else {
			return startDateInheritedFromLicense;
		}
	}

	/**
	 * Sets the value of the startDateInheritedFromLicense property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setStartDateInheritedFromLicense(Boolean value) {
		this.startDateInheritedFromLicense = value;
	}

	/**
	 * Gets the value of the endDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getEndDate() {
		return endDate;
	}

	/**
	 * Sets the value of the endDate property.
	 * 
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setEndDate(XMLGregorianCalendar value) {
		this.endDate = value;
	}

	/**
	 * Gets the value of the endDateInheritedFromLicense property.
	 * 
	 */
	public boolean isEndDateInheritedFromLicense() {
		if (endDateInheritedFromLicense == null) {
			return false;
		} else {
			return endDateInheritedFromLicense;
		}
	}

	/**
	 * Sets the value of the endDateInheritedFromLicense property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setEndDateInheritedFromLicense(Boolean value) {
		this.endDateInheritedFromLicense = value;
	}

	/**
	 * Gets the value of the postArtRequired property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isPostArtRequired() {
		return postArtRequired;
	}

	/**
	 * Sets the value of the postArtRequired property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setPostArtRequired(Boolean value) {
		this.postArtRequired = value;
	}

	/**
	 * Gets the value of the previewRequired property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isPreviewRequired() {
		return previewRequired;
	}

	/**
	 * Sets the value of the previewRequired property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setPreviewRequired(Boolean value) {
		this.previewRequired = value;
	}

}
