package com.drarotor.core.impl;

import com.drarotor.core.ITableCell;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One cell of a tally row: the column it belongs to (name), its text and how it is drawn.
 */
@Root(name = "cell", strict = false)
public class TableCell implements ITableCell {
    @Attribute(name = "name", required = false)
    String name;
    @Attribute(name = "bgcolor", required = false)
    private String bgColor;
    @Attribute(name = "bgshape", required = false)
    private String bgShape;
    @Text(required = false)
    private String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getBgColor() {
        return bgColor;
    }

    @Override
    public String getBgShape() {
        return bgShape;
    }
}
