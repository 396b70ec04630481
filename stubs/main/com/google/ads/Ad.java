// Stand-in: the ad service.
package com.google.ads;

public interface Ad {
}
