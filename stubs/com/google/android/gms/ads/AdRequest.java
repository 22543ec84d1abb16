/*
 * Plain stand-in for the ad service's AdRequest (not served, and ad services are not rebuilt).
 */
package com.google.android.gms.ads;

public class AdRequest {
}
