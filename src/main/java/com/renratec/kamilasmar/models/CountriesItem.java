/*
 * Immutable value for one row of the country picker, with its fields set once in the constructor.
 */
package com.renratec.kamilasmar.models;

/**
 * One country of the country list: name, dialling code, flag drawable id (0 for none) and ISO
 * code. Two items with the same name are equal.
 */
public class CountriesItem {
    private String name;
    private String region;
    private int flag;
    private String ISO;

    public CountriesItem(String name, String region, int flag, String ISO) {
        this.name = name;
        this.region = region;
        this.flag = flag;
        this.ISO = ISO;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public int getFlag() {
        return flag;
    }

    public String getISO() {
        return ISO;
    }

    /**
     * Only name is compared, so two items with the same name but a different region, flag or ISO
     * are equal, and a HashSet keeps just one of them. name must not be null: equals and hashCode
     * both call methods on it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CountriesItem && name.equals(((CountriesItem) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
