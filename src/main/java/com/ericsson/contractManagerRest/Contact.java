package com.ericsson.contractManagerRest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A person to contact for a particular pojectCore item
 * 
 * 
 * <p>
 * Java class for contact complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="contact">
 *   &lt;complexContent>
 *     &lt;extension base="{http://satv.ericsson.org/contractmanager}dependentResource">
 *       &lt;attribute name="Email" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="PhoneOffice" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="PhoneWork" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="PhoneMobile" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="Notify" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "contact", namespace = "http://satv.ericsson.org/contractmanager")
public class Contact
    extends DependentResource
{

    /**
     * The XML attribute names are the capitalized ones of the schema, such as Email and
     * PhoneOffice. required = true shapes a generated schema, but unmarshalling without a schema
     * attached does not reject input that lacks it, so email can still be null.
     */
    @XmlAttribute(name = "Email", required = true)
    protected String email;
    /**
     * The three phone numbers are free-form strings, and this class does no format checking on
     * them.
     */
    @XmlAttribute(name = "PhoneOffice")
    protected String phoneOffice;
    @XmlAttribute(name = "PhoneWork")
    protected String phoneWork;
    @XmlAttribute(name = "PhoneMobile")
    protected String phoneMobile;
    /**
     * This is a Boolean wrapper: null means the attribute was absent, which is distinct from
     * false.
     */
    @XmlAttribute(name = "Notify")
    protected Boolean notify;

    /**
     * Gets the value of the email property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getEmail() {
        return email;
    }

    /**
     * Sets the value of the email property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setEmail(String value) {
        this.email = value;
    }

    /**
     * Gets the value of the phoneOffice property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPhoneOffice() {
        return phoneOffice;
    }

    /**
     * Sets the value of the phoneOffice property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPhoneOffice(String value) {
        this.phoneOffice = value;
    }

    /**
     * Gets the value of the phoneWork property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPhoneWork() {
        return phoneWork;
    }

    /**
     * Sets the value of the phoneWork property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPhoneWork(String value) {
        this.phoneWork = value;
    }

    /**
     * Gets the value of the phoneMobile property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPhoneMobile() {
        return phoneMobile;
    }

    /**
     * Sets the value of the phoneMobile property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPhoneMobile(String value) {
        this.phoneMobile = value;
    }

    /**
     * Gets the value of the notify property.
     * 
     * @return possible object is {@link Boolean }
     * 
     */
    public Boolean isNotify() {
        // This can return null, and unboxing it directly throws a NullPointerException.
        return notify;
    }

    /**
     * Sets the value of the notify property.
     * 
     * @param value
     *            allowed object is {@link Boolean }
     * 
     */
    public void setNotify(Boolean value) {
        this.notify = value;
    }

}
