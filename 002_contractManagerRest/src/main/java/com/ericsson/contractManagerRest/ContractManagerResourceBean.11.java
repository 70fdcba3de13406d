package com.ericsson.contractManagerRest;

import com.ericsson.ejb.CustomLicFieldValue;
import com.ericsson.ejb.Field;
import com.ericsson.ejb.LicenseDetails;
import com.ericsson.enumeration.FieldType;
import com.ericsson.enumeration.ScreenName;
import com.ericsson.service.ContractManagerValidationException;
import com.ericsson.service.IFieldManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class ContractManagerResourceBean implements ContractManagerResource {

	private enum Type {
		COPYRIGHT_HOLDER, CONTRACT, DEAL, LICENSE, ASSET_ENHANCEMENT, DISTRIBUTION, PRICING, STORAGE_METADATA, CUSTOM_FIELD
	}

	/**
	 * Pairs each ingest field definition with the entity values whose id matches it, saves or
	 * updates the field definition, and builds value entries for the given entity object. Returns
	 * seven lists; only the lists whose target class was met get filled.
	 */
	private List[] saveCustomField(Type type,
			List<CustomFieldValue> entityCustomFieldList,
			List<CustomField> ingestCustomFieldValue, Object object)
			throws NamingException , ContractManagerValidationException{
		// A fresh naming context and lookup are made on every call. saveScreenCustomFields repeats
		// this for each matched field.
		InitialContext ctx = new InitialContext();
		IFieldManager cmFieldManager = (IFieldManager) ctx
				.lookup("cms/FieldManager/local");
		// The slot order here is what callers index by. It differs from the declaration order of
		// Type: distribution, storage and asset come in a different order.
		List[] lists = new List[7];
		List<CustomLicFieldValue> copyrightHolderCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> contractCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> dealCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> licenseCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> distributionCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> storageCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		List<CustomLicFieldValue> assetCustomLicFieldValue = new ArrayList<CustomLicFieldValue>();
		// An empty ingest list or an empty entity list means nothing is saved, and all seven lists
		// come back empty.
		for (int i = 0; i < ingestCustomFieldValue.size(); i++) {
			CustomField customField = ingestCustomFieldValue.get(i);
			for (CustomFieldValue entityCustomFieldValue : entityCustomFieldList) {
				boolean isCustomFieldValid=true;
				// String.matches treats the entity's customFieldId as a regular expression that
				// must match the whole ingest id. Regex metacharacters in that id change which
				// values pair up, and one ingest field can pair with several entity values.
				if (customField.getId().matches(
						entityCustomFieldValue.getCustomFieldId())) {
					Field field = new Field();
					field.setName(customField.getName());
					field.setDropdown(false);
					field.setFieldOrder(customField.getOrder());
					field.setRequired(customField.isRequired());
					// A default over 50 characters aborts the whole call, before this field is
					// persisted or merged. For example, a 51-character default throws and a
					// 50-character one passes.
					if(customField.getDefaultValue() !=null && customField.getDefaultValue().length()>50){
						throw new ContractManagerValidationException("Default Value maximum size is 50 characters");
					}
					field.setDefaultValue(customField.getDefaultValue());
					if (customField.getMaximumLength() != null) {
						field.setMaxChars(customField.getMaximumLength());
					}
					if (customField.getMinimumLength() != null) {
						field.setMinChars(customField.getMinimumLength());
					}
					// A screen name is set only when the field's target class matches the
					// requested type. Otherwise no screen name is set here and no screen fields
					// are loaded for this field.
					if (type.equals(Type.COPYRIGHT_HOLDER)) {
						if ("COPYRIGHTHOLDER".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.COPYRIGHTHOLDER);
							// Loading the screen's stored fields must happen before the
							// default-value block below. That block finds and updates an existing
							// field's entry by name and screen, and it only finds one if this call
							// has already put it in the list.
							saveScreenCustomFields(Type.COPYRIGHT_HOLDER,
									copyrightHolderCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.CONTRACT)) {
						if ("CONTRACT".equals(customField.getTargetClass()
								.toUpperCase())) {
							field.setScreenName(ScreenName.CONTRACT);
							saveScreenCustomFields(Type.CONTRACT,
									contractCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.DEAL)) {
						if ("DEAL".equals(customField.getTargetClass()
								.toUpperCase())) {
							field.setScreenName(ScreenName.DEAL);
							saveScreenCustomFields(Type.DEAL,
									dealCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.LICENSE)) {
						if ("LICENSE".equals(customField.getTargetClass()
								.toUpperCase())) {
							field.setScreenName(ScreenName.LICENSE);
							saveScreenCustomFields(Type.LICENSE,
									licenseCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.ASSET_ENHANCEMENT)) {
						if ("ASSETENHANCEMENT".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.ASSET_ENHANCEMENT);
							saveScreenCustomFields(Type.ASSET_ENHANCEMENT,
									assetCustomLicFieldValue, object);
						} 
					} else if (type.equals(Type.DISTRIBUTION)) {
						if ("DISTRIBUTIONMANAGEMENT".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.DISTRIBUTION);
							saveScreenCustomFields(Type.DISTRIBUTION,
									distributionCustomLicFieldValue, object);
						} 
					} 

					else if (type.equals(Type.STORAGE_METADATA)) {
						if ("STORAGEMETADATA".equals(customField
								.getTargetClass().toUpperCase())) {
							field.setScreenName(ScreenName.STORAGE_METADATA);
							saveScreenCustomFields(Type.STORAGE_METADATA,
									storageCustomLicFieldValue, object);
						} 
					} 

					// The data type must equal the enum's string form exactly, case included. An
					// unrecognised data type leaves the field's type unset.
					if (customField.getDataType().equals(
							FieldType.Alphanumeric.toString())) {
						field.setType(FieldType.Alphanumeric);
					} else if (customField.getDataType().equals(
							FieldType.Percentage.toString())) {
						field.setType(FieldType.Percentage);
					} else if (customField.getDataType().equals(
							FieldType.Date.toString())) {
						field.setType(FieldType.Date);
					} else if (customField.getDataType().equals(
							FieldType.Number.toString())) {
						field.setType(FieldType.Number);
					} else if (customField.getDataType().equals(
							FieldType.Text.toString())) {
						field.setType(FieldType.Text);
					}

					// Value entries are built only for fields that have a default value. Fields
					// without one are still persisted or merged below, but get no entry here
					// unless the screen load already added one.
					if (customField.getDefaultValue() != null) {
						if ("COPYRIGHTHOLDER"
								.equals(customField.getTargetClass()
										.toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.CopyrightHolder copyright = (com.ericsson.ejb.CopyrightHolder) object;
							customLicFieldValue.setCopyrightHolder(copyright);
							customLicFieldValue.setField(field);
							// A null value from the entity falls back to the field's default
							// value.
							if(entityCustomFieldValue.getValue()==null){
							customLicFieldValue.setValue(field.getDefaultValue()); 
							}else{
								customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
							// A value that fails validation is neither added nor used to update an
							// existing entry.
							isCustomFieldValid = validateCustomField(customLicFieldValue);
							// exists() is checked before persist() further down, so it reflects
							// the state before this field is saved.
							if(isCustomFieldValid && !cmFieldManager.exists(field)){
								copyrightHolderCustomLicFieldValue
								.add(customLicFieldValue);}
							else if(isCustomFieldValid && cmFieldManager.exists(field)){
								// For a field that is already stored, no new entry is added. The
								// value goes into the pre-loaded entry with the same name and
								// screen. If no entry has that name and screen, the value is
								// dropped.
								for(int g=0;g<copyrightHolderCustomLicFieldValue.size();g++){
								CustomLicFieldValue cust = (CustomLicFieldValue)copyrightHolderCustomLicFieldValue.get(g);
								if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
								cust.setValue(customLicFieldValue.getValue());								
								}
							}
						} else if ("CONTRACT".equals(customField
								.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.Contract contract = (com.ericsson.ejb.Contract) object;
							customLicFieldValue.setContract(contract);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
									contractCustomLicFieldValue
											.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<contractCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = (CustomLicFieldValue)contractCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("DEAL".equals(customField
								.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.Deal deal = (com.ericsson.ejb.Deal) object;
							customLicFieldValue.setDeal(deal);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
								dealCustomLicFieldValue
										.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<dealCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = (CustomLicFieldValue)dealCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("LICENSE".equals(customField
								.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							com.ericsson.ejb.License license = (com.ericsson.ejb.License) object;
							customLicFieldValue.setLicense(license);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
								licenseCustomLicFieldValue
										.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<licenseCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = (CustomLicFieldValue)licenseCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("DISTRIBUTIONMANAGEMENT".equals(customField.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							// Distribution, storage metadata and asset enhancement all attach the
							// value to a LicenseDetails, so the object must be one for these three
							// target classes.
							LicenseDetails licenseDetails = (LicenseDetails) object;
							customLicFieldValue.setLicenseDetails(licenseDetails);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
							distributionCustomLicFieldValue
									.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<distributionCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = (CustomLicFieldValue)distributionCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("STORAGEMETADATA".equals(customField.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							LicenseDetails licenseDetails = (LicenseDetails) object;
							customLicFieldValue.setLicenseDetails(licenseDetails);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
							storageCustomLicFieldValue
									.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<storageCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = (CustomLicFieldValue)storageCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} else if ("ASSETENHANCEMENT".equals(
								customField.getTargetClass().toUpperCase())) {
							CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
							LicenseDetails licenseDetails = (LicenseDetails) object;
							customLicFieldValue.setLicenseDetails(licenseDetails);
							customLicFieldValue.setField(field);
							if(entityCustomFieldValue.getValue()==null){
								customLicFieldValue.setValue(field.getDefaultValue()); 
								}else{
									customLicFieldValue.setValue(entityCustomFieldValue.getValue());}
								isCustomFieldValid = validateCustomField(customLicFieldValue);
								if(isCustomFieldValid && !cmFieldManager.exists(field)){
							assetCustomLicFieldValue
									.add(customLicFieldValue);}
								else if(isCustomFieldValid && cmFieldManager.exists(field)){
									for(int g=0;g<assetCustomLicFieldValue.size();g++){
									CustomLicFieldValue cust = (CustomLicFieldValue)assetCustomLicFieldValue.get(g);
									if(cust.getField().getName().equals(customLicFieldValue.getField().getName()) && cust.getField().getScreenName().equals(customLicFieldValue.getField().getScreenName()))
									cust.setValue(customLicFieldValue.getValue());								
									}
								}
						} 
											}
					// A field is persisted only when its value passed validation and no stored
					// field matches it. Otherwise the stored definition is looked up by name and
					// screen and overwritten with this one, keeping the stored id.
					if (isCustomFieldValid && !cmFieldManager.exists(field)) {
						cmFieldManager.persist(field);
					} else {
						// This relies on findByNameAndScreen returning the stored field whose id
						// is copied, so that merge() updates that row rather than creating
						// another.
						Field existingField = cmFieldManager.findByNameAndScreen(field.getName(),field.getScreenName());
						field.setIdField(existingField.getIdField());
						cmFieldManager.merge(field);
					} 
				}
			}
		}
		// order: copyright holder, contract, deal, license, distribution, storage metadata, asset enhancement
		lists[0] = copyrightHolderCustomLicFieldValue;
		lists[1] = contractCustomLicFieldValue;
		lists[2] = dealCustomLicFieldValue;
		lists[3] = licenseCustomLicFieldValue;
		lists[4] = distributionCustomLicFieldValue;
		lists[5] = storageCustomLicFieldValue;
		lists[6] = assetCustomLicFieldValue;
		return lists;
	}

	/**
	 * Two entries count as the same only when both have a field with a non-null id and the ids are
	 * equal. Name and screen are not compared.
	 */
	private boolean isAlreadyAdded(CustomLicFieldValue customLicFieldValue,List<CustomLicFieldValue> list) {
		for (CustomLicFieldValue custom : list) {
			if (custom.getField() != null
					&& custom.getField().getIdField() != null
					&& customLicFieldValue.getField() != null
					&& customLicFieldValue.getField().getIdField() != null
					&& custom.getField().getIdField().intValue() == customLicFieldValue
							.getField().getIdField().intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends one entry for every stored field of the screen for this type, each carrying the
	 * field's default value. Fields already in the list by id are skipped, so repeated calls for
	 * the same type add nothing new.
	 */
	private void saveScreenCustomFields(Type type,
			List<CustomLicFieldValue> list, Object object) throws NamingException {
		InitialContext ctx = new InitialContext();
		IFieldManager cmFieldManager = (IFieldManager) ctx
				.lookup("cms/FieldManager/local");
		// Each entry is tied to the entity object, so the object's class must suit the type, as in
		// saveCustomField.
		List screenFields = null;
		switch (type) {
		case COPYRIGHT_HOLDER:
			screenFields = cmFieldManager
					.findByScreenName(ScreenName.COPYRIGHTHOLDER,
							"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.CopyrightHolder copyright = (com.ericsson.ejb.CopyrightHolder) object;
				customLicFieldValue.setCopyrightHolder(copyright);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				// The duplicate check is by field id only. An entry whose field or id is null
				// never counts as already added.
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case CONTRACT:
			screenFields = cmFieldManager.findByScreenName(ScreenName.CONTRACT,
					"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.Contract contract = (com.ericsson.ejb.Contract) object;
				customLicFieldValue.setContract(contract);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case DEAL:
			screenFields = cmFieldManager.findByScreenName(ScreenName.DEAL,"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.Deal deal = (com.ericsson.ejb.Deal) object;
				customLicFieldValue.setDeal(deal);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case LICENSE:
			screenFields = cmFieldManager.findByScreenName(ScreenName.LICENSE,"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				com.ericsson.ejb.License license = (com.ericsson.ejb.License) object;
				customLicFieldValue.setLicense(license);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		case DISTRIBUTION:
			screenFields = cmFieldManager
					.findByScreenName(ScreenName.DISTRIBUTION,
							"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				LicenseDetails licenseDetails = (LicenseDetails) object;
				customLicFieldValue.setLicenseDetails(licenseDetails);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;

		case STORAGE_METADATA:
			screenFields = cmFieldManager.findByScreenName(
					ScreenName.STORAGE_METADATA, "fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator
					.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				LicenseDetails licenseDetails = (LicenseDetails) object;
				customLicFieldValue.setLicenseDetails(licenseDetails);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;

		case ASSET_ENHANCEMENT:
			screenFields = cmFieldManager.findByScreenName(ScreenName.ASSET_ENHANCEMENT,"fieldOrder", true);
			for (Iterator iterator = screenFields.iterator(); iterator.hasNext();) {
				Field field = (Field) iterator.next();
				CustomLicFieldValue customLicFieldValue = new CustomLicFieldValue();
				LicenseDetails licenseDetails = (LicenseDetails) object;
				customLicFieldValue.setLicenseDetails(licenseDetails);
				customLicFieldValue.setField(field);
				customLicFieldValue.setValue(field.getDefaultValue());
				if (isAlreadyAdded(customLicFieldValue, list) == false) {
					list.add(customLicFieldValue);
				}
			}
			break;
		// CUSTOM_FIELD and any other type load nothing and leave the list unchanged.
		default:
			break;
		}
		}
}
