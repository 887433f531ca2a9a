/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.drarotor.ui.scorecard.adapter;

public abstract class ScorecardAdapter {
}
