/*
 * Wraps one NativeAdnewspresso object; the getter returns the same instance the setter stored, or
 * null.
 */
package com.drarotor.vo;

public class NativeAd {

	private NativeAdnewspresso newspresso;

	public NativeAdnewspresso getNewspresso() {
	return this.newspresso;
	}

	public void setNewspresso(NativeAdnewspresso newspresso) {
	this.newspresso = newspresso;
	}
}
