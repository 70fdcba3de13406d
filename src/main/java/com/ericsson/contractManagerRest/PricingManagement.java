package com.ericsson.contractManagerRest;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for pricingManagement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="pricingManagement">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="UpfrontPayment" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="OverageAmounts" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="PaymentCurrency" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="InstallmentPlan" type="{http://www.w3.org/2001/XMLSchema}float" minOccurs="0"/>
 *         &lt;element name="TieredPricing" type="tieredPricing" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="RevenueShare" type="revenueShare" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="CustomFieldValue" type="customFieldValue" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="guaranteedSubscribers" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="buyRate" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="deemedRetailPrice" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="actualRetailPrice" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="lostBuys" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="baseRevenueShare" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="actualLicenseFee" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="minimumLicenseFee" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pricingManagement", namespace = "http://satv.ericsson.org/contractmanager", propOrder = {
		"upfrontPayment", "overageAmounts", "paymentCurrency", "installmentPlan", "tieredPricing",
		"revenueShare", "customFieldValue" })
public class PricingManagement {

	// Amounts are boxed Float values, so absent elements stay null. A float keeps about seven
	// significant digits; for example, 12345678.9 stored here reads back as 12345679.0.
	@XmlElement(name = "UpfrontPayment", namespace = "http://satv.ericsson.org/contractmanager")
	protected Float upfrontPayment;
	@XmlElement(name = "OverageAmounts", namespace = "http://satv.ericsson.org/contractmanager")
	protected Float overageAmounts;
	// PaymentCurrency is free text. Nothing in this class ties it to a code list or to the
	// currency on each RevenueShare.
	@XmlElement(name = "PaymentCurrency", namespace = "http://satv.ericsson.org/contractmanager")
	protected String paymentCurrency;
	// InstallmentPlan is a single float in the schema, not a list of installments.
	@XmlElement(name = "InstallmentPlan", namespace = "http://satv.ericsson.org/contractmanager")
	protected Float installmentPlan;
	// tieredPricing, revenueShare and customFieldValue may each occur zero or more times.
	// propOrder writes them after the four single elements and in this order, which a validating
	// reader expects.
	@XmlElement(name = "TieredPricing", namespace = "http://satv.ericsson.org/contractmanager")
	protected List<TieredPricing> tieredPricing;
	@XmlElement(name = "RevenueShare", namespace = "http://satv.ericsson.org/contractmanager")
	protected List<RevenueShare> revenueShare;
	@XmlElement(name = "CustomFieldValue", namespace = "http://satv.ericsson.org/contractmanager")
	protected List<CustomFieldValue> customFieldValue;
	// guaranteedSubscribers is positiveInteger, so valid values start at 1. The setter takes any
	// BigInteger, and no range check happens here.
	@XmlAttribute(name = "guaranteedSubscribers")
	@XmlSchemaType(name = "positiveInteger")
	protected BigInteger guaranteedSubscribers;
	// The remaining attributes are boxed Floats with the same seven-digit precision as the
	// elements above. A null field leaves its attribute out entirely.
	@XmlAttribute(name = "buyRate")
	protected Float buyRate;
	@XmlAttribute(name = "deemedRetailPrice")
	protected Float deemedRetailPrice;
	@XmlAttribute(name = "actualRetailPrice")
	protected Float actualRetailPrice;
	@XmlAttribute(name = "lostBuys")
	protected Float lostBuys;
	@XmlAttribute(name = "baseRevenueShare")
	protected Float baseRevenueShare;
	@XmlAttribute(name = "actualLicenseFee")
	protected Float actualLicenseFee;
	@XmlAttribute(name = "minimumLicenseFee")
	protected Float minimumLicenseFee;

