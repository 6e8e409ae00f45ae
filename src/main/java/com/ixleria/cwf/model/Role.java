/*
 * Describes a user role in one of two ways: by role type with product and instance names, as in
 * the two shared constants, or by the role name and id that JSON fills through the annotated
 * accessors. equals(Role) compares only type, product name and instance name, which the
 * name-and-id constructor leaves null.
 */
package com.ixleria.cwf.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.ixleria.core.user.RoleType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Role {
	private String roleName;
	private int roleId;
	private String productName;
	private String instanceName;
	/**
	 * Shared admin and guest roles for the same product and instance names, distinguished only by
	 * role type.
	 */
	public static Role IXLERIA_CWF_ADMIN = new Role(RoleType.COREADMIN,"IxleriaDashboard","firstinstance");
	public static Role IXLERIA_CWF_GUEST = new Role(RoleType.GUEST,"IxleriaDashboard","firstinstance");

	private RoleType roleType;
	private int productId;
	
	
	public Role(RoleType roleType,String roleProduct, String roleInstance){
		this.productName=roleProduct;
		this.instanceName=roleInstance;
		this.roleType=roleType;
	}

	/**
	 * Because it takes a Role, this overloads rather than overrides Object.equals, and it is
	 * chosen only when the argument's static type is Role.
	 */
	public boolean equals(Role restUserRole){
		
		// Role types are compared by reference with ==, while the names are compared by string
		// content.
		if((this.getRoleType() == restUserRole.getRoleType()) &&
				this.getProductName().equals(restUserRole.getProductName()) &&
				this.getInstanceName().equals(restUserRole.getInstanceName())){
			return true;
		}else{
			return false;
		}
	}
	
	public RoleType getRoleType() {
		return roleType;
	}

	
	public String getProductName() {
		return productName;
	}

	
	public void setProductName(String productName) {
		this.productName = productName;
	}

	
	public String getInstanceName() {
		return instanceName;
	}

	
	public void setInstanceName(String instanceName) {
		this.instanceName = instanceName;
	}


	/**
	 * The getters carry the JSON names RoleName, RoleID and ProductID.
	 */
	@JsonProperty("RoleName")
	public String getRoleName() {
		return roleName;
	}



	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	@JsonProperty("RoleID")
	public int getRoleId() {
		return roleId;
	}


	@JsonProperty("ProductID")
	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	
	/**
	 * Sets only the name and id, leaving roleType, productName and instanceName null.
	 */
	public Role(String roleName, int roleId) {
		super();
		this.roleName = roleName;
		this.roleId = roleId;
	}

	public Role() {
		super();
	}
}
