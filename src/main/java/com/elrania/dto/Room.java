/*
 * Holds one room of a hotel's detail together with its rate plans, and takes part in an expandable
 * multi-type list by reporting a fixed item type. The expandable base class keeps its own sub-item
 * list, separate from ratePlans, and nothing shown here copies one into the other.
 */
package com.elrania.dto;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A room of a hotel's detail (/hotel/v1.0.0/getDetail) with its rate plans; in the detail's room
 * list a row (type 1) that expands to its rate plans (type 2).
 */
public class Room extends AbstractExpandableItem<RatePlansBean> implements MultiItemEntity {

    private String roomId;
    private String name;
    private String area;
    private String bedType;
    private String floor;
    private String broadnet;
    private String capcity;
    private String description;
    private String imageUrl;
    /**
     * A plain field, not the expandable base's sub-items; a room row expands to rate plans only if
     * they are also added as sub-items.
     */
    private List<RatePlansBean> ratePlans;
    private double lowRate;
    private String generalAmenities;

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getBedType() {
        return bedType;
    }

    public String getFloor() {
        return floor;
    }

    public String getBroadnet() {
        return broadnet;
    }

    public String getCapcity() {
        return capcity;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<RatePlansBean> getRatePlans() {
        return ratePlans;
    }

    public double getLowRate() {
        return lowRate;
    }

    /**
     * lowRate and generalAmenities are the only fields with setters, so they can be changed after
     * the object is read.
     */
    public void setLowRate(double lowRate) {
        this.lowRate = lowRate;
    }

    public String getGeneralAmenities() {
        return generalAmenities;
    }

    public void setGeneralAmenities(String generalAmenities) {
        this.generalAmenities = generalAmenities;
    }

    /**
     * The multi-type adapter picks the layout from this value; 1 marks a room row, and each rate
     * plan row reports its own type, 2.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
