/*
 * Stores one dated pricing row that belongs to a license detail. Revenue-share rows and
 * tiered-price rows share one set of columns, and the type field tells them apart.
 */
package com.ericsson.ejb;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import com.ericsson.enumeration.RevenuePricingType;

/**
 * One pricing row of a license detail: a revenue share (RS) or a tiered price (TP).
 */
@Entity
public class RevenuePricing {

    @Id
    @GeneratedValue
    private Long idRevenuePricing;
    /**
     * Stored as the constant's name, so renaming RS or TP leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    private RevenuePricingType type;
    @ManyToOne
    private Currency currency;
    /**
     * TIMESTAMP keeps the time of day as well as the date, for both fromDt and toDt.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date fromDt;
    @Temporal(TemporalType.TIMESTAMP)
    private Date toDt;
    /**
     * BigDecimal keeps exact decimal amounts that a double would round, for price, threshold and
     * penalty alike.
     */
    private BigDecimal price;
    private BigDecimal threshold;
    private BigDecimal penalty;
    /**
     * The owning side of the link, set only through setLicenseDetails; a row saved without it has
     * no license detail.
     */
    @ManyToOne
    private LicenseDetails licenseDetails;

    public RevenuePricingType getType() {
        return type;
    }

    public void setType(RevenuePricingType type) {
        this.type = type;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Date getFromDt() {
        return fromDt;
    }

    public void setFromDt(Date fromDt) {
        this.fromDt = fromDt;
    }

    public Date getToDt() {
        return toDt;
    }

    public void setToDt(Date toDt) {
        this.toDt = toDt;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getThreshold() {
        return threshold;
    }

    public void setThreshold(BigDecimal threshold) {
        this.threshold = threshold;
    }

    public BigDecimal getPenalty() {
        return penalty;
    }

    public void setPenalty(BigDecimal penalty) {
        this.penalty = penalty;
    }

    public void setLicenseDetails(LicenseDetails licenseDetails) {
        this.licenseDetails = licenseDetails;
    }

}
