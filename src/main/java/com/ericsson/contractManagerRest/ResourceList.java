package com.ericsson.contractManagerRest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for resourceList complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="resourceList">
 *   &lt;complexContent>
 *     &lt;extension base="pagedList">
 *       &lt;sequence>
 *         &lt;element name="Resource" type="abstractResource" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourceList", namespace = "http://satv.ericsson.org/contractmanager", propOrder = { "resource" })
public class ResourceList extends PagedList {

	// Entries are declared as AbstractResource. A subclass instance is written with an xsi:type
	// only if that subclass is known to the JAXBContext in use.
	@XmlElement(name = "Resource", namespace = "http://satv.ericsson.org/contractmanager")
	protected List<AbstractResource> resource;

	/**
	 * Gets the value of the resource property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the resource property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getResource().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link AbstractResource }
	 * 
	 * 
	 */
	public List<AbstractResource> getResource() {
		// The list is created on first access so callers can always add resources. A null or empty
		// list writes no Resource elements, only the paging attributes.
		if (resource == null) {
			resource = new ArrayList<AbstractResource>();
		}
		return this.resource;
	}

}
