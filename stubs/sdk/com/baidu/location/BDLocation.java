// Stand-in for the Baidu location SDK's BDLocation: a located, reverse-geocoded address.
package com.baidu.location;

public class BDLocation {

    private final String province;
    private final String city;
    private final String district;
    private final Address address;

    BDLocation(String province, String city, String district, Address address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getStreetNumber() {
        return address.streetNumber;
    }

    public Address getAddress() {
        return address;
    }
}
