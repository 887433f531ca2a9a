/*
 * Holds one notification campaign as Gson reads it from a JSON object: the annotated fields map to
 * snake_case keys, and two plain boolean flags sit beside them. NotificationsResponse builds the
 * list of these, and callers read or change values only through the getters and setters, none of
 * which checks its input. Two fields stay loosely typed: lastSent may hold any JSON shape, and
 * messages is an unparsed JSON tree.
 */
package com.drarotor.vo.notification;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Campaign{

	@SerializedName("name")
	@Expose
	private String name;

	private boolean isNewDateCategory;

	/**
	 * Annotated like isNewDateCategory and likewise false until set; isLastNotificationDatewise
	 * and setLastNotificationDatewise read and write it.
	 */
	private boolean isLastNotificationDatewise;

	public void setName(String name){
		this.name = name;
	}

	public void setNewDateCategory(boolean isNewDateCategory) {
		this.isNewDateCategory = isNewDateCategory;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUpdatedIst(String updatedIst) {
		this.updatedIst = updatedIst;
	}

	/**
	 * Boxed, so a missing or null "archived" key leaves null, and unboxing that into a boolean
	 * throws NullPointerException; the same holds for draft.
	 */
	@SerializedName("archived")
	@Expose
	private Boolean archived;
	/**
	 * Stays null when the JSON has no "channels" key, so callers must check for null before
	 * iterating; tags behaves the same way.
	 */
	@SerializedName("channels")
	@Expose
	private List<String> channels = null;
	@SerializedName("created_at")
	@Expose
	private String createdAt;
	@SerializedName("created_ist")
	@Expose
	private String createdIst;
	@SerializedName("draft")
	@Expose
	private Boolean draft;
	@SerializedName("first_sent")
	@Expose
	private String firstSent;
	/**
	 * Typed as Object, so Gson fills it with whatever the JSON holds: null, a String, a Double, a
	 * List or a map, and callers must check the type.
	 */
	@SerializedName("last_sent")
	@Expose
	private Object lastSent;
	@SerializedName("message")
	@Expose
	private String message;
	/**
	 * Kept as a raw JsonElement tree, so its array or object structure is not checked when read,
	 * and callers must turn it into typed objects themselves.
	 */
	@SerializedName("messages")
	@Expose
	private JsonElement messages;
	@SerializedName("schedule_type")
	@Expose
	private String scheduleType;
	@SerializedName("tags")
	@Expose
	private List<String> tags = null;
	@SerializedName("updated_at")
	@Expose
	private String updatedAt;
	@SerializedName("updated_ist")
	@Expose
	private String updatedIst;

	public Boolean getArchived() {
		return archived;
	}

	public List<String> getChannels() {
		return channels;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getCreatedIst() {
		return createdIst;
	}

	public Boolean getDraft() {
		return draft;
	}

	public String getFirstSent() {
		return firstSent;
	}

	public Object getLastSent() {
		return lastSent;
	}

	public String getMessage() {
		return message;
	}

	public JsonElement getMessages() {
		return messages;
	}

	public String getName() {
		return name;
	}

	public String getScheduleType() {
		return scheduleType;
	}

	public List<String> getTags() {
		return tags;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getUpdatedIst() {
		return updatedIst;
	}

	public boolean isLastNotificationDatewise() {
		return isLastNotificationDatewise;
	}

	public boolean isNewDateCategory() {
		return isNewDateCategory;
	}

	public void setArchived(Boolean archived) {
		this.archived = archived;
	}

	public void setChannels(List<String> channels) {
		this.channels = channels;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setCreatedIst(String createdIst) {
		this.createdIst = createdIst;
	}

	public void setDraft(Boolean draft) {
		this.draft = draft;
	}

	public void setFirstSent(String firstSent) {
		this.firstSent = firstSent;
	}

	public void setLastNotificationDatewise(boolean lastNotificationDatewise) {
		isLastNotificationDatewise = lastNotificationDatewise;
	}

	public void setLastSent(Object lastSent) {
		this.lastSent = lastSent;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setMessages(JsonElement messages) {
		this.messages = messages;
	}
}
