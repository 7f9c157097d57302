/*
 * Serializable holder for one tab's id, display name, position and checked state.
 */
package com.obsarix.agbuser.module.common.view;

import java.io.Serializable;

public class TabItem implements Serializable{

	private static final long serialVersionUID = 405624475479483111L;
	public String id;
	public String name;
	public int position;
	public boolean check;
}
