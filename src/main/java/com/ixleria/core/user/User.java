/*
 * Represents an account for both Jackson and Spring Security: JSON keys such as Id, Account,
 * UserType, IsEnabled and Permissions reach the annotated accessors, while the UserDetails methods
 * report the account name, password, authorities and status. One enabled flag answers every status
 * check. Role checks go through hasRole, which turns each Permission into a Role via RoleType and
 * compares it with the wanted product role. The expiry time decides isTokenExpired and is left out
 * of JSON output.
 */
package com.ixleria.core.user;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.ixleria.cwf.model.Role;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;

@JsonIgnoreProperties( ignoreUnknown = true )
@JsonPropertyOrder({"Id", "UserType", "Account", "SID", "IsEnabled", "Permissions" })
public class User implements UserDetails, Serializable
{

	private static final long serialVersionUID = 3943668408816927784L;

	public static final String USER_TYPE_USER = "U";
    public static final String MONITORING_TYPE_USER = "N";
    public static final String MONITORING_TYPE_GROUP = "M";
    public static final String GROUP_TYPE_USER = "G";
    public static final String USER_TYPE_MACHINE = "M";
    public static final String USER_TYPE_SUPERMAN = "S";
    
    protected int userID;
    protected boolean enabled = true;
    protected UserType userType;
    protected String account;
    protected String displayName;
    protected String SID;
    
    // Filled only by setUserTypeString, with the form UserType converts the raw UserType value
    // into, not with the raw value.
    @JsonIgnore    
    protected String userTypeString;
    
    protected String serviceToken;

    @JsonIgnore
    protected String password;
    
    @JsonIgnore
    protected String email;

    // The role checks iterate this list, so it has to be set before any of them is called.
    protected List<Permission> permissions;
    
    private Date expiryTime;
    
    @JsonIgnore
    private GrantedAuthority[] authorities;
    
    @JsonIgnore
    protected boolean disAllowPermissionUpdates = false;

       
    // Defaults describe a placeholder service account: id 0, account ServiceUser, type USER, and
    // one default Permission so the list starts non-empty.
    public User() {        
        this.userID = 0;
        this.account = "ServiceUser";
        this.userType = UserType.USER;
        
        permissions = new ArrayList<Permission>();
    	permissions.add(new Permission());
    }
    
    // Sets only the name and password; permissions and user type stay null and enabled stays true.
    public User( String account, String password ) {
    	this.account = account;
    	this.password = password;
    }
    
	@Override
	public String toString() {
		return "User [userID=" + userID + ", enabled=" + enabled + ", userType=" + userType + ", account=" + account
				+ ", displayName=" + displayName + ", SID=" + SID + ", userTypeString=" + userTypeString
				+ ", serviceToken=" + serviceToken + ", permissions=" + permissions + ", expiryTime=" + expiryTime
				+ ", authorities=" + Arrays.toString(authorities) + ", disAllowPermissionUpdates="
				+ disAllowPermissionUpdates + "]";
	}

	@JsonProperty( "Account" )
	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@JsonProperty( "SID" )
	public String getSID() {
		return SID;
	}
	
	@JsonProperty( "SID" )
	public void setSID(String sID) {
		this.SID = sID;
	}
	
	@JsonProperty( "DisplayName" )
	public void setDisplayName(String userDisplayName) {
		this.displayName = userDisplayName;
	}
    
	@JsonProperty( "DisplayName" )
	public String getDisplayName() {
		return this.displayName;
	}
	
	@JsonProperty( "Permissions" )
	public List<Permission> getPermissions() {
		return permissions;
	}

	@JsonProperty( "Permissions" )
	public void setPermissions(List<Permission> permissions) {
		this.permissions = permissions;
	}

	@JsonProperty( "Id" )
	public int getId() {
		return userID;
	}
	
	@JsonProperty( "Id" )
	public void setId(int userID) {
		this.userID = userID;
	}

	// Reached for the IsEnabled JSON key; the same flag drives the three account status checks
	// below.
	@JsonProperty( "IsEnabled" )
    public void setEnabled( Boolean enabled ) {
        this.enabled = enabled;
    }

    @JsonProperty( "UserType" )
    public UserType getUserType() {
		return userType;
	}
	
    
    public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	// Takes the raw UserType string from JSON and keeps both an enum form in userType and a
	// converted string form in userTypeString; UserType does both conversions.
	@JsonProperty( "UserType" )
    public void setUserType( String userType ) {
        setUserType( UserType.fromSpringRole( userType ) );
        
        setUserTypeString( userType );
    }
    
