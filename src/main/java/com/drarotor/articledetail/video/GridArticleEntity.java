/*
 * Plain holder for one section's gallery listing: the section id and name, the total count and the
 * start and end indexes, and the grid items. The setters store values without conversion or
 * validation.
 */
package com.drarotor.articledetail.video;

import java.util.ArrayList;

public class GridArticleEntity {
	
	private String idSection;
	private String section;
	/**
	 * The count and indexes are kept as text, so any numeric use has to parse them.
	 */
	private String totalGalleries;
	private String startIndex;
	private String endIndex;
    /**
     * The list reference is stored and returned as is, so a change made through either side is
     * seen by both.
     */
    private ArrayList<GridArticleItems> gridArticleItems;
	
	public String getIdSection() {
		return idSection;
	}
	public void setIdSection(String idSection) {
		this.idSection = idSection;
	}
	public String getSection() {
		return section;
	}
	public void setSection(String section) {
		this.section = section;
	}
	public String getTotalGalleries() {
		return totalGalleries;
	}
	public void setTotalGalleries(String totalGalleries) {
		this.totalGalleries = totalGalleries;
	}
	public String getStartIndex() {
		return startIndex;
	}
	public void setStartIndex(String startIndex) {
		this.startIndex = startIndex;
	}
	public String getEndIndex() {
		return endIndex;
	}
	public void setEndIndex(String endIndex) {
		this.endIndex = endIndex;
	}
	public ArrayList<GridArticleItems> getGridArticleItems() {
		return gridArticleItems;
	}
	public void setGridArticleItems(ArrayList<GridArticleItems> gridArticleItems) {
		this.gridArticleItems = gridArticleItems;
	}

}
