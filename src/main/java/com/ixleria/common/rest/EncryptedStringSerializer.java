/*
 * Writes a string as enc: followed by the output of EncryptionHelper.quickEncrypt, the form
 * EncryptedStringDeserializer reads back; null and empty values are written as JSON null instead.
 */
package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * The Class EncryptedStringSerializer.
 */
public class EncryptedStringSerializer extends JsonSerializer<String> {

    /*
     * (non-Javadoc)
     * 
     * @see com.fasterxml.jackson.databind.JsonSerializer#serialize(java.lang.
     * Object, com.fasterxml.jackson.core.JsonGenerator,
     * com.fasterxml.jackson.databind.SerializerProvider)
     */
    @Override
    public void serialize(String value, JsonGenerator jgen,
                          SerializerProvider provider) throws IOException, JsonProcessingException {
        // An empty string goes to the null branch too, so it is written as null rather than as an
        // encrypted empty value.
        if (value != null && value.length() != 0) {
            try {
                jgen.writeString("enc:" + EncryptionHelper.quickEncrypt(value));
            } catch (Exception e) {
                // An encryption failure is rethrown as an IOException that keeps the cause,
                // because serialize declares only IO and processing exceptions.
                throw new IOException("Failed to encrypt string", e);
            }
        } else {
            jgen.writeNull();
        }
    }

}
