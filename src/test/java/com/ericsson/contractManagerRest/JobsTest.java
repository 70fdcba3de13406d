/*
 * Drives each REST job of the service end to end over HTTP: bulk create, read by id and by
 * external id, sub-resource reads, update, delete, schema validation and role checks. Most tests
 * begin with createAll, whose map holds the new id of each resource kind, the number "n" built
 * into names and external ids, and the bulk "answer". Reads go out as "viewer" and writes as
 * "manager" through call, which takes method, path, user, body and content type and returns an
 * Answer with status and body.
 */
package com.ericsson.contractManagerRest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/**
 * One test for each job of the service, over HTTP.
 */
public class JobsTest extends ServiceTestSupport {

    @Test
    public void bulkCreateAnswersTheCreatedResourcesWithTheirNewIds() throws Exception {
        // The loop expects an id for all seven kinds; assertNotNull carries the kind as its
        // message, so a failure names the kind that is missing.
        Map<String, String> ids = createAll();
        for (String kind : new String[] { "copyrightHolder", "contract", "deal", "license", "document", "contact", "customField" }) {
            assertNotNull(kind, ids.get(kind));
        }
        String answer = ids.get("answer");
        // The custom field no resource refers to is stored and answered on its own.
        assertTrue(answer, answer.matches("(?s).*xsi:type=\"customField\"[^>]*name=\"Free" + ids.get("n") + "\".*"));
        assertTrue(answer, answer.contains("CopyrightHolderId=\"copyrightHolder/" + ids.get("copyrightHolder") + "\""));
        assertTrue(answer, answer.contains("ContractId=\"contract/" + ids.get("contract") + "\""));
        assertTrue(answer, answer.contains("dealId=\"deal/" + ids.get("deal") + "\""));

        // A fresh number is appended to the names below so the JSON answer can be matched on them;
        // with n = 7 the contract is named Contract7.
        int n = unique();
        // In the JSON body the contract points at its holder through the local id "h", not a
        // stored id, so the service must link the two within one request.
        Answer json = call("POST", "/", "manager", "{\"Resource\":[{\"@type\":\"copyrightHolder\",\"id\":\"h\",\"name\":\"Studio" + n
                + "\",\"Affiliation\":\"Indie\",\"Address\":\"Side street 2\"},{\"@type\":\"contract\",\"id\":\"k\",\"name\":\"Contract" + n
                + "\",\"type\":\"Distribution\",\"CopyrightHolderId\":\"h\","
                + "\"CreationDate\":\"2026-01-01T00:00:00Z\",\"effectiveDate\":\"2026-01-01T00:00:00Z\",\"expiryDate\":\"2027-01-01T00:00:00Z\"}]}", "application/json");
        // The body is the failure message, so a non-200 status shows what the service answered.
        assertEquals(json.body, 200, json.status);
        assertTrue(json.body, json.body.matches("(?s).*\\{\"@type\":\"contract\",\"id\":\"contract/\\d+\",\"name\":\"Contract" + n
                + "\".*\"CopyrightHolderId\":\"copyrightHolder/\\d+\".*"));
    }

