package model;

/**
 * Where a line of text may run: from left to right.
 */
public class RangeBounds {
	public float left;
	public float right;
}
