package com.kingja.loadsir.callback;

/**
 * Stand-in for the LoadSir library (not served by Maven Central): only the members this app calls.
 * The state that shows the registered target's own content; it has no layout of its own.
 */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
