/*
 * Mutable bean pairing a url string with a name. Both stay null until set.
 */
package com.obsarix.agbuser.module.common.adapter;

public class UrlNameEntry {
	private String url;
	private String name;
	
	public String getUrl() {
		return this.url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
