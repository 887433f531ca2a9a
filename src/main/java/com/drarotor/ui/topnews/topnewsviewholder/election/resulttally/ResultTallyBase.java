/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election.resulttally;

public abstract class ResultTallyBase {
}
