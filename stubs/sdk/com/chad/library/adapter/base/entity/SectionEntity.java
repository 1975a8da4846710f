/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.SectionEntity),
 * which no registry serves: an item of a BaseSectionQuickAdapter, either a section header with its
 * title or a row holding t. Serializable, so a list of them can be an extra.
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> implements java.io.Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
