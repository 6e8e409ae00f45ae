/*
 * Holds one row of an instance listing read from JSON: identity, SQL version and edition, database
 * totals, discovery and registration dates, state flags and host details. Jackson fills the
 * private fields directly through their annotations, since there are no setters, and skips unknown
 * keys. Every field is a wrapper type, so a key missing from the input leaves null rather than 0
 * or false.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.ixleria.common.rest.DataContractDateDeserializer;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstanceViewInstance {

	@JsonProperty("Id")
	private Integer id;

	/**
	 * The JSON key is SQLServerName while the Java name is name, and getName reads it.
	 */
	@JsonProperty("SQLServerName")
	private String name;

	@JsonProperty("ResponseTime")
	private Long responseTime;

	@JsonProperty("SqlVersion")
	private String sqlVersion;

	@JsonProperty("DisplaySqlVersion")
	private String dispSqlVersion;

	@JsonProperty("SqlEdition")
	private String sqlEdition;

	@JsonProperty("DatabaseCount")
	private Integer databaseCount;

	@JsonProperty("DatabaseSizeMB")
	private Long databaseSizeMB;

	@JsonProperty("Owner")
	private String owner;

	@JsonProperty("Location")
	private String location;

	/**
	 * All three dates use the data-contract deserializer instead of Jackson's default date
	 * parsing.
	 */
	@JsonProperty("FirstDiscovered")
	@JsonDeserialize(using = DataContractDateDeserializer.class)
	private Date firstDiscovered;

	@JsonProperty("LastDiscovered")
	@JsonDeserialize(using = DataContractDateDeserializer.class)
	private Date lastDiscovered;

	/**
	 * Passed through as the raw integer; this class gives its values no meaning.
	 */
	@JsonProperty("InstanceState")
	private Integer instanceState;

	@JsonProperty("RegisteredDate")
	@JsonDeserialize(using = DataContractDateDeserializer.class)
	private Date registeredDate;

	@JsonProperty("IsEnabled")
	private Boolean enabled;

	@JsonProperty("IsMonitored")
	private Boolean monitored;

	@JsonProperty("IsClustered")
	private Boolean clustered;

	/**
	 * The Host-prefixed keys fill the remaining fields one to one, with HostID written in capitals
	 * in the JSON.
	 */
	@JsonProperty("HostID")
	private Integer hostId;

	@JsonProperty("HostName")
	private String hostName;

	@JsonProperty("HostDomain")
	private String hostDomain;

	@JsonProperty("HostCpuName")
	private String hostCpuName;

	@JsonProperty("HostPhysicalCores")
	private Integer hostPhysicalCores;

	@JsonProperty("HostLogicalCores")
	private Integer hostLogicalCores;

	@JsonProperty("HostIsVirtual")
	private Boolean hostIsVirtual;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Long getResponseTime() {
		return responseTime;
	}

	public String getSqlVersion() {
		return sqlVersion;
	}

	public String getDispSqlVersion() {
		return dispSqlVersion;
	}

	public String getSqlEdition() {
		return sqlEdition;
	}

	public Integer getDatabaseCount() {
		return databaseCount;
	}

	/**
	 * The getter spells the suffix Mb while the field and the JSON key use MB.
	 */
	public Long getDatabaseSizeMb() {
		return databaseSizeMB;
	}

	public String getOwner() {
		return owner;
	}

	public String getLocation() {
		return location;
	}

	public Date getFirstDiscovered() {
		return firstDiscovered;
	}

	public Date getLastDiscovered() {
		return lastDiscovered;
	}

	public Integer getInstanceState() {
		return instanceState;
	}

	public Date getRegisteredDate() {
		return registeredDate;
	}

	/**
	 * The three flags are Boolean objects, so callers must handle null when the key was absent,
	 * for example before unboxing one in an if.
	 */
	public Boolean isEnabled() {
		return enabled;
	}

	public Boolean isMonitored() {
		return monitored;
	}

	public Boolean isClustered() {
		return clustered;
	}

	public Integer getHostId() {
		return hostId;
	}

	public String getHostName() {
		return hostName;
	}

	public String getHostDomain() {
		return hostDomain;
	}

	public String getHostCpuName() {
		return hostCpuName;
	}

	public Integer getHostPhysicalCores() {
		return hostPhysicalCores;
	}

	public Integer getHostLogicalCores() {
		return hostLogicalCores;
	}

	public Boolean isHostVirtual() {
		return hostIsVirtual;
	}

}
