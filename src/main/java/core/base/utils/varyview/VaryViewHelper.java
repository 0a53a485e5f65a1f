package core.base.utils.varyview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Switches the slot of one data view in its parent between the data view and a loading, empty
 * or error view: the view shown is put in just before the (hidden) data view, with its layout
 * params.
 */
public class VaryViewHelper {

    private final View mDataView;
    private final View mLoadingView;
    private final View mEmptyView;
    private final View mErrorView;
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mParams;
    private View mCurrent;

    private VaryViewHelper(Builder builder) {
        mDataView = builder.dataView;
        mLoadingView = builder.loadingView;
        mEmptyView = builder.emptyView;
        mErrorView = builder.errorView;
        mCurrent = mDataView;
        if (mErrorView != null && builder.refreshListener != null) {
            mErrorView.setOnClickListener(builder.refreshListener);
        }
        if (mEmptyView != null && builder.emptyClickListener != null) {
            mEmptyView.setOnClickListener(builder.emptyClickListener);
        }
    }

    private void show(View view) {
        if (view == null || view == mCurrent) {
            return;
        }
        if (mParent == null) {
            // Looked up on first use, so the data view may be attached after build().
            if (!(mDataView.getParent() instanceof ViewGroup)) {
                return;
            }
            mParent = (ViewGroup) mDataView.getParent();
            mParams = mDataView.getLayoutParams();
        }
        // The data view only hides, so views inside it can still be looked up (and bound) while
        // another view shows.
        if (mCurrent == mDataView) {
            mDataView.setVisibility(View.GONE);
        } else {
            mParent.removeView(mCurrent);
        }
        if (view == mDataView) {
            mDataView.setVisibility(View.VISIBLE);
        } else {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            mParent.addView(view, mParent.indexOfChild(mDataView), mParams);
        }
        mCurrent = view;
    }

    public void showLoadingView() {
        show(mLoadingView);
    }

    public void showEmptyView() {
        show(mEmptyView);
    }

    public void showErrorView() {
        show(mErrorView);
    }

    public void showDataView() {
        show(mDataView);
    }

    public static class Builder {
        private View dataView;
        private View loadingView;
        private View emptyView;
        private View errorView;
        private View.OnClickListener refreshListener;
        private View.OnClickListener emptyClickListener;

        public Builder setDataView(View dataView) {
            this.dataView = dataView;
            return this;
        }

        public Builder setLoadingView(View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setEmptyView(View emptyView) {
            this.emptyView = emptyView;
            return this;
        }

        public Builder setErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        /**
         * Called when the error view is tapped (retry).
         */
        public Builder setRefreshListener(View.OnClickListener listener) {
            this.refreshListener = listener;
            return this;
        }

        public Builder setRetryListener(View.OnClickListener listener) {
            return setRefreshListener(listener);
        }

        public Builder setEmptyClickListener(View.OnClickListener listener) {
            this.emptyClickListener = listener;
            return this;
        }

        public VaryViewHelper build() {
            return new VaryViewHelper(this);
        }
    }
}
