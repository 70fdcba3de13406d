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
 * A stored contract of a copyright holder. Its contacts, documents and custom field values are
 * loaded and stored with it.
 */
@Entity
public class Contract {

    /**
     * Null until the contract is first persisted.
     */
    @Id
    @GeneratedValue
    private Long idContract;
    private String name;
    private String externalId;
    private Boolean active;
    /**
     * The timestamp temporal type keeps the time of day as well as the date, and the same holds
     * for the effective and expiry dates.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date effectiveDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date expiryDate;
    private Long dealExpiryReminder;
    /**
     * Points to a shared ContractType row with no cascade, so the type must already be stored when
     * the contract is flushed.
     */
    @ManyToOne
    private ContractType contractType;
    /**
     * Owns the contract-to-holder foreign key and is not cascaded, so the holder must already be
     * stored.
     */
    @ManyToOne
    private CopyrightHolder copyrightHolder;
    /**
     * Fetched by a separate select rather than a join, because Hibernate refuses to join-fetch
     * more than one eager List without an index column, and this entity has three.
     */
    @OneToMany(mappedBy = "contract", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<ContractContacts> contractContacts = new ArrayList<ContractContacts>();
    @OneToMany(mappedBy = "contract", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<ContractDocuments> contractDocuments = new ArrayList<ContractDocuments>();
    /**
     * Filled from the CustomLicFieldValue table that other owners share, taking only the rows
     * whose contract column points to this contract.
     */
    @OneToMany(mappedBy = "contract", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CustomLicFieldValue> contractCustomLicFieldValues = new ArrayList<CustomLicFieldValue>();

    public Long getIdContract() {
        return idContract;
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

    public Long getDealExpiryReminder() {
        return dealExpiryReminder;
    }

    public void setDealExpiryReminder(Long dealExpiryReminder) {
        this.dealExpiryReminder = dealExpiryReminder;
    }

    public ContractType getContractType() {
        return contractType;
    }

    public void setContractType(ContractType contractType) {
        this.contractType = contractType;
    }

    public CopyrightHolder getCopyrightHolder() {
        return copyrightHolder;
    }

    public void setCopyrightHolder(CopyrightHolder copyrightHolder) {
        this.copyrightHolder = copyrightHolder;
    }

    /**
     * Returns the live list, so callers add or remove children directly. Because orphan removal is
     * off, removing a child from the list alone leaves its stored row in place.
     */
    public List<ContractContacts> getContractContacts() {
        return contractContacts;
    }

    public List<ContractDocuments> getContractDocuments() {
        return contractDocuments;
    }

    public List<CustomLicFieldValue> getContractCustomLicFieldValues() {
        return contractCustomLicFieldValues;
    }

}
