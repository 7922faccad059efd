/*
 * Four-string holder with the same field names as CaipinModel. It can be filled with the
 * no-argument constructor plus setters, or all at once with the four-argument constructor, and it
 * renders itself through toString.
 */
package com.jalretor.akte.love_william.model;

public class childModel {

    private String dan_name;
    private String dan_count;
    private String dan_saleprice;
    private String dan_original_price;

    @Override
    public String toString() {
        // Each field gets its own childModel{...} segment rather than one block. Name "A", count
        // "2", sale price "9" and original price "12" give
        // childModel{dan_name='A'}childModel{dan_count='2'}childModel{dan_saleprice='9'}childModel{dan_original_price='12'}.
        // A null field prints as null.
        return "childModel{" +
                "dan_name='" + dan_name + '\'' +
                "}" + "childModel{" +
                "dan_count='" + dan_count + '\'' +
                "}" + "childModel{" +
                "dan_saleprice='" + dan_saleprice + '\'' +
                "}" + "childModel{" +
                "dan_original_price='" + dan_original_price + '\'' +
                "}";
    }

    /**
     * Leaves all four fields null until the setters run.
     */
    public childModel() {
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

    /**
     * Takes dan_original_price first, unlike the field order and unlike CaipinModel's constructor.
     * All four are Strings, so arguments passed in field order compile but land in the wrong
     * fields.
     */
    public childModel(String dan_original_price, String dan_name, String dan_count, String dan_saleprice) {
        this.dan_original_price = dan_original_price;
        this.dan_name = dan_name;
        this.dan_count = dan_count;
        this.dan_saleprice = dan_saleprice;
    }
}
