/*
 * Groups three TableVal columns, lead, total and win, each read and replaced whole through its own
 * getter and setter.
 */
package com.drarotor.vo;

public class ResutTable {
	/**
	 * Each column is null until set, so check it before reading its title.
	 */
	private TableVal lead_col;
	private TableVal total_col;
	private TableVal win_col;

	public TableVal getLeadCol() {
		return lead_col;
	}

	public TableVal getTotalCol() {
		return total_col;
	}

	public TableVal getWinCol() {
		return win_col;
	}

	public void setLeadCol(TableVal lead_col) {
		this.lead_col = lead_col;
	}

	public void setTotalCol(TableVal total_col) {
		this.total_col = total_col;
	}

	public void setWinCol(TableVal win_col) {
		this.win_col = win_col;
	}
}
