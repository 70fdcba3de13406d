package com.ericsson.contractManagerRest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for licenseDetail complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="licenseDetail">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StorageMetadata" type="storageMetadata"/>
 *         &lt;element name="PricingManagement" type="pricingManagement"/>
 *         &lt;element name="DistributionManagement" type="distributionManagement" maxOccurs="unbounded"/>
 *         &lt;element name="AssetEnhancement" type="assetEnhancement"/>
 *       &lt;/sequence>
 *       &lt;attribute name="site" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="platform" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="device" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseDetail", namespace = "http://satv.ericsson.org/contractmanager", propOrder = {
		"storageMetadata", "pricingManagement", "distributionManagement",
		"assetEnhancement" })
public class LicenseDetail {

	// All four child elements are marked required, matching the schema, where none has
	// minOccurs="0". The fields still start null, and nothing in this class fills them before
	// marshalling.
	@XmlElement(name = "StorageMetadata", namespace = "http://satv.ericsson.org/contractmanager", required = true)
	protected StorageMetadata storageMetadata;
	@XmlElement(name = "PricingManagement", namespace = "http://satv.ericsson.org/contractmanager", required = true)
	protected PricingManagement pricingManagement;
	// DistributionManagement must occur one or more times. It is the only one of the four children
	// held as a list, so it has no setter.
	@XmlElement(name = "DistributionManagement", namespace = "http://satv.ericsson.org/contractmanager", required = true)
	protected List<DistributionManagement> distributionManagement;
	@XmlElement(name = "AssetEnhancement", namespace = "http://satv.ericsson.org/contractmanager", required = true)
	protected AssetEnhancement assetEnhancement;
	// site, platform and device are optional string attributes. A null field omits the attribute.
	@XmlAttribute(name = "site")
	protected String site;
	@XmlAttribute(name = "platform")
	protected String platform;
	@XmlAttribute(name = "device")
	protected String device;

	/**
	 * Gets the value of the storageMetadata property.
	 * 
	 * @return possible object is {@link StorageMetadata }
	 * 
	 */
	public StorageMetadata getStorageMetadata() {
		// This may return null when StorageMetadata was missing from unmarshalled input, even
		// though the schema requires it.
		return storageMetadata;
	}

	/**
	 * Sets the value of the storageMetadata property.
	 * 
	 * @param value allowed object is {@link StorageMetadata }
	 * 
	 */
	public void setStorageMetadata(StorageMetadata value) {
		this.storageMetadata = value;
	}

	/**
	 * Gets the value of the pricingManagement property.
	 * 
	 * @return possible object is {@link PricingManagement }
	 * 
	 */
	public PricingManagement getPricingManagement() {
		return pricingManagement;
	}

	/**
	 * Sets the value of the pricingManagement property.
	 * 
	 * @param value allowed object is {@link PricingManagement }
	 * 
	 */
	public void setPricingManagement(PricingManagement value) {
		this.pricingManagement = value;
	}

	/**
	 * Gets the value of the distributionManagement property as a live list.
	 * 
	 */
	public List<DistributionManagement> getDistributionManagement() {
		// The list is created on first access so the returned list is never null. Entries must be
		// added through it to satisfy the one-or-more rule.
		if (distributionManagement == null) {
			distributionManagement = new ArrayList<DistributionManagement>();
		}
		return this.distributionManagement;
	}

	/**
	 * Gets the value of the assetEnhancement property.
	 * 
	 * @return possible object is {@link AssetEnhancement }
	 * 
	 */
	public AssetEnhancement getAssetEnhancement() {
		return assetEnhancement;
	}

	/**
	 * Sets the value of the assetEnhancement property.
	 * 
	 * @param value allowed object is {@link AssetEnhancement }
	 * 
	 */
	public void setAssetEnhancement(AssetEnhancement value) {
		this.assetEnhancement = value;
	}

	/**
	 * Gets the value of the site property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSite() {
		return site;
	}

	/**
	 * Sets the value of the site property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSite(String value) {
		this.site = value;
	}

	/**
	 * Gets the value of the platform property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * Sets the value of the platform property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPlatform(String value) {
		this.platform = value;
	}

	/**
	 * Gets the value of the device property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDevice() {
		return device;
	}

	/**
	 * Sets the value of the device property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setDevice(String value) {
		this.device = value;
	}

}
