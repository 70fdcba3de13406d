/*
 * Checks the validation rules and error answers of the service: unknown paths and ids, duplicated
 * custom field names, type and reminder limits, references to unknown resources, custom field
 * value checks, drop-down fields, distribution lookups and pricing custom fields. createParents
 * builds one set of parent resources before the tests, and most tests attach new children to those
 * ids in a bulk POST. Failures are mostly checked with assertAnswer on both status and a fragment
 * of the message.
 */
package com.ericsson.contractManagerRest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ericsson.ejb.Field;
import com.ericsson.service.FieldManager;

/**
 * The rules and error paths the jobs rest on, related cases grouped.
 */
public class RulesTest extends ServiceTestSupport {

    /**
     * Filled once by createParents before any test runs and shared by every test in the class.
     */
    private static Map<String, String> ids;

    @BeforeClass
    public static void createParents() throws Exception {
        ids = createAll();
    }

    /**
     * The body doubles as the failure message, so a wrong status shows what the service said; the
     * message is matched as a substring, not the whole body.
     */
    private static void assertAnswer(Answer answer, int status, String message) {
        assertEquals(answer.body, status, answer.status);
        assertTrue(answer.body, answer.body.contains(message));
    }

    @Test
    public void pathsOfNoKnownKindAnswer400WithBothMessages() throws Exception {
        // Each bad path gets a different message by method: GET answers the path message and
        // DELETE the resource type message, both with 400.
        for (String path : new String[] { "/foo/1", "/license/contact/1", "/contract/document/extra/1" }) {
            assertAnswer(get(path, "viewer"), 400, "Invalid request. Check if the path is correct.");
            assertAnswer(call("DELETE", path, "manager", null, "application/xml"), 400, "Invalid resource type.");
        }
        // An id of 0 is answered 400 with the request-id message, not 404, so zero never reaches a
        // lookup.
        assertAnswer(get("/contract/0", "viewer"), 400, "Can not get the request id.");
        assertAnswer(get("/foo/externalId/x", "viewer"), 400, "Invalid resource type.");
    }

    @Test
    public void unknownIdsAnswer404() throws Exception {
        // These ids belong to no created resource, covering top-level reads, each sub-resource
        // kind and an unknown external id.
        for (String path : new String[] { "/copyrightholder/999999", "/contract/999999", "/deal/contact/999999", "/license/document/999999",
                "/license/customfield/999999", "/deal/externalId/none" }) {
            assertEquals(path, 404, get(path, "viewer").status);
        }
        assertEquals(404, call("DELETE", "/deal/999999", "manager", null, "application/xml").status);
        // A PUT to a missing id answers 404 rather than creating the resource, for a contract and
        // for a custom field alike.
        assertEquals(404, call("PUT", "/contract/999999", "manager", "<Contract " + NS + " id=\"x\" type=\"t\"/>", "application/xml").status);
        assertEquals(404, call("PUT", "/customfield/999999", "manager", "<CustomField " + NS + " id=\"x\" TargetClass=\"deal\" DataType=\"Text\"/>",
                "application/xml").status);
    }

    @Test
    public void customFieldsWithDuplicatedNamesAnswer400() throws Exception {
        String name = "Twin" + unique();
        // Two custom fields in one bulk body with the same name are refused with 400; unique()
        // gives a name no earlier test used.
        assertAnswer(bulk("<Resource xsi:type=\"customField\" id=\"a\" name=\"" + name + "\" TargetClass=\"deal\" DataType=\"Text\"/>"
                + "<Resource xsi:type=\"customField\" id=\"b\" name=\"" + name + "\" TargetClass=\"deal\" DataType=\"Text\"/>"), 400,
                "Existing custom fields with duplicated names.");
    }

    private static String contract(String attributes) {
        // Builds a contract Resource with local id k and the TERM attributes; the extra attributes
        // are appended and the tag closes with no children.
        return "<Resource xsi:type=\"contract\" id=\"k\" name=\"K\"" + TERM + " " + attributes + "/>";
    }

