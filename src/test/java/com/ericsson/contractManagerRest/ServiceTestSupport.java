package com.ericsson.contractManagerRest;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.NetworkConnector;
import org.eclipse.jetty.server.Server;
import org.junit.BeforeClass;

import com.ericsson.contractmgmt.services.CMWebServicesServer;

/**
 * Starts the service once, as README's start does, on an in-memory database and a free port, and
 * calls it over HTTP as the users of stubs/realm.properties.
 */
public abstract class ServiceTestSupport {

    protected static final String NS = "xmlns=\"http://satv.ericsson.org/contractmanager\"";
    private static final AtomicInteger COUNTER = new AtomicInteger();
    private static int port;

    @BeforeClass
    public static void startService() throws Exception {
        if (port == 0) {
            System.setProperty("contractmanager.db.url", "jdbc:h2:mem:contractmanager;DB_CLOSE_DELAY=-1");
            System.setProperty("contractmanager.schema", "src/main/resources/ContractManager.xsd");
            Server server = CMWebServicesServer.start(0);
            port = ((NetworkConnector) server.getConnectors()[0]).getLocalPort();
        }
    }

    /** The status and body of an answer. */
    protected static class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }

        /** The first group of the pattern in the body. */
        String find(String regex) {
            Matcher matcher = Pattern.compile(regex).matcher(body);
            return matcher.find() ? matcher.group(1) : null;
        }
    }

    /**
     * Calls the service; user is "manager", "viewer" or null for no credentials. The body is sent
     * and the answer asked for in the media type given.
     */
    protected static Answer call(String method, String path, String user, String body, String accept) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
        connection.setRequestMethod(method);
        if (user != null) {
            String credentials = user + ":" + user;
            connection.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        connection.setRequestProperty("Accept", accept);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", accept);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, read);
            }
            in.close();
        }
        return new Answer(status, new String(bytes.toByteArray(), StandardCharsets.UTF_8));
    }

    protected static Answer get(String path, String user) throws Exception {
        return call("GET", path, user, null, "application/xml");
    }

    protected static Answer bulk(String resources) throws Exception {
        return call("POST", "/", "manager", "<ResourceList " + NS
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" + resources + "</ResourceList>", "application/xml");
    }

    /** A number no other call of this run has had, for unique names and external ids. */
    protected static int unique() {
        return COUNTER.incrementAndGet();
    }

    protected static final String TERM = " CreationDate=\"2026-01-01T00:00:00Z\" effectiveDate=\"2026-01-01T00:00:00Z\" expiryDate=\"2027-01-01T00:00:00Z\"";
    /** TERM as a license states it: its creationDate attribute is not capitalized. */
    protected static final String LICENSE_TERM = TERM.replace("CreationDate", "creationDate");

    /**
     * Creates by one bulk POST a copyright holder, a contract with a document, a deal with a
     * contact and a license with a custom field value, a default detail and one for a seeded
     * site, platform and device, and an asset id; also a custom field no resource refers to.
     * Answers the new ids by kind, the external id suffix ("n") and the bulk answer ("answer").
     */
    protected static Map<String, String> createAll() throws Exception {
        int n = unique();
        File file = File.createTempFile("terms", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "the terms".getBytes(StandardCharsets.UTF_8));
        String detail = "<StorageMetadata startDateInheritedFromLicense=\"true\" endDateInheritedFromLicense=\"true\" postArtRequired=\"true\">"
                + "<Language>en</Language><Language>sv</Language></StorageMetadata>"
                + "<PricingManagement buyRate=\"1.5\"><UpfrontPayment>100</UpfrontPayment><PaymentCurrency>EUR</PaymentCurrency>"
                + "<TieredPricing type=\"Threshold\" threshold=\"1000\" price=\"2.5\"><Currency>EUR</Currency></TieredPricing>"
                + "<RevenueShare from=\"2026-01-01T00:00:00Z\" to=\"2026-06-01T00:00:00Z\" percentage=\"12.5\"><Currency>USD</Currency></RevenueShare>"
                + "</PricingManagement>"
                + "<DistributionManagement mediaType=\"Disk\" mediaTypeCreate=\"true\" deliveryMethod=\"Courier\" deliveryMethodCreate=\"true\""
                + " ownership=\"Owned\" ownershipCreate=\"true\" cost=\"10\"/>"
                + "<AssetEnhancement watermarkingRequired=\"true\"/>";
        Answer answer = bulk(""
                + "<Resource xsi:type=\"customField\" id=\"cf\" name=\"Region" + n + "\" TargetClass=\"license\" DataType=\"Text\" DefaultValue=\"EU\" MaximumLength=\"20\"/>"
                + "<Resource xsi:type=\"customField\" id=\"free\" name=\"Free" + n + "\" TargetClass=\"deal\" DataType=\"Number\" DefaultValue=\"7\"/>"
                + "<Resource xsi:type=\"contact\" id=\"ct\" name=\"Ann\" TargetClass=\"deal\" Email=\"ann@example.com\" PhoneMobile=\"123\"/>"
                + "<Resource xsi:type=\"document\" id=\"doc\" TargetClass=\"contract\" FilePath=\"" + file.getPath() + "\"/>"
                + "<Resource xsi:type=\"copyrightHolder\" id=\"ch\" name=\"Studio\" Affiliation=\"Indie\"><ExternalId>CH-" + n
                + "</ExternalId><Address>Main street 1</Address></Resource>"
                + "<Resource xsi:type=\"contract\" id=\"k\" name=\"Contract A\" type=\"Distribution\" CopyrightHolderId=\"ch\" expiryReminder=\"30\"" + TERM
                + "><ExternalId>C-" + n + "</ExternalId><DocumentId>doc</DocumentId></Resource>"
                + "<Resource xsi:type=\"deal\" id=\"d\" name=\"Deal A\" type=\"Exclusive\" ContractId=\"k\"" + TERM
                + "><ExternalId>D-" + n + "</ExternalId><ContactId>ct</ContactId></Resource>"
                + "<Resource xsi:type=\"license\" id=\"l\" name=\"License A\" type=\"VOD\" dealId=\"d\" contentProvider=\"acme\"" + LICENSE_TERM
                + "><ExternalId>L-" + n + "</ExternalId><CustomFieldValue CustomFieldId=\"cf\" Value=\"Nordics\"/><Notes>First</Notes>"
                + "<LicenseDetail>" + detail + "</LicenseDetail>"
                + "<LicenseDetail site=\"Stockholm\" platform=\"Mobile\" device=\"Phone\">" + detail + "</LicenseDetail>"
                + "<Active>true</Active><AssetId>acme/" + (4200 + n) + "</AssetId></Resource>");
        assertEquals(answer.body, 200, answer.status);
        Map<String, String> ids = new HashMap<String, String>();
        for (String kind : new String[] { "copyrightHolder", "contract", "deal", "license", "document", "contact" }) {
            ids.put(kind, answer.find("\\sid=\"" + kind + "/(\\d+)\""));
        }
        ids.put("customField", answer.find("CustomFieldId=\"customField/(\\d+)\" Value=\"Nordics\""));
        ids.put("n", String.valueOf(n));
        ids.put("answer", answer.body);
        return ids;
    }

}
