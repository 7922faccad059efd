/*
 * Holds a list of records, each with string fields for a restaurant-like entry (id, name, address,
 * phone), a status, image, add time, school name and the school ids it applies to, plus a nested
 * id object wrapping one string. Every member is a plain field with a getter and setter; nothing
 * is validated, defaulted or derived, so all fields, lists included, stay null until set. Setters
 * keep the reference they receive rather than a copy, so later changes to a passed list show
 * through the getter.
 */
package com.jalretor.akte.love_william.activity.student.entity;

import java.util.List;

public class XueShenYouHui {

    /**
     * Null until setSchool_coupons is called, so callers iterating it must handle that case.
     */
    private List<SchoolCouponsBean> school_coupons;

    public List<SchoolCouponsBean> getSchool_coupons() {
        return school_coupons;
    }

    public void setSchool_coupons(List<SchoolCouponsBean> school_coupons) {
        this.school_coupons = school_coupons;
    }

    public static class SchoolCouponsBean {

        private IdBean _id;
        private String add_time;
        private String img;
        private String rest_id;
        private String rest_name;
        private String rest_address;
        /**
         * Holds several ids, unlike the single-string school field below; the two are set
         * independently and nothing here keeps them consistent.
         */
        private List<String> school_id;

        private String rest_phone;
        private String status;
        private String yh;
        private String school;

        private String rest_lb;
        private String yh_info;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYh() {
            return yh;
        }

        public void setYh(String yh) {
            this.yh = yh;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getRest_phone() {
            return rest_phone;
        }

        public void setRest_phone(String rest_phone) {
            this.rest_phone = rest_phone;
        }

        public String getRest_lb() {
            return rest_lb;
        }

        public void setRest_lb(String rest_lb) {
            this.rest_lb = rest_lb;
        }

        public String getYh_info() {
            return yh_info;
        }

        public void setYh_info(String yh_info) {
            this.yh_info = yh_info;
        }

        public String getRest_id() {
            return rest_id;
        }

        public void setRest_id(String rest_id) {
            this.rest_id = rest_id;
        }

        public String getRest_name() {
            return rest_name;
        }

        public void setRest_name(String rest_name) {
            this.rest_name = rest_name;
        }


        /**
         * The lowercase letter after get still yields the bean property name img under standard
         * JavaBeans introspection, the same as getImg would.
         */
        public String getimg() {
            return img;
        }

        public void setimg(String img) {
            this.img = img;
        }

        public String getRest_address() {
            return rest_address;
        }

        public void setRest_address(String rest_address) {
            this.rest_address = rest_address;
        }

        /**
         * The accessor names keep the leading underscore, so the bean property is named _id to
         * match the field.
         */
        public IdBean get_id() {
            return _id;
        }

        public void set_id(IdBean _id) {
            this._id = _id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public List<String> getSchool_id() {
            return school_id;
        }

        public void setSchool_id(List<String> school_id) {
            this.school_id = school_id;
        }

        public static class IdBean {

            /**
             * The dollar sign is a legal Java identifier character, and the accessors keep it, so
             * the property name stays $oid.
             */
            private String $oid;

            public String get$oid() {
                return $oid;
            }

            public void set$oid(String $oid) {
                this.$oid = $oid;
            }
        }
    }
}
