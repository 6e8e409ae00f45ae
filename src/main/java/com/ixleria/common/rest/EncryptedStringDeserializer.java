/*
 * Reads a JSON string and, if it has the enc: prefix that EncryptedStringSerializer writes, strips
 * the prefix and decrypts the rest with EncryptionHelper.quickDecrypt; any other string is
 * returned unchanged.
 */
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * The Class EncryptedStringDeserializer.
 */
public class EncryptedStringDeserializer extends JsonDeserializer<String> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.fasterxml.jackson.databind.JsonDeserializer#deserialize(com.fasterxml
	 * .jackson.core.JsonParser,
	 * com.fasterxml.jackson.databind.DeserializationContext)
	 */
	@Override
	public String deserialize(JsonParser p, DeserializationContext ctxt)
			throws JsonProcessingException, IOException {

		ObjectCodec oc = p.getCodec();
		JsonNode node = oc.readTree(p);
		String value = node.textValue();
		if (value.startsWith("enc:")) {
			try {
				// The substring starts at 4, the length of enc:, so only the text after the prefix
				// goes to quickDecrypt; for enc:XYZ that text is XYZ.
				value = value.substring(4);
				return EncryptionHelper.quickDecrypt(value);
			} catch (Exception e) {
				// A failed decryption becomes an IOException that keeps the cause, which
				// deserialize is allowed to throw.
				throw new IOException("Failed to decrypt password", e);
			}
		} else {
			return value;
		}
	}

}
