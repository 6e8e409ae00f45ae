package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Date;

/**
 * The Class DataContractDateDeserializer.
 */
public class DataContractDateDeserializer extends JsonDeserializer<Date> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fasterxml.jackson.databind.JsonDeserializer#deserialize(com.fasterxml
	 * .jackson.core.JsonParser,
	 * com.fasterxml.jackson.databind.DeserializationContext)
	 */
	@Override
	public Date deserialize(JsonParser p, DeserializationContext ctxt)
			throws IOException, JsonProcessingException {
		// The value is read as a tree, so the text is taken from a single node.
		ObjectCodec oc = p.getCodec();
		JsonNode node = oc.readTree(p);
		String dateString = node.textValue();
		// textValue() is null for a non-text node, which makes this throw NullPointerException.
		// Any text without the "/Date(" prefix gives the current time, not an error.
		if (dateString.startsWith("/Date("))
			return parse(dateString);
		else
			return new Date();
	}

	/**
	 * Parses the given date string.
	 *
	 * @param dateString
	 *            the date string
	 * @return the date
	 */
	private Date parse(String dateString) {
		// Offset digits are searched from position 7, past "/Date(" plus one character, so a
		// leading minus on a pre-1970 value is not taken as the offset sign.
		String timezoneString = "0";
		int timezonePosition = dateString.indexOf("-", 7);
		if (timezonePosition == -1) {
			timezonePosition = dateString.indexOf("+");
		}
		// A four-digit offset is assumed. For "/Date(1000+0130)/", the offset is "0130" and 1000
		// is the epoch value. The trailing 7 characters dropped are "+0130)/".
		if (timezonePosition > 0) {
			timezoneString = dateString.substring(timezonePosition + 1,
					timezonePosition + 5);
			dateString = dateString.substring(6, dateString.length() - 7);
		} else {
			// With no offset, only the trailing ")/" is dropped.
			dateString = dateString.substring(6, dateString.length() - 2);
		}
		
		long unixTime = Long.parseLong(dateString);
		// The offset must be digits, but it only names the writer's zone: the milliseconds are UTC
		// already, so it is not added to them.
		Integer.parseInt(timezoneString);
		// .NET DateTime.MinValue stands for no date
		if (unixTime == -62135596800000L)
			return null;
		else
			return new Date(unixTime);
	}

}
