package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for the SmartRefreshLayout library (not served by Maven Central): only the members this
 * app calls. How the header moves while pulled: Translate slides it down with the content.
 */
public enum SpinnerStyle {
    Translate
}
