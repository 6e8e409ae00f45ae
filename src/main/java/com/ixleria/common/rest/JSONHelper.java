package com.ixleria.common.rest;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixleria.common.Utility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

/**
 * JSONHelper provides methods for serialization and deserialization objects into/from JSON strings. Library Jackson is
 * used.
 */
public class JSONHelper {

    protected final static Logger log = Logger.getLogger(JSONHelper.class);

    /**
     * Serializes object to JSON string.
     *
     * @param o any object to serialize to JSON string.
     * @return JSON string.
     * @throws IOException
     */
    public static String serializeToJson(Object o) throws IOException {
        try {
            // A new mapper per call keeps default settings; no configuration is shared between
            // calls.
            ObjectMapper mapper = new ObjectMapper();
            return mapper.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            throw new IOException(
                    Utility.getMessage("Messages.exception-occurred-trying-to-serialize-object-into-json"), e);
        } // END - try catch
    } // END - method serializeToJson


    /**
     * Deserializes the string returned by the REST api into the specified type.
     *
     * @param json JSON string to deserialize to instance of type.
     * @param type a TypeReference of Type T. No need to instantiate a new variable of T, just set the type hint.
     * @return instance of type.
     * @throws IOException
     */
    public static <T> T deserializeFromJson(String json, final TypeReference<T> type) throws IOException {
        // The text goes to the parser as UTF-8, whatever the platform default charset.
        return deserializeFromJson(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)), type);
    } // END - method deserializeFromJson


    /**
     * Deserializes the JSON read from the stream into an object of the specified type.
     *
     * @param stream JSON input stream.
     * @param type a TypeReference of Type T. No need to instantiate a new variable of T, just set the type hint.
     * @return instance of type.
     * @throws IOException
     */
    public static <T> T deserializeFromJson(final InputStream stream, final TypeReference<T> type) throws IOException {
        try {
            T result = null;
            // A null stream yields null rather than an error.
            if (stream != null) {
                try {
                    // An empty stream returns null, without parsing. The first byte tells, since
                    // available() may be zero before a network stream has buffered its data.
                    PushbackInputStream in = new PushbackInputStream(stream);
                    int first = in.read();
                    if (first != -1) {
                        in.unread(first);
                        ObjectMapper mapper = new ObjectMapper();
                        result = mapper.readValue(in, type);
                    }
                } finally {
                    // The stream is always closed here, even when parsing fails, so callers must
                    // not reuse it.
                    stream.close();
                }
            }
            return result;
        } catch (IOException e) {
            throw new IOException(
                    Utility.getMessage("Messages.exception-occurred-trying-to-deserialize-json-into-object"), e);
        } // END - try catch
    } // END - method deserializeFromJson


} //END - class JSONHelper