    @Test
    public void readByIdGivesBackWhatWasSentInXmlAndJson() throws Exception {
        Map<String, String> ids = createAll();
        // The expected Affiliation and Address are checked as they come back: Affiliation as an
        // attribute, Address as a child element.
        Answer holder = get("/copyrightholder/" + ids.get("copyrightHolder"), "viewer");
        assertEquals(200, holder.status);
        assertTrue(holder.body, holder.body.contains("Affiliation=\"Indie\"") && holder.body.contains("<Address>Main street 1</Address>"));
        Answer contract = get("/contract/" + ids.get("contract"), "viewer");
        // The contract lists its document by reference, a DocumentId element holding
        // document/<id>, rather than embedding the document.
        assertTrue(contract.body, contract.body.contains("type=\"Distribution\"") && contract.body.contains("expiryReminder=\"30\"")
                && contract.body.contains("<DocumentId>document/" + ids.get("document") + "</DocumentId>"));
        Answer deal = get("/deal/" + ids.get("deal"), "viewer");
        assertTrue(deal.body, deal.body.contains("name=\"Deal A\"") && deal.body.contains("<ContactId>contact/" + ids.get("contact") + "</ContactId>"));
        Answer license = get("/license/" + ids.get("license"), "viewer");
        String body = license.body;
        // One chain of contains covers custom values, detail attributes, language order,
        // currencies, pricing, distribution and AssetId, so a failure prints the whole body and
        // the missing piece must be found by reading it. AssetId is expected as acme/ plus 4200 +
        // n, so with n = 7 it reads acme/4207.
        assertTrue(body, body.contains("<Notes>First</Notes>") && body.contains("type=\"VOD\"")
                && body.contains("<CustomFieldValue CustomFieldId=\"customField/" + ids.get("customField") + "\" Value=\"Nordics\"/>")
                && body.contains("site=\"Stockholm\" platform=\"Mobile\" device=\"Phone\"")
                && body.contains("<Language>en</Language><Language>sv</Language>")
                && body.contains("<PaymentCurrency>EUR</PaymentCurrency>")
                && body.contains("type=\"Threshold\" threshold=\"1000.0\" price=\"2.5\"")
                && body.contains("percentage=\"12.5\"><Currency>USD</Currency>")
                && body.contains("mediaType=\"Disk\" deliveryMethod=\"Courier\" ownership=\"Owned\" cost=\"10.0\"")
                && body.contains("<AssetEnhancement watermarkingRequired=\"true\"/>")
                && body.contains("<AssetId>acme/" + (4200 + Integer.parseInt(ids.get("n"))) + "</AssetId>"));
        // Splitting on "<LicenseDetail" gives one more piece than there are matches, so
        // subtracting one counts the details; exactly two are expected.
        assertEquals(2, body.split("<LicenseDetail").length - 1);

        // The same contract asked for as application/json must come back as a JSON object,
        // starting with {, with the same name.
        Answer json = call("GET", "/contract/" + ids.get("contract"), "viewer", null, "application/json");
        assertEquals(200, json.status);
        assertTrue(json.body, json.body.startsWith("{") && json.body.contains("\"name\":\"Contract A\""));
    }

    @Test
    public void readSubResources() throws Exception {
        Map<String, String> ids = createAll();
        // Sub-resources are read under their owner's path, as /contract/document/{id},
        // /deal/contact/{id} and /license/customfield/{id}.
        Answer document = get("/contract/document/" + ids.get("document"), "viewer");
        assertEquals(200, document.status);
        // FilePath is checked only for its start, terms, so the rest of the path may vary.
        assertTrue(document.body, document.body.contains("TargetClass=\"contract\"") && document.body.contains("FilePath=\"terms"));
        Answer contact = get("/deal/contact/" + ids.get("contact"), "viewer");
        assertTrue(contact.body, contact.body.contains("Email=\"ann@example.com\"") && contact.body.contains("PhoneMobile=\"123\""));
        Answer field = get("/license/customfield/" + ids.get("customField"), "viewer");
        // The custom field name is Region followed by n, which keeps it apart from the fields that
        // other createAll calls make.
        assertTrue(field.body, field.body.contains("name=\"Region" + ids.get("n") + "\"") && field.body.contains("DataType=\"Text\"")
                && field.body.contains("TargetClass=\"license\""));
    }

    @Test
    public void readByExternalId() throws Exception {
        Map<String, String> ids = createAll();
        String n = ids.get("n");
        // External ids are a kind prefix plus n, CH-, C-, D- and L-; with n = 7 the contract is
        // read at /contract/externalId/C-7.
        assertTrue(get("/copyrightholder/externalId/CH-" + n, "viewer").body.contains("id=\"copyrightHolder/" + ids.get("copyrightHolder") + "\""));
        // The leading space before id= ties the match to the resource's own id attribute rather
        // than to one ending in Id, such as ContractId.
        assertTrue(get("/contract/externalId/C-" + n, "viewer").body.contains(" id=\"contract/" + ids.get("contract") + "\""));
        assertTrue(get("/deal/externalId/D-" + n, "viewer").body.contains(" id=\"deal/" + ids.get("deal") + "\""));
        assertTrue(get("/license/externalId/L-" + n, "viewer").body.contains(" id=\"license/" + ids.get("license") + "\""));
    }

