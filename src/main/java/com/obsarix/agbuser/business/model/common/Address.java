/*
 * A postal address split into province, city and district, each as a numeric id plus a display
 * name, with a detail line, a String id and a default flag. Being Serializable, a whole address
 * can travel inside other objects such as Service.
 */
package com.obsarix.agbuser.business.model.common;

import java.io.Serializable;

/**
 * 地址。getter 的名字就是提交给服务器的参数名。
 */
public class Address implements Serializable {

    private String id;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    // 详细地址
    private String address;
    /**
     * Read through getIsDefault rather than isDefault(). Bean naming then gives the property name
     * isDefault; a boolean getter named isDefault() would yield the name default instead and
     * change the parameter sent to the server.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
