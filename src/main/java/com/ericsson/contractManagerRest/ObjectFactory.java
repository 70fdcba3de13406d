package com.ericsson.contractManagerRest;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.ericsson.contractManagerRest package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _Contract_QNAME = new QName("http://satv.ericsson.org/contractmanager", "Contract");
	private final static QName _Errors_QNAME = new QName("http://satv.ericsson.org/contractmanager", "Errors");
	private final static QName _CopyrightHolder_QNAME = new QName("http://satv.ericsson.org/contractmanager", "CopyrightHolder");
	private final static QName _Contact_QNAME = new QName("http://satv.ericsson.org/contractmanager", "Contact");
	private final static QName _EnumerationList_QNAME = new QName("http://satv.ericsson.org/contractmanager", "EnumerationList");
	private final static QName _Deal_QNAME = new QName("http://satv.ericsson.org/contractmanager", "Deal");
	private final static QName _License_QNAME = new QName("http://satv.ericsson.org/contractmanager", "License");
	private final static QName _ResourceList_QNAME = new QName("http://satv.ericsson.org/contractmanager", "ResourceList");
	private final static QName _Document_QNAME = new QName("http://satv.ericsson.org/contractmanager", "Document");
	private final static QName _CustomField_QNAME = new QName("http://satv.ericsson.org/contractmanager", "CustomField");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes
	 * for package: com.ericsson.contractManagerRest
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link AssetEnhancement }
	 * 
	 */
	public AssetEnhancement createAssetEnhancement() {
		// The no-argument factory methods return empty instances. Any lists inside are created
		// later by their own getters.
		return new AssetEnhancement();
	}

	/**
	 * Create an instance of {@link LicenseDetail }
	 * 
	 */
	public LicenseDetail createLicenseDetail() {
		return new LicenseDetail();
	}

	/**
	 * Create an instance of {@link PagedList }
	 * 
	 */
	public PagedList createPagedList() {
		// PagedList can be created on its own. Its @XmlSeeAlso makes JAXB aware of the
		// ResourceList and EnumerationList subclasses.
		return new PagedList();
	}

	/**
	 * Create an instance of {@link Contract }
	 * 
	 */
	public Contract createContract() {
		// createContract() and createContract(Contract) are overloads. The no-argument form builds
		// the bean, while the one-argument form wraps an existing bean as a root element.
		return new Contract();
	}

	/**
	 * Create an instance of {@link Contact }
	 * 
	 */
	public Contact createContact() {
		return new Contact();
	}

	/**
	 * Create an instance of {@link License }
	 * 
	 */
	public License createLicense() {
		return new License();
	}

	/**
	 * Create an instance of {@link CustomFieldValue }
	 * 
	 */
	public CustomFieldValue createCustomFieldValue() {
		return new CustomFieldValue();
	}

	/**
	 * Create an instance of {@link RevenueShare }
	 * 
	 */
	public RevenueShare createRevenueShare() {
		return new RevenueShare();
	}

	/**
	 * Create an instance of {@link CustomField }
	 * 
	 */
	public CustomField createCustomField() {
		return new CustomField();
	}

	/**
	 * Create an instance of {@link Errors }
	 * 
	 */
	public Errors createErrors() {
		return new Errors();
	}

	/**
	 * Create an instance of {@link DistributionManagement }
	 * 
	 */
	public DistributionManagement createDistributionManagement() {
		return new DistributionManagement();
	}

	/**
	 * Create an instance of {@link Document }
	 * 
	 */
	public Document createDocument() {
		return new Document();
	}

	/**
	 * Create an instance of {@link PricingManagement }
	 * 
	 */
	public PricingManagement createPricingManagement() {
		return new PricingManagement();
	}

	/**
	 * Create an instance of {@link ResourceList }
	 * 
	 */
	public ResourceList createResourceList() {
		return new ResourceList();
	}

	/**
	 * Create an instance of {@link TieredPricing }
	 * 
	 */
	public TieredPricing createTieredPricing() {
		return new TieredPricing();
	}

	/**
	 * Create an instance of {@link EnumerationList }
	 * 
	 */
	public EnumerationList createEnumerationList() {
		return new EnumerationList();
	}

	/**
	 * Create an instance of {@link StorageMetadata }
	 * 
	 */
	public StorageMetadata createStorageMetadata() {
		return new StorageMetadata();
	}

	/**
	 * Create an instance of {@link CopyrightHolder }
	 * 
	 */
	public CopyrightHolder createCopyrightHolder() {
		return new CopyrightHolder();
	}

	/**
	 * Create an instance of {@link Deal }
	 * 
	 */
	public Deal createDeal() {
		return new Deal();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Contract }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "Contract")
	public JAXBElement<Contract> createContract(Contract value) {
		// The null scope makes Contract a global element. If value is null, the JAXBElement
		// reports nil and marshals as a nil element.
		return new JAXBElement<Contract>(_Contract_QNAME, Contract.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Errors }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "Errors")
	public JAXBElement<Errors> createErrors(Errors value) {
		// Errors has no @XmlRootElement, so writing it as a standalone document needs this wrapper
		// to supply the Errors element name.
		return new JAXBElement<Errors>(_Errors_QNAME, Errors.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CopyrightHolder }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "CopyrightHolder")
	public JAXBElement<CopyrightHolder> createCopyrightHolder(CopyrightHolder value) {
		return new JAXBElement<CopyrightHolder>(_CopyrightHolder_QNAME, CopyrightHolder.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Contact }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "Contact")
	public JAXBElement<Contact> createContact(Contact value) {
		return new JAXBElement<Contact>(_Contact_QNAME, Contact.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link EnumerationList }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "EnumerationList")
	public JAXBElement<EnumerationList> createEnumerationList(EnumerationList value) {
		// EnumerationList has no @XmlRootElement. Wrapping it here gives the EnumerationList
		// element name, while its paging attributes come from PagedList.
		return new JAXBElement<EnumerationList>(_EnumerationList_QNAME, EnumerationList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Deal }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "Deal")
	public JAXBElement<Deal> createDeal(Deal value) {
		return new JAXBElement<Deal>(_Deal_QNAME, Deal.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link License }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "License")
	public JAXBElement<License> createLicense(License value) {
		// License has no @XmlRootElement, so marshalling it as a top-level element goes through
		// this wrapper.
		return new JAXBElement<License>(_License_QNAME, License.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link ResourceList }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "ResourceList")
	public JAXBElement<ResourceList> createResourceList(ResourceList value) {
		// ResourceList has no @XmlRootElement either. This wrapper gives it the ResourceList root
		// name in the contractmanager namespace.
		return new JAXBElement<ResourceList>(_ResourceList_QNAME, ResourceList.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Document }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "Document")
	public JAXBElement<Document> createDocument(Document value) {
		return new JAXBElement<Document>(_Document_QNAME, Document.class, null, value);
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link CustomField }{@code >}}
	 * 
	 */
	@XmlElementDecl(namespace = "http://satv.ericsson.org/contractmanager", name = "CustomField")
	public JAXBElement<CustomField> createCustomField(CustomField value) {
		return new JAXBElement<CustomField>(_CustomField_QNAME, CustomField.class, null, value);
	}

}
