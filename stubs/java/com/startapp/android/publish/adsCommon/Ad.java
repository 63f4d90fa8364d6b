// Stand-in for the StartApp SDK (not served here): no ad is ever shown.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
