/*
 * Fragment base that captures its host as a listener on attach and drops it on detach, so messages
 * sent while attached reach the host.
 */
package com.zennerel.manager.ui.base;

import android.content.Context;

/**
 * 需要与宿主Activity交互的Fragment基类：宿主Activity实现{@link OnFragmentInteractionListener}
 */
public abstract class InteractionFragment extends BasicFragment {

    protected OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and every message is
        // then dropped.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * 通知宿主Activity
     */
    protected void tellActivityToDoSomething(Object o) {
        if (mListener != null) {
            mListener.onFragmentInteraction(o);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Object o);
    }
}
