/*
 * Maps an <xml> response holding a table: column names come from <column> entries under <header>,
 * and rows from <row> elements under <details>. Each row is a TableRow whose cells can be looked
 * up by name.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ITableData;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "xml", strict = false)
public class TableData implements ITableData {

    @ElementList(entry = "column", inline = true)
    @Path(value = "header")
    private List<String> columns;

    @ElementList(inline = true, name = "row")
    @Text(required = false)
    @Path(value = "details")
    private List<TableRow> rowses;

    @Override
    public List<String> getColumns() {
        return columns;
    }

    @Override
    public List getRowses() {
        return rowses;
    }
}