    @Test
    public void typesMustBeGivenAndHave50CharactersOrLessAndRemindersBePositive() throws Exception {
        String holder = "CopyrightHolderId=\"copyrightHolder/" + ids.get("copyrightHolder") + "\"";
        // new char[51] is all NUL characters, and replace turns each into t, giving a 51-character
        // type.
        String longType = new String(new char[51]).replace('\0', 't');
        // A blank type and a 51-character type give the same mandatory message, so the length
        // limit is reported under that text.
        assertAnswer(bulk(contract(holder + " type=\" \"")), 400, "Contract Type is mandatory");
        assertAnswer(bulk(contract(holder + " type=\"" + longType + "\"")), 400, "Contract Type is mandatory");
        assertAnswer(bulk("<Resource xsi:type=\"deal\" id=\"d\" name=\"D\" type=\"" + longType + "\" ContractId=\"contract/" + ids.get("contract") + "\"" + TERM + "/>"),
                400, "Deal Type is mandatory");
        // The license has no type attribute at all and is refused the same way.
        assertAnswer(bulk("<Resource xsi:type=\"license\" id=\"l\" name=\"L\" dealId=\"deal/" + ids.get("deal") + "\"" + LICENSE_TERM + "/>"), 400,
                "License Type is mandatory");
        // expiryReminder 0 is refused while 1 is accepted below, so the lowest valid reminder is
        // 1.
        assertAnswer(bulk(contract(holder + " type=\"t\" expiryReminder=\"0\"")), 400, "Invalid value for Expiry Reminder.");
        // A 50-character type, longType minus one character, passes, which puts the type limit at
        // exactly 50.
        assertEquals(200, bulk(contract(holder + " type=\"" + longType.substring(1) + "\" expiryReminder=\"1\"")).status);
    }

    @Test
    public void referencesToUnknownResourcesAreRefused() throws Exception {
        // Each reference names an id no resource has, and the bulk POST is refused with 400 and a
        // message for that kind.
        assertAnswer(bulk(contract("type=\"t\" CopyrightHolderId=\"copyrightHolder/999999\"")), 400, "Copyright Holder not found.");
        assertAnswer(bulk("<Resource xsi:type=\"deal\" id=\"d\" name=\"D\" type=\"t\" ContractId=\"contract/999999\"" + TERM + "/>"), 400,
                "Contract is not found.");
        assertAnswer(bulk("<Resource xsi:type=\"license\" id=\"l\" name=\"L\" type=\"t\" dealId=\"deal/999999\"" + LICENSE_TERM + "/>"), 400,
                "Deal is not found.");
        // Through PUT the same unknown contract reference is expected as status 500 with Bad
        // Request in the body.
        assertAnswer(call("PUT", "/deal/" + ids.get("deal"), "manager", "<Deal " + NS + " id=\"x\" type=\"t\" ContractId=\"contract/999999\"/>",
                "application/xml"), 500, "Bad Request");
    }

    /** A bulk POST of a contract holding one value of a new custom field. */
    private static Answer contractWithValue(String field, String value) throws Exception {
        // The value's CustomFieldId is the field's local id cf from the same bulk body, so the
        // field is created and referenced in one request; unique() gives each call a fresh field
        // name.
        return bulk("<Resource xsi:type=\"customField\" id=\"cf\" name=\"F" + unique() + "\" TargetClass=\"contract\" " + field + "/>"
                + "<Resource xsi:type=\"contract\" id=\"k\" name=\"K\" type=\"t\" CopyrightHolderId=\"copyrightHolder/" + ids.get("copyrightHolder")
                + "\"" + TERM + "><CustomFieldValue CustomFieldId=\"cf\" Value=\"" + value + "\"/></Resource>");
    }

    @Test
    public void customFieldValuesAreCheckedAgainstTheirField() throws Exception {
        // Each DataType has its own check: Number wants an integer, Percentage a number,
        // Alphanumeric letters and digits only, and the length bounds are named in the message.
        assertAnswer(contractWithValue("DataType=\"Number\" DefaultValue=\"1\"", "abc"), 400, "Invalid integer value");
        assertAnswer(contractWithValue("DataType=\"Percentage\" DefaultValue=\"1\"", "ten"), 400, "Invalid percentage value");
        assertAnswer(contractWithValue("DataType=\"Alphanumeric\" DefaultValue=\"a\"", "a-b"), 400, "Value is not alphanumeric");
        assertAnswer(contractWithValue("DataType=\"Alphanumeric\" DefaultValue=\"a\" MaximumLength=\"3\"", "abcd"), 400,
                "Value has more characters than allowed (3)");
        assertAnswer(contractWithValue("DataType=\"Text\" DefaultValue=\"a\" MinimumLength=\"5\"", "ab"), 400,
                "Value has less characters than minimum allowed (5)");
        // A blank value is checked through the field's default.
        assertAnswer(contractWithValue("DataType=\"Number\" DefaultValue=\"x\"", " "), 400, "Invalid integer value");
        // A default of 51 characters is refused even though the value v itself is fine, so the
        // default is checked too.
        assertAnswer(contractWithValue("DataType=\"Text\" DefaultValue=\"" + new String(new char[51]).replace('\0', 'd') + "\"", "v"), 400,
                "Default Value maximum size is 50 characters");
        Answer valid = contractWithValue("DataType=\"Number\" DefaultValue=\"1\"", "42");
        // A valid Number value is accepted and comes back in the answer as Value="42".
        assertTrue(valid.body, valid.status == 200 && valid.body.contains("Value=\"42\""));
    }

