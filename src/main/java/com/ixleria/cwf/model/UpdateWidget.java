/*
 * Holds a widget's collapsed flag and its settings; setSettings keeps the given list reference
 * as-is.
 */
package com.ixleria.cwf.model;

import java.util.List;

public class UpdateWidget {

	private boolean collapsed;
	private List<Setting> settings;
	
	public boolean isCollapsed() {
		return collapsed;
	}
	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}
	public List<Setting> getSettings() {
		return settings;
	}

	public void setSettings(
			List<Setting> list) {
		settings = list;
	}
}
