package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A platform content is licensed for, found by its description. Platforms are reference data.
 */
@Entity
public class Platform {

    @Id
    private Long idPlatform;
    private String description;

    public Long getIdPlatform() {
        return idPlatform;
    }

    public String getDescription() {
        return description;
    }

}