    @Test
    public void customFieldValuesPairWithTheFieldOfTheirExactIdAndKind() throws Exception {
        String contract = "<Resource xsi:type=\"contract\" id=\"k\" name=\"K\" type=\"t\" CopyrightHolderId=\"copyrightHolder/" + ids.get("copyrightHolder") + "\"" + TERM;
        // A local id with parentheses, cf(1), still pairs the value with its field, and the value
        // is kept.
        Answer paired = bulk("<Resource xsi:type=\"customField\" id=\"cf(1)\" name=\"F" + unique() + "\" TargetClass=\"contract\" DataType=\"Text\" DefaultValue=\"a\"/>"
                + contract + "><CustomFieldValue CustomFieldId=\"cf(1)\" Value=\"five\"/></Resource>");
        assertTrue(paired.body, paired.status == 200 && paired.body.contains("Value=\"five\""));
        // A value that names a deal's field is not stored on a contract.
        Answer other = bulk("<Resource xsi:type=\"customField\" id=\"cf\" name=\"F" + unique() + "\" TargetClass=\"deal\" DataType=\"Text\" DefaultValue=\"a\"/>"
                + contract + "><CustomFieldValue CustomFieldId=\"cf\" Value=\"six\"/></Resource>");
        // The request still answers 200; the value tied to a deal's field is dropped rather than
        // refused.
        assertTrue(other.body, other.status == 200 && !other.body.contains("Value=\"six\""));
    }

    @Test
    public void dropDownCustomFieldsAreNotSupported() throws Exception {
        // The drop-down field is stored straight through FieldManager instead of over HTTP, and
        // its generated id is then read through a contract sub-resource path, which must answer
        // 400.
        Field field = new Field();
        field.setName("Choice" + unique());
        field.setDropdown(true);
        new FieldManager().persist(field);
        assertAnswer(get("/contract/customfield/" + field.getIdField(), "viewer"), 400, "DropDown customfields are not supported.");
    }

    /** A bulk POST of a license whose one detail has the given distribution attributes. */
    private static Answer licenseWithDistribution(String distribution) throws Exception {
        // Both inherited-date flags are true in every call, so only the distribution attributes
        // differ between cases.
        return bulk("<Resource xsi:type=\"license\" id=\"l\" name=\"L\" type=\"t\" dealId=\"deal/" + ids.get("deal") + "\"" + LICENSE_TERM + ">"
                + "<LicenseDetail><StorageMetadata startDateInheritedFromLicense=\"true\" endDateInheritedFromLicense=\"true\"/>"
                + "<DistributionManagement " + distribution + "/></LicenseDetail></Resource>");
    }

    @Test
    public void unknownDistributionValuesNeedTheirCreateFlag() throws Exception {
        // n makes each distribution value new to this test; with no create flag, or with it set to
        // false, the lookup fails with its not-found message.
        int n = unique();
        assertAnswer(licenseWithDistribution("mediaType=\"Tape" + n + "\""), 400, "Media not found.");
        assertAnswer(licenseWithDistribution("deliveryMethod=\"Drone" + n + "\" deliveryMethodCreate=\"false\""), 400, "Delivery Method not found.");
        assertAnswer(licenseWithDistribution("ownership=\"Leased" + n + "\""), 400, "Ownership not found.");
        // With mediaTypeCreate true the unknown media is made and echoed in the answer.
        Answer created = licenseWithDistribution("mediaType=\"Tape" + n + "\" mediaTypeCreate=\"true\"");
        assertTrue(created.body, created.status == 200 && created.body.contains("mediaType=\"Tape" + n + "\""));
    }

    @Test
    public void pricingManagementCustomFieldsThatNoResourceRefersToAnswer400() throws Exception {
        // A pricingManagement custom field sent on its own, with no resource referring to it, is
        // refused with 400.
        assertAnswer(bulk("<Resource xsi:type=\"customField\" id=\"p\" name=\"P" + unique() + "\" TargetClass=\"pricingManagement\" DataType=\"Text\"/>"),
                400, "Pricing Management does not have custom fields.");
    }

}
