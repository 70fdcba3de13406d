/*
 * Stores the entered value of one custom field as text, with a many-to-one link to its Field
 * definition and to the owner it belongs to. Each of the five owner columns is the side that the
 * matching owner list is mapped by, so the owner must be set here. Each owner's list sees only the
 * values whose column points to that owner.
 */
package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * The value of a custom field for one copyright holder, contract, deal, license or license detail.
 */
@Entity
public class CustomLicFieldValue {

    @Id
    @GeneratedValue
    private Long idValue;
    /**
     * Not cascaded, so the Field definition must already be stored when this value is flushed.
     */
    @ManyToOne
    private Field field;
    /**
     * Kept as a string for every field type.
     */
    private String value;
    /**
     * Owner links are set separately. A value given only a contract, for example, appears only in
     * that contract's value list.
     */
    @ManyToOne
    private CopyrightHolder copyrightHolder;
    @ManyToOne
    private Contract contract;
    @ManyToOne
    private Deal deal;
    @ManyToOne
    private License license;
    @ManyToOne
    private LicenseDetails licenseDetails;

    public Long getIdValue() {
        return idValue;
    }

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCopyrightHolder(CopyrightHolder copyrightHolder) {
        this.copyrightHolder = copyrightHolder;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public void setLicense(License license) {
        this.license = license;
    }

    public LicenseDetails getLicenseDetails() {
        return licenseDetails;
    }

    public void setLicenseDetails(LicenseDetails licenseDetails) {
        this.licenseDetails = licenseDetails;
    }

}
