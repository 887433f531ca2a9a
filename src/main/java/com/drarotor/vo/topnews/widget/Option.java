/*
 * Names one option group: a type, a label and a list of Option_ entries that each hold a
 * setting_id. Widgets_ keeps a list of these under options.
 */
package com.drarotor.vo.topnews.widget;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Option {

@SerializedName("type")
@Expose
private String type;
@SerializedName("type_label")
@Expose
private String typeLabel;
@SerializedName("option")
@Expose
private List<Option_> option;

    /**
     * Without a no-arg constructor, default Gson builds instances without running this
     * constructor, so fields absent from the JSON stay null.
     */
    public Option(String type, String typeLabel, List<Option_> option){
        this.type = type;
        this.typeLabel = typeLabel;
        this.option = option;
    }
public List<Option_> getOption() {
return option;
}

public String getType() {
return type;
}

public String getTypeLabel() {
return typeLabel;
}

public void setOption(List<Option_> option) {
this.option = option;
}

public void setType(String type) {
this.type = type;
}

public void setTypeLabel(String typeLabel) {
this.typeLabel = typeLabel;
}

}