	public void setUserType( UserType userType ) {
        this.userType = userType;
    }
	
	public String getUserTypeString() {
		return userTypeString;
	}

	public void setUserTypeString( String userTypeString ) {
		this.userTypeString = UserType.fromSpringRoleUser( userTypeString );
	}

	public void setGrantedAuthorities(GrantedAuthority[] grantedAuthorities) {
        this.authorities = grantedAuthorities;
    }
    
    // The Account JSON key goes through this setter, which writes the same field as setAccount and
    // is what getUsername returns.
    @JsonProperty( "Account" )
    public void setUsername(String username) {
        this.account = username;
    }

    public GrantedAuthority[] getAuthorities() {
        return authorities;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return account;
    }
    
    @JsonProperty( "IsEnabled" )
    public boolean isEnabled() {
        return enabled;
    }

    // Expiry, lock and credential state are not tracked separately; a disabled user fails all
    // three checks.
    @JsonIgnore
    public boolean isAccountNonExpired() {
        return enabled;
    }

    @JsonIgnore
    public boolean isAccountNonLocked() {
        return enabled;
    }

    @JsonIgnore
    public boolean isCredentialsNonExpired() {
        return enabled;
    }
    
    // True only for the SUPERMAN type; with a null userType the equals call gives false.
    @JsonIgnore
    public boolean isAdminUser() {
        return UserType.SUPERMAN.equals( userType );
    } 
    
    public void setServiceToken( String value ) {
        this.serviceToken = value;
    }

    @JsonIgnore
    public String getServiceToken() {
        return this.serviceToken;
    }
    
    @JsonIgnore
    public boolean isCoreAdmin() {
        // Core admin is either the CWF admin role or ADMIN on the "IxleriaDashboard"/"firstinstance"
        // product.
        return hasRole(Role.IXLERIA_CWF_ADMIN, permissions) || isProductAdmin("IxleriaDashboard", "firstinstance"); 
    } 
    
    public boolean isDisAllowPermissionUpdates() {
    	return disAllowPermissionUpdates;
    }
    
    public void setDisAllowPermissionUpdates( boolean disAllowPermissionUpdates) {
    	this.disAllowPermissionUpdates = disAllowPermissionUpdates;
    }

    
    // Builds Role(ADMIN, productName, instanceName) and lets hasRole look for an equal Role among
    // the permissions; a ProductAdministrator permission for the same product and instance is
    // mapped to ADMIN there.
    @JsonIgnore
    public boolean isProductAdmin(String productName, String instanceName) {
        return hasRole(new Role(RoleType.ADMIN, productName, instanceName), permissions);
    }
    
    @JsonIgnore
	public boolean isCoreGuest() {
		return hasRole(Role.IXLERIA_CWF_GUEST, permissions);
	}
    
    @JsonIgnore
    public boolean isProductUser( String productName, String instanceName ) {
    	return hasRole( new Role( RoleType.USER, productName, instanceName ), permissions );
    }
    
    @JsonIgnore
    public boolean isProductGuest( String productName, String instanceName )
    {
    	return hasRole( new Role( RoleType.GUEST, productName, instanceName ), permissions );
    }
    
    // Returns true at the first permission whose role name, product and instance form a Role equal
    // to the wanted one, and false for an empty list; a role name RoleType does not know becomes a
    // null role kind in the compared Role.
    @JsonIgnore
	private boolean hasRole( Role role, List<Permission> permissions )
	{
		for( Permission p : permissions )
		{
			RoleType roleType = RoleType.getRoleType( p.getRole() );
			String productName = p.getProduct();
			String instanceName = p.getInstanceName();
			if ( role.equals(new Role(roleType, productName, instanceName)) )
			{
				return true;
			}
		}
		return false;
	}

    
    @JsonIgnore
	public Date getExpiryTime() {
		return expiryTime;
	}

	public void setExpiryTime(Date expiryTime) {
		this.expiryTime = expiryTime;
	}

	// True only when the expiry time is strictly before now, so an expiry equal to the current
	// millisecond still counts as valid; expects expiryTime to have been set.
	@JsonIgnore
	public boolean isTokenExpired() {
	    
	    if ( expiryTime.compareTo( new Date() ) < 0 )
	        return true;
	    else
	        return false;
	}
    
}
