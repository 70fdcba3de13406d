/*
 * Maps a license row of a deal, its license type and four child collections: details, documents,
 * custom field values and assets. Each child owns its foreign key back to the license, so it must
 * be given the license as well as added to a list. Persist, merge and remove cascade to all four
 * lists. All four load eagerly with one query each, so reading a license also reads its details
 * and, through them, their own eager lists.
 */
package com.ericsson.ejb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * A stored license of a deal. Its details, documents, custom field values and associated assets
 * are loaded and stored with it.
 */
@Entity
public class License {

    /**
     * Null until the license is first persisted.
     */
    @Id
    @GeneratedValue
    private Long idLicense;
    private String name;
    private String externalId;
    private String notes;
    /**
     * A wrapper, so a stored null stays distinct from false.
     */
    private Boolean active;
    private String contentProvider;
    /**
     * The creation, effective and expiry dates are timestamps, so the time of day is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date effectiveDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    /**
     * Owns the license-to-deal foreign key with no cascade, so the deal must already be stored.
     */
    @ManyToOne
    private Deal deal;
    /**
     * A shared type row, not cascaded, so it must exist before the license is flushed.
     */
    @ManyToOne
    private LicenseType licenseType;
    /**
     * Each eager list uses its own select, because Hibernate cannot join-fetch four Lists that
     * have no index column all at once.
     */
    @OneToMany(mappedBy = "license", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<LicenseDetails> licenseDetails = new ArrayList<LicenseDetails>();
    @OneToMany(mappedBy = "license", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<LicenseDocuments> licenseDocuments = new ArrayList<LicenseDocuments>();
    /**
     * Taken from the shared CustomLicFieldValue table by its license column. Values that belong to
     * this license's details use a separate column and land in each detail's own list.
     */
    @OneToMany(mappedBy = "license", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CustomLicFieldValue> licenseCustomLicFieldValues = new ArrayList<CustomLicFieldValue>();
    /**
     * Because of cascade ALL, removing the license also removes its asset rows.
     */
    @OneToMany(mappedBy = "license", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<SmAssets> smAssets = new ArrayList<SmAssets>();

    public Long getIdLicense() {
        return idLicense;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public String getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public Deal getDeal() {
        return deal;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    /**
     * Returns the live list. Orphan removal is off, so dropping a detail from it does not delete
     * the stored detail.
     */
    public List<LicenseDetails> getLicenseDetails() {
        return licenseDetails;
    }

    public List<LicenseDocuments> getLicenseDocuments() {
        return licenseDocuments;
    }

    public List<CustomLicFieldValue> getLicenseCustomLicFieldValues() {
        return licenseCustomLicFieldValues;
    }

    public List<SmAssets> getSmAssets() {
        return smAssets;
    }

}
