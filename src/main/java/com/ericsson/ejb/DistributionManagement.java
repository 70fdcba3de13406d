/*
 * Maps one distribution row of a license detail. It links to shared media, delivery method and
 * ownership rows and holds a metadata format, a cost and three timestamps. Its licenseDetails
 * field owns the foreign key that the distribution list of LicenseDetails is mapped by, so that
 * field must be set for the row to appear in the list. Saving a license detail cascades to this
 * row, but nothing cascades from this row to the rows it links to.
 */
package com.ericsson.ejb;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One distribution of a license detail: media, delivery method, ownership, dates and cost.
 */
@Entity
public class DistributionManagement {

    @Id
    @GeneratedValue
    private Long idDistributionManagement;
    /**
     * Media, delivery method and ownership are not cascaded, so each must already be stored when
     * this row is flushed.
     */
    @ManyToOne
    private Media media;
    @ManyToOne
    private DeliveryMethod deliveryMethod;
    @ManyToOne
    private Ownership ownership;
    private String metadataFormat;
    /**
     * BigDecimal keeps the exact decimal amount. This row stores no currency of its own.
     */
    private BigDecimal deliveryCost;
    /**
     * The due, delivery and return dates are timestamps, so the time of day is kept.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dueDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date deliveryDate;
    @Temporal(TemporalType.TIMESTAMP)
    private Date returnDate;
    /**
     * Must be set for this row to be found in the detail's distribution list after a reload.
     * Adding the row to that list alone does not set it.
     */
    @ManyToOne
    private LicenseDetails licenseDetails;

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(DeliveryMethod deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public Ownership getOwnership() {
        return ownership;
    }

    public void setOwnership(Ownership ownership) {
        this.ownership = ownership;
    }

    public String getMetadataFormat() {
        return metadataFormat;
    }

    public void setMetadataFormat(String metadataFormat) {
        this.metadataFormat = metadataFormat;
    }

    public BigDecimal getDeliveryCost() {
        return deliveryCost;
    }

    public void setDeliveryCost(BigDecimal deliveryCost) {
        this.deliveryCost = deliveryCost;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public LicenseDetails getLicenseDetails() {
        return licenseDetails;
    }

    public void setLicenseDetails(LicenseDetails licenseDetails) {
        this.licenseDetails = licenseDetails;
    }

}