	/**
	 * Gets the value of the upfrontPayment property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getUpfrontPayment() {
		// This may return null when UpfrontPayment was absent. Unboxing the result into a
		// primitive float throws NullPointerException.
		return upfrontPayment;
	}

	/**
	 * Sets the value of the upfrontPayment property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setUpfrontPayment(Float value) {
		this.upfrontPayment = value;
	}

	/**
	 * Gets the value of the overageAmounts property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getOverageAmounts() {
		return overageAmounts;
	}

	/**
	 * Sets the value of the overageAmounts property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setOverageAmounts(Float value) {
		this.overageAmounts = value;
	}

	/**
	 * Gets the value of the paymentCurrency property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPaymentCurrency() {
		return paymentCurrency;
	}

	/**
	 * Sets the value of the paymentCurrency property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPaymentCurrency(String value) {
		this.paymentCurrency = value;
	}

	/**
	 * Gets the value of the installmentPlan property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getInstallmentPlan() {
		return installmentPlan;
	}

	/**
	 * Sets the value of the installmentPlan property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setInstallmentPlan(Float value) {
		this.installmentPlan = value;
	}

	/**
	 * Gets the value of the tieredPricing property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the tieredPricing property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTieredPricing().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link TieredPricing }
	 * 
	 * 
	 */
	public List<TieredPricing> getTieredPricing() {
		// The list is created on first access so the getter never returns null. TieredPricing
		// entries are added through the returned list.
		if (tieredPricing == null) {
			tieredPricing = new ArrayList<TieredPricing>();
		}
		return this.tieredPricing;
	}

	/**
	 * Gets the value of the revenueShare property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the revenueShare property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRevenueShare().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link RevenueShare }
	 * 
	 * 
	 */
	public List<RevenueShare> getRevenueShare() {
		// The list is created lazily; until this getter runs, the field is null and no
		// RevenueShare element is written.
		if (revenueShare == null) {
			revenueShare = new ArrayList<RevenueShare>();
		}
		return this.revenueShare;
	}

	/**
	 * Gets the value of the customFieldValue property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the customFieldValue property.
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
		// The list is created on first access. Since there is no setter, this getter is the only
		// way to attach CustomFieldValue entries.
		if (customFieldValue == null) {
			customFieldValue = new ArrayList<CustomFieldValue>();
		}
		return this.customFieldValue;
	}

	/**
	 * Gets the value of the guaranteedSubscribers property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getGuaranteedSubscribers() {
		// This may return null. The value is a BigInteger, so it can exceed the long range, and no
		// narrowing happens here.
		return guaranteedSubscribers;
	}

	/**
	 * Sets the value of the guaranteedSubscribers property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setGuaranteedSubscribers(BigInteger value) {
		this.guaranteedSubscribers = value;
	}

	/**
	 * Gets the value of the buyRate property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getBuyRate() {
		// This may return null when the buyRate attribute was absent, so check for null before
		// unboxing.
		return buyRate;
	}

	/**
	 * Sets the value of the buyRate property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setBuyRate(Float value) {
		this.buyRate = value;
	}

	/**
	 * Gets the value of the deemedRetailPrice property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getDeemedRetailPrice() {
		return deemedRetailPrice;
	}

	/**
	 * Sets the value of the deemedRetailPrice property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setDeemedRetailPrice(Float value) {
		this.deemedRetailPrice = value;
	}

	/**
	 * Gets the value of the actualRetailPrice property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getActualRetailPrice() {
		return actualRetailPrice;
	}

	/**
	 * Sets the value of the actualRetailPrice property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setActualRetailPrice(Float value) {
		this.actualRetailPrice = value;
	}

	/**
	 * Gets the value of the lostBuys property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getLostBuys() {
		return lostBuys;
	}

	/**
	 * Sets the value of the lostBuys property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setLostBuys(Float value) {
		this.lostBuys = value;
	}

	/**
	 * Gets the value of the baseRevenueShare property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getBaseRevenueShare() {
		return baseRevenueShare;
	}

	/**
	 * Sets the value of the baseRevenueShare property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setBaseRevenueShare(Float value) {
		this.baseRevenueShare = value;
	}

	/**
	 * Gets the value of the actualLicenseFee property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getActualLicenseFee() {
		return actualLicenseFee;
	}

	/**
	 * Sets the value of the actualLicenseFee property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setActualLicenseFee(Float value) {
		this.actualLicenseFee = value;
	}

	/**
	 * Gets the value of the minimumLicenseFee property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getMinimumLicenseFee() {
		return minimumLicenseFee;
	}

	/**
	 * Sets the value of the minimumLicenseFee property.
	 * 
	 * @param value allowed object is {@link Float }
	 * 
	 */
	public void setMinimumLicenseFee(Float value) {
		this.minimumLicenseFee = value;
	}

}
