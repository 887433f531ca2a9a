// Stand-in for the Tyroo ad SDK's result callback (vendor code, not served).
package com.nt.sdk.tyroo.interfaces;

public interface ICallback<T> {
    void getResponse(T response);
}
