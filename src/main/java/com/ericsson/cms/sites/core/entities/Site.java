package com.ericsson.cms.sites.core.entities;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A site content is delivered to, found by name. Sites are reference data.
 */
@Entity
public class Site {

    @Id
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