    @Test
    public void updateChangesWhatGetThenShows() throws Exception {
        Map<String, String> ids = createAll();
        String n = ids.get("n");
        // Each update goes through put, which sends as manager and fails unless the status is 200.
        // The body's id attribute is x, yet the record changed is the one named in the path, as
        // the later reads show.
        put("/copyrightholder/" + ids.get("copyrightHolder"), "<CopyrightHolder " + NS + " id=\"x\" name=\"Studio B\" Affiliation=\"Major\"/>");
        put("/contract/" + ids.get("contract"), "<Contract " + NS + " id=\"x\" name=\"Contract B\" type=\"Sales\" CopyrightHolderId=\"copyrightHolder/"
                + ids.get("copyrightHolder") + "\"><ExternalId>C-" + n + "</ExternalId></Contract>");
        put("/deal/" + ids.get("deal"), "<Deal " + NS + " id=\"x\" name=\"Deal B\" type=\"Exclusive\" ContractId=\"contract/" + ids.get("contract")
                + "\"><ExternalId>D-" + n + "</ExternalId></Deal>");
        // The license body replaces the single detail with site London, language fr and one
        // revenue share of 5 percent in CHF.
        put("/license/" + ids.get("license"), "<License " + NS + " id=\"x\" name=\"License B\" type=\"SVOD\" dealId=\"deal/" + ids.get("deal") + "\"" + LICENSE_TERM
                + "><ExternalId>L-" + n + "</ExternalId><CustomFieldValue CustomFieldId=\"customField/" + ids.get("customField") + "\" Value=\"Baltics\"/>"
                + "<Notes>Second</Notes><LicenseDetail site=\"London\"><StorageMetadata startDateInheritedFromLicense=\"true\" endDateInheritedFromLicense=\"true\"><Language>fr</Language></StorageMetadata>"
                + "<PricingManagement><RevenueShare from=\"2026-01-01T00:00:00Z\" to=\"2026-02-01T00:00:00Z\" percentage=\"5\"><Currency>CHF</Currency></RevenueShare>"
                + "</PricingManagement><DistributionManagement mediaType=\"Disk\" deliveryMethod=\"Courier\" ownership=\"Owned\"/>"
                + "<AssetEnhancement/></LicenseDetail><Active>false</Active></License>");
        // Only DefaultValue changes here; it is read back later through the /license/customfield
        // path.
        put("/customfield/" + ids.get("customField"), "<CustomField " + NS + " id=\"x\" name=\"Region\" TargetClass=\"license\" DataType=\"Text\" DefaultValue=\"US\"/>");

        // This match relies on attribute order in the XML answer: Affiliation, then id, then name.
        assertTrue(get("/copyrightholder/" + ids.get("copyrightHolder"), "viewer").body.contains("Affiliation=\"Major\" id=\"copyrightHolder/" + ids.get("copyrightHolder") + "\" name=\"Studio B\""));
        Answer contract = get("/contract/" + ids.get("contract"), "viewer");
        assertTrue(contract.body, contract.body.contains("name=\"Contract B\" type=\"Sales\""));
        assertTrue(get("/deal/" + ids.get("deal"), "viewer").body.contains("name=\"Deal B\""));
        String license = get("/license/" + ids.get("license"), "viewer").body;
        // A percentage sent as 5 is expected back as 5.0, so it is stored and written as a decimal
        // number.
        assertTrue(license, license.contains("<Notes>Second</Notes>") && license.contains("type=\"SVOD\"")
                && license.contains("Value=\"Baltics\"") && license.contains("site=\"London\"") && license.contains("<Language>fr</Language>")
                && license.contains("percentage=\"5.0\"><Currency>CHF</Currency>"));
        assertTrue(get("/license/customfield/" + ids.get("customField"), "viewer").body.contains("DefaultValue=\"US\""));

        // What a GET answers in JSON can be sent back in a PUT.
        String deal = call("GET", "/deal/" + ids.get("deal"), "viewer", null, "application/json").body;
        // Only the name is altered in the JSON text, through a plain replace of the quoted "Deal
        // B".
        Answer json = call("PUT", "/deal/" + ids.get("deal"), "manager", deal.replace("\"Deal B\"", "\"Deal C\""), "application/json");
        assertEquals(json.body, 200, json.status);
        String dealC = get("/deal/" + ids.get("deal"), "viewer").body;
        // Splitting on <ContactId> gives two pieces only when exactly one contact is present, so
        // the JSON round trip kept the deal's contact.
        assertTrue(dealC, dealC.contains("name=\"Deal C\"") && dealC.split("<ContactId>").length == 2);
        // A contact of another deal is copied to this one.
        String other = createAll().get("contact");
        // The XML body names only the other deal's contact. Three pieces from the split mean two
        // contacts, and the other contact's own id must not appear in any ContactId, so it was
        // added as a copy with its own new id.
        Answer copied = call("PUT", "/deal/" + ids.get("deal"), "manager", "<Deal " + NS + " id=\"x\" name=\"Deal C\" type=\"Exclusive\" ContractId=\"contract/"
                + ids.get("contract") + "\"><ContactId>contact/" + other + "</ContactId></Deal>", "application/xml");
        assertTrue(copied.body, copied.body.split("<ContactId>").length == 3 && !copied.body.contains("contact/" + other + "<"));
    }

