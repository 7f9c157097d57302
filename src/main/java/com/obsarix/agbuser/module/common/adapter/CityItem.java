/*
 * Plain holder for one row of the city list: its shown text, its row kind and any attached
 * payload.
 */
package com.obsarix.agbuser.module.common.adapter;

public class CityItem {
	public String text;
	public int type;
	public Object data;
}
