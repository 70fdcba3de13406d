package com.ericsson.contractManagerRest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A templaet type containing AssetEnhancement fields and valid custom fields. Interpretation of
 * these attributes is a bit ambiguous (indentation sugest otherwise), but probably it is like this
 * 
 * 
 * <p>
 * Java class for assetEnhancement complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="assetEnhancement">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}abstractResource">
 *       &lt;sequence>
 *         &lt;element ref="{http://satv.ericsson.org/contractmanager}CustomFieldValue" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="watermarkingRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="fingerprintingRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="transcodingRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="adRemovalAllowed" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="contentEditAllowed" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="qualityCheckRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="contentSecurityRequired" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "assetEnhancement", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "customFieldValue" })
// A license detail holds it by its own type, so in JSON it carries no "@type".
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class AssetEnhancement extends AbstractResource {

    // The only child element, and so the only entry in propOrder; the seven flags below are XML
    // attributes, which carry no order. The field stays null until getCustomFieldValue is called
    // or the input contains CustomFieldValue elements.
    @XmlElement(name = "CustomFieldValue", namespace = "http://satv.ericsson.org/contractmanager")
    protected List<CustomFieldValue> customFieldValue;
    // Each flag is a Boolean wrapper, so an absent attribute reads as null, which is distinct from
    // false. A caller that unboxes it directly, as in if (isWatermarkingRequired()), gets a
    // NullPointerException when the attribute was missing.
    @XmlAttribute(name = "watermarkingRequired")
    protected Boolean watermarkingRequired;
    @XmlAttribute(name = "fingerprintingRequired")
    protected Boolean fingerprintingRequired;
    @XmlAttribute(name = "transcodingRequired")
    protected Boolean transcodingRequired;
    @XmlAttribute(name = "adRemovalAllowed")
    protected Boolean adRemovalAllowed;
    @XmlAttribute(name = "contentEditAllowed")
    protected Boolean contentEditAllowed;
    @XmlAttribute(name = "qualityCheckRequired")
    protected Boolean qualityCheckRequired;
    @XmlAttribute(name = "contentSecurityRequired")
    protected Boolean contentSecurityRequired;

    /**
     * Gets the value of the customFieldValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why
     * there is not a <CODE>set</CODE> method for the customFieldValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getCustomFieldValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link CustomFieldValue }
     * 
     * 
     */
    public List<CustomFieldValue> getCustomFieldValue() {
        // The list is created lazily. A null list and an empty one both marshal to no
        // CustomFieldValue elements, so output is the same either way.
        if (customFieldValue == null) {
            customFieldValue = new ArrayList<CustomFieldValue>();
        }
        // This is the live list, so items the caller adds are marshalled with this object.
        return this.customFieldValue;
    }

    /**
     * Gets the value of the watermarkingRequired property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isWatermarkingRequired() {
        // This and the other flag getters return null when the attribute was absent; check for
        // null before unboxing.
        return watermarkingRequired;
    }

    /**
     * Sets the value of the watermarkingRequired property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setWatermarkingRequired(Boolean value) {
        this.watermarkingRequired = value;
    }

    /**
     * Gets the value of the fingerprintingRequired property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isFingerprintingRequired() {
        return fingerprintingRequired;
    }

    /**
     * Sets the value of the fingerprintingRequired property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setFingerprintingRequired(Boolean value) {
        this.fingerprintingRequired = value;
    }

    /**
     * Gets the value of the transcodingRequired property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isTranscodingRequired() {
        return transcodingRequired;
    }

    /**
     * Sets the value of the transcodingRequired property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setTranscodingRequired(Boolean value) {
        this.transcodingRequired = value;
    }

    /**
     * Gets the value of the adRemovalAllowed property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isAdRemovalAllowed() {
        return adRemovalAllowed;
    }

    /**
     * Sets the value of the adRemovalAllowed property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setAdRemovalAllowed(Boolean value) {
        this.adRemovalAllowed = value;
    }

    /**
     * Gets the value of the contentEditAllowed property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isContentEditAllowed() {
        return contentEditAllowed;
    }

    /**
     * Sets the value of the contentEditAllowed property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setContentEditAllowed(Boolean value) {
        this.contentEditAllowed = value;
    }

    /**
     * Gets the value of the qualityCheckRequired property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isQualityCheckRequired() {
        return qualityCheckRequired;
    }

    /**
     * Sets the value of the qualityCheckRequired property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setQualityCheckRequired(Boolean value) {
        this.qualityCheckRequired = value;
    }

    /**
     * Gets the value of the contentSecurityRequired property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isContentSecurityRequired() {
        return contentSecurityRequired;
    }

    /**
     * Sets the value of the contentSecurityRequired property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setContentSecurityRequired(Boolean value) {
        this.contentSecurityRequired = value;
    }

}
