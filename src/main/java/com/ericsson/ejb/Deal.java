/*
 * Maps a deal row, its links to a deal type and its contract, and three child collections:
 * contacts, documents and custom field values. The children own the foreign key back to the deal,
 * so each must be given the deal through its setter as well as added to a list. Persist, merge and
 * remove cascade from the deal to all three lists. The lists load eagerly whenever a deal is read,
 * each with its own query.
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
 * A stored deal of a contract. Its contacts, documents and custom field values are
 * loaded and stored with it.
 */
@Entity
public class Deal {

    /**
     * Null until the deal is first persisted.
     */
    @Id
    @GeneratedValue
    private Long idDeal;
    private String name;
    private String externalId;
    private Boolean active;
    /**
     * Stored as timestamps, so the time of day is kept along with the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date effectiveDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    /**
     * A nullable wrapper stored as a plain number.
     */
    private Long licenseExpiryReminder;
    /**
     * Points to a shared DealType row with no cascade, so the type must be stored before the deal
     * is flushed.
     */
    @ManyToOne
    private DealType dealType;
    /**
     * Owns the deal-to-contract foreign key with no cascade, so the contract must already be
     * stored.
     */
    @ManyToOne
    private Contract contract;
    /**
     * Uses a separate select per eager list, because Hibernate refuses to join-fetch several Lists
     * that have no index column.
     */
    @OneToMany(mappedBy = "deal", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<DealContacts> dealContacts = new ArrayList<DealContacts>();
    @OneToMany(mappedBy = "deal", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<DealDocuments> dealDocuments = new ArrayList<DealDocuments>();
    /**
     * Filled from the shared CustomLicFieldValue table by its deal column.
     */
    @OneToMany(mappedBy = "deal", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CustomLicFieldValue> dealCustomLicFieldValues = new ArrayList<CustomLicFieldValue>();

    public Long getIdDeal() {
        return idDeal;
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

    public void setActive(Boolean active) {
        this.active = active;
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

    public Long getLicenseExpiryReminder() {
        return licenseExpiryReminder;
    }

    public void setLicenseExpiryReminder(Long licenseExpiryReminder) {
        this.licenseExpiryReminder = licenseExpiryReminder;
    }

    public DealType getDealType() {
        return dealType;
    }

    public void setDealType(DealType dealType) {
        this.dealType = dealType;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    /**
     * Returns the live list. Orphan removal is off, so removing a child from it alone leaves the
     * stored child in place.
     */
    public List<DealContacts> getDealContacts() {
        return dealContacts;
    }

    public List<DealDocuments> getDealDocuments() {
        return dealDocuments;
    }

    public List<CustomLicFieldValue> getDealCustomLicFieldValues() {
        return dealCustomLicFieldValues;
    }

}