    /**
     * Used by the update test for every PUT, so each request is checked for status 200 before the
     * reads follow.
     */
    private static void put(String path, String body) throws Exception {
        Answer answer = call("PUT", path, "manager", body, "application/xml");
        assertEquals(answer.body, 200, answer.status);
    }

    @Test
    public void deleteRemovesResourcesAndSubResources() throws Exception {
        Map<String, String> ids = createAll();
        // For each sub-resource and the license, DELETE must answer 200 and a following GET on the
        // same path 404.
        for (String path : new String[] { "/contract/document/" + ids.get("document"), "/deal/contact/" + ids.get("contact"),
                "/license/" + ids.get("license") }) {
            assertEquals(path, 200, call("DELETE", path, "manager", null, "application/xml").status);
            assertEquals(path, 404, get(path, "viewer").status);
        }
        // The owning contract still reads back after its document is deleted.
        assertTrue(get("/contract/" + ids.get("contract"), "viewer").body.contains("name=\"Contract A\""));
    }

    @Test
    public void validateChecksAgainstTheSchema() throws Exception {
        Map<String, String> ids = createAll();
        String contract = get("/contract/" + ids.get("contract"), "viewer").body;
        // A contract exactly as GET returns it must pass the schema, with the answer being just
        // the text XML is valid.
        assertEquals("XML is valid.", call("POST", "/validate", "viewer", contract, "application/xml").body);
        // An unknown element Foo and a holder with no Affiliation are each refused with a message
        // that names the offending item.
        String unknown = call("POST", "/validate", "viewer", "<Contract " + NS + " id=\"x\"><Foo/></Contract>", "application/xml").body;
        assertTrue(unknown, unknown.startsWith("XML is not valid because") && unknown.contains("Foo"));
        String missing = call("POST", "/validate", "viewer", "<CopyrightHolder " + NS + " id=\"x\"><Address>a</Address></CopyrightHolder>", "application/xml").body;
        assertTrue(missing, missing.startsWith("XML is not valid because") && missing.contains("Affiliation"));
    }

    @Test
    public void rolesAreEnforced() throws Exception {
        // Both calls run before createAll and target /contract/1, which need not exist, so 401
        // must come before any lookup of the resource.
        assertEquals(401, get("/contract/1", null).status);
        assertEquals(401, call("GET", "/contract/1", "nobody", null, "application/xml").status);
        Map<String, String> ids = createAll();
        String contract = "/contract/" + ids.get("contract");
        assertEquals(200, get(contract, "viewer").status);
        // A viewer may read but gets 403 for bulk POST, PUT and DELETE; the last GET shows the
        // refused DELETE left the contract in place.
        assertEquals(403, bulkAs("viewer").status);
        assertEquals(403, call("PUT", contract, "viewer", "<Contract " + NS + " id=\"x\"/>", "application/xml").status);
        assertEquals(403, call("DELETE", contract, "viewer", null, "application/xml").status);
        assertEquals(200, get(contract, "viewer").status);
    }

    private static Answer bulkAs(String user) throws Exception {
        // An empty ResourceList is sent, since only the role check is under test.
        return call("POST", "/", user, "<ResourceList " + NS + "/>", "application/xml");
    }

}
