/*
 * Holds one instance record read from JSON by Jackson, mapping PascalCase property names to
 * fields, ignoring unknown properties, and parsing and writing the two UTC dates with the
 * data-contract date serializers. The getters return the dates as strings formatted by
 * ChangeDateFormat. Registration status and the managed-by text are both derived from the product
 * list, so products must be non-null before getIsRegistered or getManagedBy is called.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.ixleria.common.rest.DataContractDateDeserializer;
import com.ixleria.common.rest.DataContractUtcDateSerializer;
import com.ixleria.core.util.ChangeDateFormat;

import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RestCoreInstance implements CoreInstance {

	@JsonProperty("Id")
	private int id;
	@JsonProperty("Name")
	private String name;
	@JsonProperty("UtcFirstSeen")
	@JsonDeserialize(using = DataContractDateDeserializer.class)
	@JsonSerialize(using = DataContractUtcDateSerializer.class)
	private Date utcFirstSeen;
	@JsonProperty("UtcLastSeen")
	@JsonDeserialize(using = DataContractDateDeserializer.class)
	@JsonSerialize(using = DataContractUtcDateSerializer.class)
	private Date utcLastSeen;
	@JsonProperty("Owner")
	private String owner;
	@JsonProperty("Location")
	private String location;
	@JsonProperty("Comments")
	private String comments;
	@JsonProperty("Version")
	private String version;
	@JsonProperty("Edition")
	private String edition;
	@JsonProperty("Products")
	private List<Product> products;

	/**
	 * Has no JSON annotation; getManagedBy rebuilds it from the product names on each call, so a
	 * value passed to setManagedBy lasts only until that next call.
	 */
	private String managedBy;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUtcFirstSeen() {
		// The stored Date is never exposed directly; callers get ChangeDateFormat's string form of
		// it.
		return ChangeDateFormat.getSimpleDateString(utcFirstSeen);
	}

	@Override
	public String getUtcLastSeen() {
		return ChangeDateFormat.getSimpleDateString(utcLastSeen);
	}

	public String getOwner() {
		return owner;
	}

	public String getLocation() {
		return location;
	}

	public String getComments() {
		return comments;
	}

	@Override
	public String getVersion() {
		return version; 
	}

	@Override
	public String getEdition() {
		return edition;
	}

	@Override
	public Boolean getIsRegistered() {
		//Instance is getting registered only when product is added to it.
		if(products.isEmpty()){
			return false;
		}
		return true;
	}

	public void setProducts(List<Product> products) {
		this.products = products;
		// The return value is discarded; the call only refreshes managedBy from the new list.
		getManagedBy();
	}
	@Override
	public List<Product> getProducts() {
		return products;
	}

	public void setManagedBy(String managedBy) {
		this.managedBy = managedBy;
	}
	@Override
	public String getManagedBy() {
		// Joins the product names, each followed by a space, so products "A" and "B" give "A B "
		// and an empty list gives "".
		StringBuilder sb =new StringBuilder();
		for(Product product : products){
			sb.append(product.getName());
			sb.append(" ");
		}
		managedBy=sb.toString();
		return managedBy;
		
	}

	
}
