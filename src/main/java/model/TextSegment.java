package model;

/**
 * A free stretch of a line, from start to end, and its width.
 */
public class TextSegment {
	public float start;
	public float end;
	public float width;
}
