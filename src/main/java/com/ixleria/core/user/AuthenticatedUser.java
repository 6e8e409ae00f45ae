/*
 * Wraps a User and an expiry time and turns them into a signed ICS token string.
 * GetAuthorizationHeader drives the path: GetSerializedClaims writes the user as JSON through a
 * mapper that escapes forward slashes and Base64-encodes it, getSerializedExpiryTime
 * Base64-encodes the formatted expiry date, and getSignature computes an HMAC-SHA256 over both
 * joined by a colon. The signature is also kept in HeaderSignature, and getUser stores a fresh
 * token in the user on each call, so the user fields and expiry time should be set before the user
 * is read.
 */
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.SerializableString;
import com.fasterxml.jackson.core.io.CharacterEscapes;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.FilterProvider;
import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;
import com.ixleria.common.rest.EncryptionHelper;
import com.ixleria.core.CoreConfiguration;
import com.ixleria.core.util.GlobalUtil;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Date;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

@JsonIgnoreProperties( ignoreUnknown = true )
public class AuthenticatedUser
{
	// constants used to generate ICS tokens
	public static final String CLAIMTYPE_PPID     = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/privatepersonalidentifier";
	public static final String CLAIMTYPE_NAMEIDENTIFIER = "http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier";
	public static final String CLAIMTYPE_GROUP    = "http://schemas.xmlsoap.org/claims/Group";
	public static final String CLAIMTYPE_ROLE     = "http://schemas.microsoft.com/ws/2008/06/identity/claims/role";
	
	public static final String RIGHT_IDENTITY     = "http://schemas.xmlsoap.org/ws/2005/05/identity/right/identity";
	public static final String RIGHT_POSSESSPROPERTY = "http://schemas.xmlsoap.org/ws/2005/05/identity/right/possessproperty";
	
	/**
	 * Created in the constructor, so getUser and the claim methods have a user to work on before
	 * any JSON fills it.
	 */
	@JsonProperty("User")
	protected User user;
	public UserApplications ApplicationClaims = new UserApplications();	
    public String HeaderSignature;
    @JsonProperty("ExpiryTime")
    protected Date expiryTime;
	
	/**
	 * Recomputes the token on every call and writes it to the user's serviceToken; if claim
	 * serialization throws, the previous token stays and the user is returned as it was.
	 */
	public User getUser() {
		try {
			user.setServiceToken(GetAuthorizationHeader());
		} catch (JsonProcessingException jpe) {}
		
		return user;
	}
	
