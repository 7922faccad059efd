/*
 * Serializable bundle of a String-keyed map of GWC_Entity, a List of Brick and an int, each with a
 * getter and setter. Serializing an instance also requires the map, the list and their elements to
 * be serializable, or writeObject throws NotSerializableException.
 */
package com.jalretor.akte.love_william.utils;

import com.jalretor.akte.entity.Brick;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SerializableMap implements Serializable{

    private Map<String, GWC_Entity> map;

    private List<Brick>list;

    /**
     * Plain int that stays 0 until setPo is called.
     */
    private int po;

    public int getPo() {
        return po;
    }

    public void setPo(int po) {
        this.po = po;
    }

    public Map<String, GWC_Entity> getMap() {
        return map;
    }

    public void setMap(Map<String, GWC_Entity> map) {
        this.map = map;
    }

    public List<Brick> getList() {
        return list;
    }

    public void setList(List<Brick> list) {
        this.list = list;
    }
}
