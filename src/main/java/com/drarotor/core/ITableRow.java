package com.drarotor.core;

import com.drarotor.core.ITableCell;
import com.drarotor.core.impl.*;
import java.util.HashMap;
import java.util.List;

/**
 * The legacy entity read from the feeds (implemented in com.drarotor.core.impl).
 */
public interface ITableRow {

    HashMap<String, ITableCell> getTableCellAsMap();
}
