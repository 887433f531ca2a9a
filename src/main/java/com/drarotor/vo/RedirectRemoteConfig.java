/*
 * Holds six redirect settings as strings: an id, an enabled flag, a section menu type, a story
 * type, a sub id and a type. The getters and setters pass all of them through unchanged.
 */
package com.drarotor.vo;

public class RedirectRemoteConfig {

    private String id;

	private String is_enabled;

	private String section_menutype;

	private String story_type;
	
	private String sub_id;

	private String type;

	public String getId() {
		return id;
	}

	public String getIsEnabled() {
		return is_enabled;
	}

	public String getSectionMenutype() {
		return section_menutype;
	}

	public String getStoryType() {
		return story_type;
	}

	public String getSubId() {
		return sub_id;
	}

	public String getType() {
		return type;
	}

	public void setIsEnabled(String isEnabled) {
		is_enabled = isEnabled;
	}

	public void setId(String id){
		this.id = id;
	}

    /**
     * Writes the same is_enabled field as setIsEnabled. The two setters are interchangeable, and
     * whichever runs last wins.
     */
    public void setEnabledStatus(String isEnabled) {
        this.is_enabled = isEnabled;
    }

	public void setSectionMenutype(String section_menutype) {
		this.section_menutype = section_menutype;
	}

	public void setStoryType(String story_type) {
		this.story_type = story_type;
	}
	
	public void setSubId(String sub_id) {
		this.sub_id = sub_id;
	}

	public void setType(String type) {
		this.type = type;
	}

}
