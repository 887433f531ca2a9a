// Stand-in for the Tyroo ad SDK's ProductDetails model (vendor code, not served): the callers only carry it.
package com.nt.sdk.tyroo.entity.DataSender;

public class ProductDetails {
}
