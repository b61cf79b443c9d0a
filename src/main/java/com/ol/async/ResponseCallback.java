/*
 * Single-method callback that receives a task's result string, which may be null.
 */
package com.ol.async;

public interface ResponseCallback {
   void onResult(String s);
}
