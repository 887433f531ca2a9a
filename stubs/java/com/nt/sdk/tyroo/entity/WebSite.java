// Stand-in for the Tyroo ad SDK's WebSite model (vendor code, not served): the callers only carry it.
package com.nt.sdk.tyroo.entity;

public class WebSite {
}
