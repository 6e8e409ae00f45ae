/*
 * Checks how the program's models map to and from JSON with one shared Jackson mapper. It covers
 * dates in the "/Date(milliseconds±hhmm)/" data-contract form on CoreApplication and Product, the
 * EncryptedString serializer and deserializer pair on a one-field holder, and
 * JSONHelper.deserializeFromJson reading from plain streams. Each test builds its own input and
 * checks a round trip or a single parsed value.
 */
package com.ixleria.common.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.core.type.TypeReference;
import com.ixleria.cwf.model.CoreApplication;
import com.ixleria.cwf.model.Product;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The data-contract dates and the "enc:" strings, through the models that carry them.
 */
public class JsonMappingTest {

	/**
	 * A mapper with no modules registered. Jackson's default for a Date is a bare millisecond
	 * number, so the quoted data-contract form the tests expect comes with the model classes, not
	 * with this mapper.
	 */
	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * A minimal holder, so the encrypted-string serializer and deserializer can be checked on one
	 * public field with no other model involved.
	 */
	public static class Secret {
		@JsonSerialize(using = EncryptedStringSerializer.class)
		@JsonDeserialize(using = EncryptedStringDeserializer.class)
		public String password;
	}

	private Date readDate(String value) throws Exception {
		// The value is pasted into the JSON text unescaped, so callers pass backslashes already
		// escaped for JSON: the Java text "\\/Date(1)\\/" becomes \/Date(1)\/ in the JSON, which
		// JSON decodes to /Date(1)/.
		return mapper.readValue("{\"UtcRegistered\":\"" + value + "\"}", CoreApplication.class).UtcRegistered;
	}

	@Test
	public void dataContractDatesAreReadWithAndWithoutOffset() throws Exception {
		assertEquals(1500000000000L, readDate("\\/Date(1500000000000)\\/").getTime());
		// the milliseconds are UTC: an offset only names the writer's zone
		assertEquals(1500000000000L, readDate("\\/Date(1500000000000+0130)\\/").getTime());
		// Without backslashes the JSON string decodes to the same /Date(...)/ text, so both
		// spellings must give the same instant.
		assertEquals(1500000000000L, readDate("/Date(1500000000000-0200)/").getTime());
		// A negative count is one day before the epoch, so the minus sign must be read as part of
		// the number and not as an offset.
		assertEquals(-86400000L, readDate("/Date(-86400000)/").getTime());
	}

	@Test
	public void dotNetMinValueIsNoDate() throws Exception {
		// The value the test name calls the .NET minimum reads as null, not as a very early Date.
		assertNull(readDate("\\/Date(-62135596800000)\\/"));
		assertNull(readDate("\\/Date(-62135596800000+0000)\\/"));
	}

	@Test
	public void utcDateIsWrittenInDataContractFormAndReadBack() throws Exception {
		CoreApplication application = new CoreApplication();
		application.UtcRegistered = new Date(1234567890123L);
		String json = mapper.writeValueAsString(application);
		// The writer emits the escaped \/ form, which needs "\\/" in Java source; the JSON is the
		// assertion message, so a failure shows what was written.
		assertTrue(json, json.contains("\"UtcRegistered\":\"\\/Date(1234567890123)\\/\""));
		// Reading back gives an equal Date, so nothing is lost from a value with milliseconds such
		// as 1234567890123.
		assertEquals(application.UtcRegistered, mapper.readValue(json, CoreApplication.class).UtcRegistered);
	}

	@Test
	public void productIsWrittenWithItsRawNameAndDateAndReadBack() throws Exception {
		Product product = mapper.readValue("{\"Name\":\"InstanceInventory\",\"InstanceName\":\"branch\","
				+ "\"RegistrationDateTime\":\"\\/Date(1700007200000)\\/\"}", Product.class);
		Product back = mapper.readValue(mapper.writeValueAsString(product), Product.class);
		// getName joins the two fields as "Name(InstanceName)": "InstanceInventory" and "branch"
		// give "InstanceInventory(branch)". This holds after the round trip, so the written form
		// keeps the raw name.
		assertEquals("InstanceInventory(branch)", back.getName());
		assertEquals(product, back);
		// The registered date is compared on its own, in addition to the equals check above.
		assertEquals(product.getRegisteredDate(), back.getRegisteredDate());
	}

	@Test
	public void streamsThatCannotTellWhatIsBufferedAreStillRead() throws Exception {
		// like a network stream before its data arrives, this one answers available() with 0
		InputStream bytes = new ByteArrayInputStream("[1,2]".getBytes());
		// Only the single-byte read is overridden, so bulk reads fall back to InputStream's
		// byte-by-byte loop.
		InputStream stream = new InputStream() {
			@Override
			public int read() throws IOException {
				return bytes.read();
			}
		};
		// The anonymous TypeReference subclass keeps List<Integer> at runtime, and
		// Arrays.asList(1, 2) equals any list with the same elements.
		assertEquals(Arrays.asList(1, 2), JSONHelper.deserializeFromJson(stream, new TypeReference<List<Integer>>() {
		}));
		// An empty stream gives null, not an exception.
		assertNull(JSONHelper.deserializeFromJson(new ByteArrayInputStream(new byte[0]), new TypeReference<Object>() {
		}));
	}

	@Test
	public void encryptedStringsGoOutEncryptedAndComeBackPlain() throws Exception {
		Secret secret = new Secret();
		secret.password = "p@ss word";
		String json = mapper.writeValueAsString(secret);
		// readTree shows the raw written text, before any deserializer runs.
		String written = mapper.readTree(json).get("password").asText();
		assertTrue(written.startsWith("enc:"));
		// The written value is not just the prefix glued onto the plain text.
		assertNotEquals("enc:" + secret.password, written);
		// Reading through Secret restores the text exactly, including its space and @.
		assertEquals(secret.password, mapper.readValue(json, Secret.class).password);
		// a value without the prefix is taken as it is
		assertEquals("plain", mapper.readValue("{\"password\":\"plain\"}", Secret.class).password);
		// an empty value is written as null
		secret.password = "";
		// The whole object is compared, so the field stays present as null rather than being left
		// out.
		assertEquals("{\"password\":null}", mapper.writeValueAsString(secret));
	}
}
