package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * A document - pdf, mpp, xls, doc, ppt
 * 
 * 
 * <p>
 * Java class for document complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="document">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}dependentResource">
 *       &lt;attribute name="FilePath" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "document", namespace = "http://satv.ericsson.org/contractmanager")
public class Document
    extends DependentResource
{

    /**
     * This is declared xs:anyURI for schema purposes but held as a plain String. Neither the JAXB
     * binding without a schema nor the setter parses it, so any text is accepted.
     */
    @XmlAttribute(name = "FilePath", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String filePath;

    /**
     * Gets the value of the filePath property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * Sets the value of the filePath property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setFilePath(String value) {
        this.filePath = value;
    }

}
