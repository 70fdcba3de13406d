package com.ericsson.ejb;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

/**
 * A currency of payments and prices, found by name.
 */
@Entity
public class Currency {

    @Id
    @GeneratedValue
    private Long idCurrency;
    private String name;
    private String symbol;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The name followed by the symbol in brackets, as in "Euro (EUR)".
     */
    public String getNameAndSymbol() {
        return name + " (" + symbol + ")";
    }

}
