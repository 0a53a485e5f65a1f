package com.flyco.tablayout.listener;

/** Stand-in for the FlycoTabLayout library (not served by Maven Central): only the members this app calls. */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
