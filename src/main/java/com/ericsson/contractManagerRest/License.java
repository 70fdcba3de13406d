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
 * <p>
 * Java class for license complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="license">
 *   &lt;complexContent>
 *     &lt;extension base="coreResource">
 *       &lt;sequence>
 *         &lt;element name="Notes" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LicenseDetail" type="licenseDetail" maxOccurs="unbounded"/>
 *         &lt;element name="Active" type="{http://www.w3.org/2001/XMLSchema}boolean" minOccurs="0"/>
 *         &lt;element name="AssetId" type="{http://www.w3.org/2001/XMLSchema}anyURI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="dealId" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="creationDate" type="{http://www.w3.org/2001/XMLSchema}dateTime" />
 *       &lt;attribute name="contentProvider" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "license", namespace = "http://satv.ericsson.org/contractmanager", propOrder = {
		"notes", "licenseDetail", "active", "assetId" })
public class License extends CoreResource {

	@XmlElement(name = "Notes", namespace = "http://satv.ericsson.org/contractmanager")
	protected String notes;
	// required = true matches the schema, where LicenseDetail has no minOccurs="0", so at least
	// one entry is expected. If this list is empty, no LicenseDetail element is written, and a
	// validating reader would reject the document.
	@XmlElement(name = "LicenseDetail", namespace = "http://satv.ericsson.org/contractmanager", required = true)
	protected List<LicenseDetail> licenseDetail;
	// Active is a boxed Boolean, so when the element is absent the field stays null rather than
	// false.
	@XmlElement(name = "Active", namespace = "http://satv.ericsson.org/contractmanager")
	protected Boolean active;
	// AssetId values are typed anyURI in the schema but held as plain strings. Nothing here checks
	// their form.
	@XmlElement(name = "AssetId", namespace = "http://satv.ericsson.org/contractmanager")
	@XmlSchemaType(name = "anyURI")
	protected List<String> assetId;
	// dealId, creationDate and contentProvider are attributes on the License start tag. Each is
	// left out when its field is null.
	@XmlAttribute(name = "dealId")
	protected String dealId;
	// creationDate is an xs:dateTime attribute. XMLGregorianCalendar keeps the timezone, or the
	// lack of one, exactly as it was read.
	@XmlAttribute(name = "creationDate")
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar creationDate;
	@XmlAttribute(name = "contentProvider")
	protected String contentProvider;

	/**
	 * Gets the value of the notes property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * Sets the value of the notes property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setNotes(String value) {
		this.notes = value;
	}

	/**
	 * Gets the value of the licenseDetail property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the licenseDetail property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getLicenseDetail().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link LicenseDetail }
	 * 
	 * 
	 */
	public List<LicenseDetail> getLicenseDetail() {
		// The list is created on first access so callers can always add to it. This getter is the
		// only way to fill the required LicenseDetail entries.
		if (licenseDetail == null) {
			licenseDetail = new ArrayList<LicenseDetail>();
		}
		return this.licenseDetail;
	}

	/**
	 * Gets the value of the active property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isActive() {
		// This returns the Boolean object, not a primitive, and may be null when Active was
		// absent. Unboxing the result straight into a boolean then throws NullPointerException.
		return active;
	}

	/**
	 * Sets the value of the active property.
	 * 
	 * @param value allowed object is {@link Boolean }
	 * 
	 */
	public void setActive(Boolean value) {
		this.active = value;
	}

	/**
	 * Gets the value of the assetId property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the assetId property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getAssetId().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link String }
	 * 
	 * 
	 */
	public List<String> getAssetId() {
		// The list is created lazily, so an unused getter leaves the field null and no AssetId
		// element is written.
		if (assetId == null) {
			assetId = new ArrayList<String>();
		}
		return this.assetId;
	}

	/**
	 * Gets the value of the dealId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDealId() {
		return dealId;
	}

	/**
	 * Sets the value of the dealId property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDealId(String value) {
		this.dealId = value;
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
	 * @param value allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCreationDate(XMLGregorianCalendar value) {
		this.creationDate = value;
	}

	/**
	 * Gets the value of the contentProvider property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getContentProvider() {
		return contentProvider;
	}

	/**
	 * Sets the value of the contentProvider property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setContentProvider(String value) {
		this.contentProvider = value;
	}

}
