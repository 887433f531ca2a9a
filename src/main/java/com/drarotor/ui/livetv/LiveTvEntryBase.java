/*
 * Empty abstract base type that declares no members of its own.
 */
package com.drarotor.ui.livetv;

public abstract class LiveTvEntryBase {
}
