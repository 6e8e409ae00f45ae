/*
 * A read-only view of a core instance and its products; the first-seen and last-seen times are
 * strings, not dates.
 */
package com.ixleria.cwf.model;

import java.util.List;

public interface CoreInstance {
	public int getId();
	public String getName();
	public String getVersion();
	public String getEdition();
	public Boolean getIsRegistered();
	public String getUtcFirstSeen();
	public String getUtcLastSeen();
	public String getManagedBy();
	public List<Product> getProducts();
}
