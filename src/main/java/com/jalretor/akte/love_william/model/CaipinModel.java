/*
 * Mutable holder for four strings, all passed to the only constructor and each read or replaced
 * through its own getter and setter. No field is checked, parsed or copied, so null or non-numeric
 * text in the count and price fields passes through unchanged.
 */
package com.jalretor.akte.love_william.model;

public class CaipinModel {
    private String dan_name;
    private String dan_count;
    private String dan_saleprice;
    private String dan_original_price;

    /**
     * Arguments are stored in field order. With no no-argument constructor, every instance needs
     * all four values up front.
     */
    public CaipinModel(String dan_name, String dan_count, String dan_saleprice, String dan_original_price) {
        this.dan_name = dan_name;
        this.dan_count = dan_count;
        this.dan_saleprice = dan_saleprice;
        this.dan_original_price = dan_original_price;
    }

    public String getDan_name() {
        return dan_name;
    }

    public void setDan_name(String dan_name) {
        this.dan_name = dan_name;
    }

    public String getDan_count() {
        return dan_count;
    }

    public void setDan_count(String dan_count) {
        this.dan_count = dan_count;
    }

    public String getDan_saleprice() {
        return dan_saleprice;
    }

    public void setDan_saleprice(String dan_saleprice) {
        this.dan_saleprice = dan_saleprice;
    }

    public String getDan_original_price() {
        return dan_original_price;
    }

    public void setDan_original_price(String dan_original_price) {
        this.dan_original_price = dan_original_price;
    }
}
