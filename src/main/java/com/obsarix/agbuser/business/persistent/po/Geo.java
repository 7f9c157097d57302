/*
 * Maps ad_geo, a tree of administrative regions in which each row names its parent through
 * parent_id and carries a GeoLevel. Children can be reached through the geoChilds foreign
 * collection, which ORMLite fills lazily, or through the plain geos list, which is not persisted
 * and has to be set by whoever builds it. Two regions are equal exactly when their ids match.
 */
package com.obsarix.agbuser.business.persistent.po;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 地理信息
 * 
 * 
 */
@DatabaseTable(tableName = "ad_geo")
public class Geo implements Serializable {
	/**
	 * 地理信息当前的状态
	 * 
	 * 
	 */
	public enum GeoStateType {
		/** 非开放服务状态 */
		STATE_NON_OPEN_SERVICE(0),
		/** 服务开放状态 */
		STATE_OPEN_SERVICE(1);

		/**
		 * The int behind each GeoStateType constant, 0 or 1, read back through getValue().
		 */
		private final int value;

		/**
		 * 枚举构造方法
		 * 
		 * @param value
		 */
		private GeoStateType(int value) {
			this.value = value;
		}

		/**
		 * 获取当前枚举值
		 * 
		 * @return
		 */
		public int getValue() {
			return value;
		}
	}

	/**
	 * 地理级别
	 * 
	 * 
	 */
	public enum GeoLevel {
		PROVINCE, // 省份
		CITY, // 城市
		DISTRICT, // 区县
	}

	private static final long serialVersionUID = -1284157772273691742L;

	/**
	 * Not generated, so the id must be set before saving. It is the only input to equals and
	 * hashCode.
	 */
	@DatabaseField(id = true)
	private int id; // 行政区域Id

	@DatabaseField
	private String name; // 行政区域名称

	/**
	 * A plain int column. GeoStateType's getValue() gives 0 and 1 for its two constants.
	 */
	@DatabaseField
	private int state; // 地域开放状态

	@DatabaseField
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * A self-reference: canBeNull lets top-level regions have no parent, geo_parent_index speeds
	 * lookups by parent, and ON DELETE CASCADE declares that deleting a region deletes its
	 * children, and through them their descendants.
	 */
	@DatabaseField(canBeNull = true, columnName = "parent_id", columnDefinition = "INTEGER REFERENCES ad_geo(id) ON DELETE CASCADE", foreign = true, indexName = "geo_parent_index")
	private Geo parent; // 当前区域的所属区域

	/**
	 * 当前区域的子区域
	 */
	private List<Geo> geos;

	/**
	 * eager = false, so ORMLite queries for rows whose parent_id equals this id only when the
	 * collection is iterated, not when this Geo is loaded.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<Geo> geoChilds;

	/**
	 * Stored under the enum constant's name, for example CITY.
	 */
	@DatabaseField
	private GeoLevel level;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Geo getParent() {
		return parent;
	}

	public void setParent(Geo parent) {
		this.parent = parent;
	}

	public List<Geo> getGeos() {
		return geos;
	}

	public ForeignCollection<Geo> getGeoChilds() {
		return geoChilds;
	}

	public void setGeoChilds(ForeignCollection<Geo> geoChilds) {
		this.geoChilds = geoChilds;
	}

	public void setGeos(List<Geo> geos) {
		this.geos = geos;
	}

	public GeoLevel getLevel() {
		return level;
	}

	public void setLevel(GeoLevel level) {
		this.level = level;
	}

	/**
	 * 根据id判断是否相等
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Geo) {// 限定类型
			Geo geo = (Geo) o;// 强转
			// Only ids are compared: two Geo objects with id 5 are equal even if their names
			// differ. hashCode returns that same id, so hash-based sets agree with equals.
			return geo.getId() == this.getId(); // 相等的条件
		} else {
			return false; // 类型不符合的情况
		}
	}

	@Override
	public int hashCode() {
		return id;
	}

}
