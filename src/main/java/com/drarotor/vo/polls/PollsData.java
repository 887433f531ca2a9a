package com.drarotor.vo.polls;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PollsData {

	@SerializedName("id")
	private String id;

	@SerializedName("title")
	private String title;

	@Expose
	@SerializedName("polls")
	private List<PollsList> poll;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the poll
	 */
	public List<PollsList> getPoll() {
		return poll;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param poll
	 *            the poll to set
	 */
	public void setPoll(List<PollsList> poll) {
		this.poll = poll;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

}
