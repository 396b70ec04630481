// Stand-in for the ad service.
package com.google.ads;

public interface Ad {
}
