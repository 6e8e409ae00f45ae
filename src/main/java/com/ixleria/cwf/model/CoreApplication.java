/*
 * Describes a registered application as JSON through public PascalCase fields, whose names Jackson
 * uses directly as the keys. Both UTC dates use the data-contract date converters.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;

import java.util.Date;

public class CoreApplication
{
	public int Id;
	public String Name;
	public String Abbreviation;
	public String Version;
	public String ServiceBaseUrl;
	public Boolean IsActive;
		
	@JsonDeserialize(using=DataContractDateDeserializer.class)
	@JsonSerialize(using=DataContractUtcDateSerializer.class)
	public Date UtcRegistered;
	
	@JsonDeserialize(using=DataContractDateDeserializer.class)
	@JsonSerialize(using=DataContractUtcDateSerializer.class)
	public Date UtcDeleted;

	/**
	 * Left out of JSON in both directions, so it is only ever set in code.
	 */
	@JsonIgnore(true)
	public String ServiceUser;
		
}
