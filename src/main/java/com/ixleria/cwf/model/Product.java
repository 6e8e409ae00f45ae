/*
 * Describes one product installed on an instance; it is bound to and from JSON and also cloned and
 * compared in code. Some fields take their JSON keys from field annotations and others from getter
 * annotations. getName and getRegisteredDate are hidden from JSON because they return display
 * forms: the name with its instance suffix, and the date as formatted text. Two products are the
 * same when their raw name and instance name match, whatever their other fields hold.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;
import com.ixleria.core.util.ChangeDateFormat;

import java.util.Date;

@JsonIgnoreProperties( ignoreUnknown = true)
public class Product implements Cloneable {

	@JsonProperty(value="Name")
	private String name;
	private String rootContext;
	private String packageURI;
	private String description;
	private String defaultPage;
	@JsonProperty(value="ConnectionPassword")
	private String connectionPassword;
	@JsonProperty(value="ShortName")
	private String shortName;
	@JsonProperty(value="RestURL")
	private String restUrl;
	@JsonProperty(value="InstanceName")
	private String instanceName;
	@JsonProperty(value="Version")
	private String version;
	/**
	 * The field is written through the data-contract UTC serializer and read back through the
	 * deserializer on setRegisteredDate, so neither direction uses Jackson's default date form.
	 */
	@JsonProperty(value="RegistrationDateTime")
	@JsonSerialize(using = DataContractUtcDateSerializer.class)
	private Date registeredDate;
	@JsonProperty(value="Location")
	private String location;
	@JsonProperty(value="ConnectionUser")
	private String connectingUser;
	/**
	 * Has no field annotation; the Id name on getProductId also binds setProductId when reading.
	 */
	private int productId;
	@JsonProperty(value="IsLoadable")
	private boolean isLoadable;

	public String getRestUrl() {
		return restUrl;
	}

	public void setRestUrl(String restUrl) {
		this.restUrl = restUrl;
	}

	public String getInstanceName() {
		return instanceName;
	}

	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}

	public String getConnectingUser() {
		return connectingUser;
	}

	public String getConnectionPassword() {
		return connectionPassword;
	}

	@JsonProperty(value="DefaultPage")
	public String getDefaultPage() {
		return defaultPage;
	}

	@JsonProperty(value="Description")
	public String getDescription() {
		return description;
	}

	public boolean getIsLoadable(){
		return isLoadable;
	}
	public String getLocation() {
		return location;
	}

	/**
	 * instanceName must be set. For example, name "X" with instance "inst2" gives "X(inst2)",
	 * while "firstinstance" in any case gives just "X". JSON gets the raw name of the field.
	 */
	@JsonIgnore
	public String getName() {
		//The first instance is shown without its instance name
		if(this.instanceName.equalsIgnoreCase("firstinstance")){
			return this.name;
		}
		else 
		{
			return this.name + "(" + this.instanceName + ")";
		}
	}
	
	/**
	 * Returns the raw name, the same value equals and hashCode use, without the instance suffix
	 * getName may add.
	 */
	public String getProductNameWithoutInstanceName() {
		return name;		
	}
	
	@JsonProperty(value="JarFile")
	public String getPackageURI() {
		return packageURI;
	}

	@JsonProperty(value="Id")
	public int getProductId() {
		return productId;
	}

	/**
	 * Returns the formatted text from ChangeDateFormat, so registeredDate must be set before this
	 * is called. JSON gets the date of the field.
	 */
	@JsonIgnore
	public String getRegisteredDate() {
		// ChangeDateFormat gives day/month/year with a 12-hour clock and an AM/PM marker.
		return ChangeDateFormat.getSimpleDateString(registeredDate);
	}

	@JsonProperty(value="WebURL")
	public String getRootContext() {
		return rootContext;
	}

	public String getVersion() {
		return version;
	}

	public void setConnectingUser(String connectingUser) {
		this.connectingUser = connectingUser;
	}

	public void setConnectionPassword(String connectionPassword) {
		this.connectionPassword = connectionPassword;
	}

	public void setDefaultPage(String defaultPage) {
		this.defaultPage = defaultPage;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageURI(String packageURI) {
		this.packageURI = packageURI;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	@JsonDeserialize(using = DataContractDateDeserializer.class)
	public void setRegisteredDate(Date registeredDate) {
		this.registeredDate = registeredDate;
	}

	public void setRootContext(String rootContext) {
		this.rootContext = rootContext;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same Date object for
	 * registeredDate. Because Product implements Cloneable, the exception is not thrown for it.
	 */
	@Override
	public Product clone() throws CloneNotSupportedException {
		return (Product)super.clone();
	}

	/**
	 * Only instanceName and the raw name count, so products that differ just in id, version or
	 * URLs are equal; a null matches only a null.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Product other = (Product) obj;
		if (instanceName == null) {
			if (other.instanceName != null)
				return false;
		} else if (!instanceName.equals(other.instanceName))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	/**
	 * Uses the same two fields as equals, with each null adding 0; for example, both null gives 31
	 * * (31 * 1 + 0) + 0 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((instanceName == null) ? 0 : instanceName.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}
}
