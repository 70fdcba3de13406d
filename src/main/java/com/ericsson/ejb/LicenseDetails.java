/*
 * Maps one set of license terms tied to its license and, through nullable many-to-one links, to a
 * platform, a device and a currency. Pricing amounts sit next to Boolean switches for their parts,
 * and storage dates and requirements sit next to enhancement flags. Pricing rows, distributions
 * and custom field values are child rows that own their foreign key to this detail, and they are
 * cascaded and eagerly loaded with it. Languages are linked through a join table that this entity
 * owns, without cascade.
 */
package com.ericsson.ejb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * One detail of a license: the terms for a site, platform and device, or the license-wide
 * default when all three are empty. The ae fields hold the asset enhancement, the pr fields the
 * pricing and the sm fields the storage metadata. Its pricing rows, distributions, languages and
 * custom field values are loaded and stored with it.
 */
@Entity
public class LicenseDetails {

    /**
     * Null until first persisted. Queries must use the field name as spelled, with a lowercase d.
     */
    @Id
    @GeneratedValue
    private Long idLicensedetails;
    /**
     * Seven nullable Boolean flags with no defaults, so null stays distinct from false on each
     * one.
     */
    private Boolean aeAdRemoval;
    private Boolean aeContentEdit;
    private Boolean aeContentSecurity;
    private Boolean aeFingerprinting;
    private Boolean aeQualityCheck;
    private Boolean aeTranscoding;
    private Boolean aeWatermarking;
    /**
     * A shared Currency row, not cascaded, so it must already be stored before this detail is
     * flushed.
     */
    @ManyToOne
    private Currency currency;
    /**
     * The location is held both as text and as a separate numeric id, and each is set on its own.
     * Updating one does not change the other.
     */
    private String deliveryLocation;
    private Long deliveryLocationId;
    /**
     * Platform and device are shared rows, not cascaded, so they must exist before this detail is
     * flushed.
     */
    @ManyToOne
    private Platform platform;
    @ManyToOne
    private Device device;
    /**
     * Owns the foreign key that License's detail list is mapped by. It must be set for the detail
     * to appear in that list after a reload.
     */
    @ManyToOne
    private License license;
    /**
     * Amounts are BigDecimal, so their exact decimal digits are kept. Comparing two amounts needs
     * compareTo, because equals also compares scale: 1.0 and 1.00 are not equal.
     */
    private BigDecimal prActualLicenseFee;
    private BigDecimal prActualRetailPrice;
    private BigDecimal prDeemedRetailPrice;
    private BigDecimal prGuaranteedBuyRate;
    /**
     * A whole count, unlike the decimal amounts around it.
     */
    private Long prGuaranteedSubscribers;
    /**
     * The installment amount is kept even while prInstallmentPlanRequired is false, because the
     * flag does not clear it.
     */
    private BigDecimal prInstallmentPlan;
    /**
     * Starts as false on a new object. A loaded row whose column is null still reads back as null,
     * because loading overwrites the initializer. The overage flag below behaves the same way.
     */
    private Boolean prInstallmentPlanRequired = false;
    private BigDecimal prLostBuys;
    private BigDecimal prMinimumLicenseFee;
    private BigDecimal prOverage;
    private Boolean prOverageRequired = false;
    private BigDecimal prRevenueShare;
    /**
     * The revenue share and tiered pricing switches have no initializer, so they start null.
     */
    private Boolean prRevenueShareRequired;
    private Boolean prTieredPricingRequired;
    private BigDecimal prUpfrontPayment;
    private Boolean prUpfrontPaymentRequired;
    /**
     * A storage metadata window of timestamps, kept apart from the license's own effective and
     * expiry dates.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date smEffectiveDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date smExpiryDate;
    /**
     * Nullable, with no default.
     */
    private Boolean smPosterArtRequired;
    private Boolean smPreviewRequired;
    /**
     * Each eager list is read with its own select, because Hibernate cannot join-fetch several
     * Lists that have no index column together, and this entity has four eager Lists.
     */
    @OneToMany(mappedBy = "licenseDetails", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<RevenuePricing> revenuePricings = new ArrayList<RevenuePricing>();
    /**
     * Cascade ALL carries persist, merge and remove of this detail on to its distribution rows,
     * but not on to their media, delivery method or ownership links.
     */
    @OneToMany(mappedBy = "licenseDetails", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<DistributionManagement> distributionManagements = new ArrayList<DistributionManagement>();
    /**
     * With no mappedBy, this side owns a join table of detail and language ids. Because there is
     * no cascade, each Language must already be stored. Removing the detail deletes its join rows
     * but not the languages.
     */
    @ManyToMany(fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<Language> languages = new ArrayList<Language>();
    /**
     * Rows from the shared CustomLicFieldValue table whose licenseDetails column points here. They
     * are kept apart from the license's own value list.
     */
    @OneToMany(mappedBy = "licenseDetails", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CustomLicFieldValue> licenseDetailsCustomLicFieldValues = new ArrayList<CustomLicFieldValue>();

    public Long getIdLicensedetails() {
        return idLicensedetails;
    }

    public Boolean getAeAdRemoval() {
        return aeAdRemoval;
    }

    public void setAeAdRemoval(Boolean aeAdRemoval) {
        this.aeAdRemoval = aeAdRemoval;
    }

    public Boolean getAeContentEdit() {
        return aeContentEdit;
    }

    public void setAeContentEdit(Boolean aeContentEdit) {
        this.aeContentEdit = aeContentEdit;
    }

    public Boolean getAeContentSecurity() {
        return aeContentSecurity;
    }

    public void setAeContentSecurity(Boolean aeContentSecurity) {
        this.aeContentSecurity = aeContentSecurity;
    }

    public Boolean getAeFingerprinting() {
        return aeFingerprinting;
    }

    public void setAeFingerprinting(Boolean aeFingerprinting) {
        this.aeFingerprinting = aeFingerprinting;
    }

    public Boolean getAeQualityCheck() {
        return aeQualityCheck;
    }

    public void setAeQualityCheck(Boolean aeQualityCheck) {
        this.aeQualityCheck = aeQualityCheck;
    }

    public Boolean getAeTranscoding() {
        return aeTranscoding;
    }

    public void setAeTranscoding(Boolean aeTranscoding) {
        this.aeTranscoding = aeTranscoding;
    }

    public Boolean getAeWatermarking() {
        return aeWatermarking;
    }

    public void setAeWatermarking(Boolean aeWatermarking) {
        this.aeWatermarking = aeWatermarking;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getDeliveryLocation() {
        return deliveryLocation;
    }

    public void setDeliveryLocation(String deliveryLocation) {
        this.deliveryLocation = deliveryLocation;
    }

    /**
     * Writes only the numeric id. The text location is set through setDeliveryLocation.
     */
    public void setDeliveryLocationId(Long deliveryLocationId) {
        this.deliveryLocationId = deliveryLocationId;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Sets the owning side of the license link. Also adding this detail to the license's detail
     * list keeps that in-memory list in step before a reload.
     */
    public void setLicense(License license) {
        this.license = license;
    }

    public BigDecimal getPrActualLicenseFee() {
        return prActualLicenseFee;
    }

    public void setPrActualLicenseFee(BigDecimal prActualLicenseFee) {
        this.prActualLicenseFee = prActualLicenseFee;
    }

    public BigDecimal getPrActualRetailPrice() {
        return prActualRetailPrice;
    }

    public void setPrActualRetailPrice(BigDecimal prActualRetailPrice) {
        this.prActualRetailPrice = prActualRetailPrice;
    }

    public BigDecimal getPrDeemedRetailPrice() {
        return prDeemedRetailPrice;
    }

    public void setPrDeemedRetailPrice(BigDecimal prDeemedRetailPrice) {
        this.prDeemedRetailPrice = prDeemedRetailPrice;
    }

    public BigDecimal getPrGuaranteedBuyRate() {
        return prGuaranteedBuyRate;
    }

    public void setPrGuaranteedBuyRate(BigDecimal prGuaranteedBuyRate) {
        this.prGuaranteedBuyRate = prGuaranteedBuyRate;
    }

    public Long getPrGuaranteedSubscribers() {
        return prGuaranteedSubscribers;
    }

    public void setPrGuaranteedSubscribers(Long prGuaranteedSubscribers) {
        this.prGuaranteedSubscribers = prGuaranteedSubscribers;
    }

    public BigDecimal getPrInstallmentPlan() {
        return prInstallmentPlan;
    }

    public void setPrInstallmentPlan(BigDecimal prInstallmentPlan) {
        this.prInstallmentPlan = prInstallmentPlan;
    }

    /**
     * Returns null for a loaded row whose column is null, despite the false initializer, so
     * unboxing the result unchecked can throw.
     */
    public Boolean getPrInstallmentPlanRequired() {
        return prInstallmentPlanRequired;
    }

    public void setPrInstallmentPlanRequired(Boolean prInstallmentPlanRequired) {
        this.prInstallmentPlanRequired = prInstallmentPlanRequired;
    }

    public BigDecimal getPrLostBuys() {
        return prLostBuys;
    }

    public void setPrLostBuys(BigDecimal prLostBuys) {
        this.prLostBuys = prLostBuys;
    }

    public BigDecimal getPrMinimumLicenseFee() {
        return prMinimumLicenseFee;
    }

    public void setPrMinimumLicenseFee(BigDecimal prMinimumLicenseFee) {
        this.prMinimumLicenseFee = prMinimumLicenseFee;
    }

    public BigDecimal getPrOverage() {
        return prOverage;
    }

    public void setPrOverage(BigDecimal prOverage) {
        this.prOverage = prOverage;
    }

    public Boolean getPrOverageRequired() {
        return prOverageRequired;
    }

    public void setPrOverageRequired(Boolean prOverageRequired) {
        this.prOverageRequired = prOverageRequired;
    }

    public BigDecimal getPrRevenueShare() {
        return prRevenueShare;
    }

    public void setPrRevenueShare(BigDecimal prRevenueShare) {
        this.prRevenueShare = prRevenueShare;
    }

    public void setPrRevenueShareRequired(Boolean prRevenueShareRequired) {
        this.prRevenueShareRequired = prRevenueShareRequired;
    }

    public void setPrTieredPricingRequired(Boolean prTieredPricingRequired) {
        this.prTieredPricingRequired = prTieredPricingRequired;
    }

    public BigDecimal getPrUpfrontPayment() {
        return prUpfrontPayment;
    }

    public void setPrUpfrontPayment(BigDecimal prUpfrontPayment) {
        this.prUpfrontPayment = prUpfrontPayment;
    }

    /**
     * Has no initializer, so it is null on a new detail until set, and unboxing it directly would
     * throw.
     */
    public Boolean getPrUpfrontPaymentRequired() {
        return prUpfrontPaymentRequired;
    }

    public void setPrUpfrontPaymentRequired(Boolean prUpfrontPaymentRequired) {
        this.prUpfrontPaymentRequired = prUpfrontPaymentRequired;
    }

    public Date getSmEffectiveDate() {
        return smEffectiveDate;
    }

    public void setSmEffectiveDate(Date smEffectiveDate) {
        this.smEffectiveDate = smEffectiveDate;
    }

    public Date getSmExpiryDate() {
        return smExpiryDate;
    }

    public void setSmExpiryDate(Date smExpiryDate) {
        this.smExpiryDate = smExpiryDate;
    }

    public Boolean getSmPosterArtRequired() {
        return smPosterArtRequired;
    }

    public void setSmPosterArtRequired(Boolean smPosterArtRequired) {
        this.smPosterArtRequired = smPosterArtRequired;
    }

    public Boolean getSmPreviewRequired() {
        return smPreviewRequired;
    }

    public void setSmPreviewRequired(Boolean smPreviewRequired) {
        this.smPreviewRequired = smPreviewRequired;
    }

    /**
     * Returns the live list. A child added here is linked to this detail only if its
     * licenseDetails field is also set. Removing a child leaves its row, because orphan removal is
     * off.
     */
    public List<RevenuePricing> getRevenuePricings() {
        return revenuePricings;
    }

    public List<DistributionManagement> getDistributionManagements() {
        return distributionManagements;
    }

    /**
     * Unlike the child lists, changes to this list are written to the join table on flush, because
     * this side owns it.
     */
    public List<Language> getLanguages() {
        return languages;
    }

    public List<CustomLicFieldValue> getLicenseDetailsCustomLicFieldValues() {
        return licenseDetailsCustomLicFieldValues;
    }

}
