package com.ericsson.ejb;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * A stored copyright holder. Its contacts, documents and custom field values are loaded and
 * stored with it.
 */
@Entity
public class CopyrightHolder {

    /**
     * Null until the holder is first persisted. Contracts and child rows point to it through this
     * key.
     */
    @Id
    @GeneratedValue
    private Long idCopyrightHolder;
    private String name;
    private String address;
    private String affiliation;
    private String externalId;
    /**
     * Loaded by a separate select per list, because Hibernate cannot join-fetch several eager
     * Lists that have no index column.
     */
    @OneToMany(mappedBy = "copyrightHolder", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CopyHolderContacts> copyHolderContacts = new ArrayList<CopyHolderContacts>();
    @OneToMany(mappedBy = "copyrightHolder", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CopyHolderDocuments> copyHolderDocuments = new ArrayList<CopyHolderDocuments>();
    @OneToMany(mappedBy = "copyrightHolder", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SELECT)
    private List<CustomLicFieldValue> copyHolderCustomLicFieldValues = new ArrayList<CustomLicFieldValue>();

    public Long getIdCopyrightHolder() {
        return idCopyrightHolder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    /**
     * Hands out the live list. This is the inverse side, so removing a child here changes nothing
     * stored unless the child itself is removed.
     */
    public List<CopyHolderContacts> getCopyHolderContacts() {
        return copyHolderContacts;
    }

    public List<CopyHolderDocuments> getCopyHolderDocuments() {
        return copyHolderDocuments;
    }

    public List<CustomLicFieldValue> getCopyHolderCustomLicFieldValues() {
        return copyHolderCustomLicFieldValues;
    }

}
