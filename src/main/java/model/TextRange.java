package model;

/**
 * An area text flows around: from start to end across, from top to bottom down.
 */
public class TextRange {
	public float start;
	public float end;
	public float top;
	public float bottom;
}
