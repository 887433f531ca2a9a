/*
 * Represents one parsed <row> and turns its inline <cell> list into a lookup by cell name.
 */
package com.drarotor.core.impl;

import com.drarotor.core.ITableCell;
import com.drarotor.core.ITableRow;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Implementation to provide table row data
 */
@Root(name = "row", strict = false)
public class TableRow implements ITableRow {

    @ElementList(inline = true, name = "cell")
    List<TableCell> tableCells;

    @Override
    public HashMap<String, ITableCell> getTableCellAsMap() {
        HashMap<String, ITableCell> cellHashMap = new HashMap<>();
        // Builds a fresh map on each call. Cells sharing a name overwrite earlier ones, so the
        // last such cell wins.
        for(TableCell tableCell : tableCells) {
            cellHashMap.put(tableCell.name, tableCell);
        }
        return cellHashMap;
    }
}
