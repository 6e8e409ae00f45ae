/*
 * Turns a Date into the quoted \/Date(millis±hhmm)\/ form that DataContractDateDeserializer
 * parses: epoch milliseconds followed by the JVM default zone's offset.
 */
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Date;

/**
 * The Class DataContractLocalDateSerializer.
 */
public class DataContractLocalDateSerializer extends JsonSerializer<Date> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fasterxml.jackson.databind.JsonSerializer#serialize(java.lang.Object,
	 * com.fasterxml.jackson.core.JsonGenerator,
	 * com.fasterxml.jackson.databind.SerializerProvider)
	 */
	@Override
	public void serialize(Date value, JsonGenerator jgen,
			SerializerProvider provider) throws IOException,
			JsonProcessingException {
		StringBuffer buff = new StringBuffer();
		buff.append("\"\\/Date(");
        // Both conversions read the same argument: %1$tQ gives epoch milliseconds and %1$tz the
        // offset as ±hhmm, e.g. 1000 ms in UTC gives 1000+0000.
        buff.append(String.format("%1$tQ%1$tz", value));
        buff.append( ")\\/\"");
		// Written raw so the quotes and escaped slashes go out exactly as built, not escaped
		// again.
		jgen.writeRawValue(buff.toString());
	}

}
