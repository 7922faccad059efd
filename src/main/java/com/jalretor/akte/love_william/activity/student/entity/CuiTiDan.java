/*
 * Holds the filter options for student deals: a list of schools, each with an id, a name and a
 * selection flag, and a list of type names. The lists are exposed by getter only, and callers
 * change them in place.
 */
package com.jalretor.akte.love_william.activity.student.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生优惠的筛选条件 {school_list:[{id, name}], types_list:[类型名]}（Gson）
 */
public class CuiTiDan {

    /**
     * Both lists start empty, so as long as they are not replaced the getters return an empty list
     * rather than null.
     */
    private List<SchoolListBean> school_list = new ArrayList<SchoolListBean>();
    private List<String> types_list = new ArrayList<String>();

    public List<SchoolListBean> getSchool_list() {
        return school_list;
    }

    public List<String> getTypes_list() {
        return types_list;
    }

    /**
     * 一所学校；flag 为 1 表示当前选中
     */
    public static class SchoolListBean {
        private String id;
        private String name;
        /**
         * Defaults to 0, meaning not selected, when not set.
         */
        private int flag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