    /**
     * Keys HMAC-SHA256 with the decrypted configured signing key taken as US-ASCII bytes and
     * returns the digest as Base64; any failure prints the stack trace and yields an empty string
     * instead of an exception.
     */
    public static String getSignature( String value )
    {
        try
        {
            Charset asciiCs = Charset.forName( "US-ASCII" );
            Mac sha256_HMAC = Mac.getInstance( "HmacSHA256" );
            String signingKey = EncryptionHelper.quickDecrypt( CoreConfiguration.getTokenSigningKey() );
            SecretKeySpec secret_key = new SecretKeySpec( asciiCs.encode( signingKey ).array(), "HmacSHA256" );
            sha256_HMAC.init( secret_key );
            
            ByteBuffer ascii = asciiCs.encode( value );
            byte[] bytes = sha256_HMAC.doFinal( ascii.array() );
            
            return DatatypeConverter.printBase64Binary( bytes );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        
        return "";
    }
    
    /**
     * Same token as GetAuthorizationHeader, but a serialization failure gives null rather than an
     * exception.
     */
    public String TryGetAuthorizationHeader()
    {
    	try {
    		return GetAuthorizationHeader();
    	} catch( JsonProcessingException jpe ) {
    		return null;
    	}
    }
	
    /**
     * Written through the UTC data-contract serializer and read through the matching deserializer,
     * so those two classes decide the JSON date format of ExpiryTime.
     */
    @JsonProperty( "ExpiryTime" )
    @JsonSerialize( using = DataContractUtcDateSerializer.class )
    public Date getExpiryTime() 
    {
        return expiryTime;
    }
    
    @JsonDeserialize( using = DataContractDateDeserializer.class )
    public void setExpiryTime( Date expiryTime ) 
    {
        this.expiryTime = expiryTime;
    }
    
	
	/**
	 * Generate a base64 encoded JSON string representation of the user claims.
	 * 
	 * @return
	 * @throws JsonProcessingException 
	 */
	@JsonIgnore
	public String GetSerializedClaims() throws JsonProcessingException
	{
		ObjectMapper mapper = new CustomObjectMapper();
		// prepare filters
		SimpleBeanPropertyFilter excludeUserId = SimpleBeanPropertyFilter.serializeAllExcept( "UserID" );
		FilterProvider filters = new SimpleFilterProvider().addFilter( "excludeUserID", excludeUserId );
		// write serialized DTO
		String claimjson = mapper.writer( filters ).writeValueAsString( this.user );
		// Base64 text contains no colons, so the encoded claims cannot break the colon-separated
		// token format.
		return DatatypeConverter.printBase64Binary( claimjson.getBytes() );
	}
	
	/**
	 * Generate ICS token (<user claims>:<expiry date>:<signature of both>)
	 * 
	 * @return
	 * @throws JsonProcessingException 
	 */
	@JsonIgnore
	public String GetAuthorizationHeader() throws JsonProcessingException {
		// Example: claims C and expiry E give the signed input "C:E" and the header "ICSToken
		// C:E:S", where S is the Base64 HMAC of "C:E"; a reader can split on the colons because
		// none of the three parts contains one.
		String claims = GetSerializedClaims();
		// Side effect: HeaderSignature is overwritten with the new signature on every call.
		HeaderSignature = getSignature( claims + ":" + getSerializedExpiryTime() );
		return "ICSToken " + claims + ":" + getSerializedExpiryTime() + ":" + HeaderSignature;
	}
	
	/**
	 * Serialize the expiry time to be a base64 string
	 * 
	 * @return
	 * @throws JsonProcessingException
	 */
	@JsonIgnore
	public String getSerializedExpiryTime() throws JsonProcessingException
	{
		// The text from GlobalUtil.serializeDateAsString is Base64-encoded so it can sit between
		// colons in the token.
		String dateValue = GlobalUtil.serializeDateAsString( expiryTime );
		return DatatypeConverter.printBase64Binary( dateValue.getBytes() );
	}
	
	////////////////
	// inner class
	class CustomObjectMapper extends ObjectMapper
	{
		private static final long serialVersionUID = 1L;
	
		public CustomObjectMapper() 
		{
			this.getJsonFactory().setCharacterEscapes( new CustomCharacterEscapes() );
		}
	 }
	
	class CustomCharacterEscapes extends CharacterEscapes
	{
		private static final long serialVersionUID = 1L;
		
		private final int[] _asciiEscapes;

		  public CustomCharacterEscapes()
		  {
		    // start with set of characters known to require escaping (double-quote, backslash etc)
		    int[] esc = CharacterEscapes.standardAsciiEscapesForJSON();
		    
		    // Marking '/' as ESCAPE_CUSTOM makes the generator ask getEscapeSequence for it; all
		    // other entries keep Jackson's standard JSON escapes.
		    esc['/'] = CharacterEscapes.ESCAPE_CUSTOM;
		    _asciiEscapes = esc;
		  }

		  @Override
		  public int[] getEscapeCodesForAscii() { return _asciiEscapes; }

		  @Override
		  public SerializableString getEscapeSequence( int i )
		  {
		    // forward slashes are written as "\/"
		    if ( i == '/' ) return new SerializedString( "\\/" );
		    // Jackson calls this only for characters marked ESCAPE_CUSTOM in the table, and '/' is
		    // the only one, so "a/b" is written as "a\/b".
		    return null;
		  }
	}
	
	/**
	 * Initialize User.
	 */
	public AuthenticatedUser()
    {
        this.user = new User();
    }
    
    @Override
	public String toString() 
    {
		return "AuthenticatedUser [user=" + user + ", ApplicationClaims=" + ApplicationClaims
				+ ", HeaderSignature=" + HeaderSignature + ", expiryTime=" + expiryTime + "]";
	}
}
