/*
 * Holds the fields that every contact kind shares. As a mapped superclass it has no table of its
 * own, so each subclass entity carries these columns in its own table, next to the link to its
 * owner. The id stays null until the persistence provider assigns it on persist.
 */
package com.ericsson.ejb;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * A person to contact about a copyright holder, contract or deal. Each owner kind keeps its
 * contacts in a table of its own.
 */
@MappedSuperclass
public abstract class Contact {

    /**
     * Assigned by the persistence provider when the contact is first persisted. There is no
     * setter, so code must not rely on the id before that.
     */
    @Id
    @GeneratedValue
    private Long idContact;
    private String name;
    private String email;
    private String mobile;
    private String office;
    private String work;
    /**
     * A wrapper rather than a primitive, so a stored null stays distinct from false.
     */
    private Boolean notify;

    public Long getIdContact() {
        return idContact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public Boolean getNotify() {
        return notify;
    }

    public void setNotify(Boolean notify) {
        this.notify = notify;
    }

}
