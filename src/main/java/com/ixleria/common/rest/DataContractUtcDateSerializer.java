package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.ixleria.core.util.GlobalUtil;

import java.io.IOException;
import java.util.Date;

/**
 * The Class DataContractUtcDateSerializer.
 */
public class DataContractUtcDateSerializer extends JsonSerializer<Date> {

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
		// Writes "\/Date(ms)\/" with no zone offset: the milliseconds are UTC.
		jgen.writeRawValue(GlobalUtil.serializeDateAsString(value));
	}

}
